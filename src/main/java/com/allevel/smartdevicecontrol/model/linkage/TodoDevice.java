/*
 * Parcelable record for one action target of a linkage task. It can describe a plain Device, a
 * scene (id, name, image, type, gateway scene id) or an IRDevice, together with the command,
 * command type, delay, parameter, state and token to execute. LinkageTaskInfo carries a list of
 * these and rebuilds them through CREATOR. writeToParcel and the Parcel constructor move seventeen
 * values in one fixed order: ten strings, the Device, four scene strings, the IRDevice, then
 * gatewaySceneId. Nothing in the class enforces which of device, the scene fields or irDevice is
 * filled.
 */
package com.allevel.smartdevicecontrol.model.linkage;

import android.os.Parcel;
import android.os.Parcelable;

import com.allevel.smartdevicecontrol.model.Device;

/**
 * 执行设备.
 */

public class TodoDevice implements Parcelable {
    private String execution;
    private String todoClientId;
    private String todoCmd;
    private String todoCmdType;
    private String todoDelay;
    private String todoParameter;
    private String todoSn;
    private String todoState;
    private String todoToken;
    private String taskTodoDeviceId;

    /**
     * device and irDevice are not flattened field by field; writeToParcel stores each one through
     * Java serialization inside the Parcel, which is why IRDevice implements Serializable.
     */
    private Device device;
    private String sceneId;
    private String sceneImgName;
    private String sceneName;
    private String sceneType;

    private IRDevice irDevice;
    private String gatewaySceneId;

    /**
     * The nested device and irDevice print through their own toString, and either one prints as
     * null when unset.
     */
    @Override
    public String toString() {
        return "TodoDevice{" +
                "execution='" + execution + '\'' +
                ", todoClientId='" + todoClientId + '\'' +
                ", todoCmd='" + todoCmd + '\'' +
                ", todoCmdType='" + todoCmdType + '\'' +
                ", todoDelay='" + todoDelay + '\'' +
                ", todoParameter='" + todoParameter + '\'' +
                ", todoSn='" + todoSn + '\'' +
                ", todoState='" + todoState + '\'' +
                ", todoToken='" + todoToken + '\'' +
                ", taskTodoDeviceId='" + taskTodoDeviceId + '\'' +
                ", device=" + device +
                ", sceneId='" + sceneId + '\'' +
                ", sceneImgName='" + sceneImgName + '\'' +
                ", sceneName='" + sceneName + '\'' +
                ", sceneType='" + sceneType + '\'' +
                ", irDevice=" + irDevice +
                ", gatewaySceneId='" + gatewaySceneId + '\'' +
                '}';
    }

    public String getExecution() {
        return execution;
    }

    public void setExecution(String execution) {
        this.execution = execution;
    }

    public String getTodoClientId() {
        return todoClientId;
    }

    public void setTodoClientId(String todoClientId) {
        this.todoClientId = todoClientId;
    }

    public String getTodoCmd() {
        return todoCmd;
    }

    public void setTodoCmd(String todoCmd) {
        this.todoCmd = todoCmd;
    }

    public String getTodoCmdType() {
        return todoCmdType;
    }

    public void setTodoCmdType(String todoCmdType) {
        this.todoCmdType = todoCmdType;
    }

    public String getTodoDelay() {
        return todoDelay;
    }

    public void setTodoDelay(String todoDelay) {
        this.todoDelay = todoDelay;
    }

    public String getTodoParameter() {
        return todoParameter;
    }

    public void setTodoParameter(String todoParameter) {
        this.todoParameter = todoParameter;
    }

    public String getTodoSn() {
        return todoSn;
    }

    public void setTodoSn(String todoSn) {
        this.todoSn = todoSn;
    }

    public String getTodoState() {
        return todoState;
    }

    public void setTodoState(String todoState) {
        this.todoState = todoState;
    }

    public String getTodoToken() {
        return todoToken;
    }

    public void setTodoToken(String todoToken) {
        this.todoToken = todoToken;
    }

    public String getTaskTodoDeviceId() {
        return taskTodoDeviceId;
    }

    public void setTaskTodoDeviceId(String taskTodoDeviceId) {
        this.taskTodoDeviceId = taskTodoDeviceId;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getSceneImgName() {
        return sceneImgName;
    }

    public void setSceneImgName(String sceneImgName) {
        this.sceneImgName = sceneImgName;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getSceneType() {
        return sceneType;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    public IRDevice getIrDevice() {
        return irDevice;
    }

    public void setIrDevice(IRDevice irDevice) {
        this.irDevice = irDevice;
    }

    public String getGatewaySceneId() {
        return gatewaySceneId;
    }

    public void setGatewaySceneId(String gatewaySceneId) {
        this.gatewaySceneId = gatewaySceneId;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format: the Parcel constructor reads back in exactly this sequence.
     * Most entries are plain strings, so a line moved in only one method would not fail at once
     * but would shift each later value into its neighbour's field. New fields belong at the end of
     * both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.execution);
        dest.writeString(this.todoClientId);
        dest.writeString(this.todoCmd);
        dest.writeString(this.todoCmdType);
        dest.writeString(this.todoDelay);
        dest.writeString(this.todoParameter);
        dest.writeString(this.todoSn);
        dest.writeString(this.todoState);
        dest.writeString(this.todoToken);
        dest.writeString(this.taskTodoDeviceId);
        dest.writeSerializable(this.device);
        dest.writeString(this.sceneId);
        dest.writeString(this.sceneImgName);
        dest.writeString(this.sceneName);
        dest.writeString(this.sceneType);
        dest.writeSerializable(this.irDevice);
        dest.writeString(this.gatewaySceneId);
    }

    public TodoDevice() {
    }

    protected TodoDevice(Parcel in) {
        this.execution = in.readString();
        this.todoClientId = in.readString();
        this.todoCmd = in.readString();
        this.todoCmdType = in.readString();
        this.todoDelay = in.readString();
        this.todoParameter = in.readString();
        this.todoSn = in.readString();
        this.todoState = in.readString();
        this.todoToken = in.readString();
        this.taskTodoDeviceId = in.readString();
        // The cast relies on the eleventh value in the Parcel having been written from a Device,
        // which holds while the write and read orders match; a null written there comes back as
        // null.
        this.device = (Device) in.readSerializable();
        this.sceneId = in.readString();
        this.sceneImgName = in.readString();
        this.sceneName = in.readString();
        this.sceneType = in.readString();
        // The sixteenth value read, which must line up with the writeSerializable of irDevice;
        // like device, a null written there is restored as null.
        this.irDevice = (IRDevice) in.readSerializable();
        this.gatewaySceneId = in.readString();
    }

    public static final Parcelable.Creator<TodoDevice> CREATOR = new Parcelable.Creator<TodoDevice>() {
        @Override
        public TodoDevice createFromParcel(Parcel source) {
            return new TodoDevice(source);
        }

        @Override
        public TodoDevice[] newArray(int size) {
            return new TodoDevice[size];
        }
    };
}

/*
 * Holds one action to run as part of a linkage, all as strings. It can travel between Android
 * components as a Parcelable and becomes JSON through LinkageTaskParamJsonUtil.getTodoDeviceJson.
 * writeToParcel and the Parcel constructor handle the eleven fields in the same order, as the
 * position-based Parcel format needs, and CREATOR builds instances through that constructor.
 */
package com.allevel.smartdevicecontrol.param.linkage;

import android.os.Parcel;
import android.os.Parcelable;

public class TodoDeviceParam implements Parcelable
{
    private String todoCmd;
    private String todoCmdType;
    private String todoPara;
    private String todoDelay;
    private String todoState;
    private String isExecution;
    private String todoSn;
    private String todoClientId;
    private String taskTodoDeviceId;
    private String todoToken;
    /**
     * The field is named deviceId, so Gson emits the key deviceId. The accessors, however, are
     * getDeivceId and setDeivceId, and toString labels the value deivceId, so code that relies on
     * bean-style names or on the log text has to use those spellings.
     */
    private String deviceId;

    @Override
    public String toString() {
        // Lists all eleven fields in declaration order, which is also the parcel order; a null
        // field prints as 'null' inside quotes.
        return "TodoDeviceParam{" +
                "todoCmd='" + todoCmd + '\'' +
                ", todoCmdType='" + todoCmdType + '\'' +
                ", todoPara='" + todoPara + '\'' +
                ", todoDelay='" + todoDelay + '\'' +
                ", todoState='" + todoState + '\'' +
                ", isExecution='" + isExecution + '\'' +
                ", todoSn='" + todoSn + '\'' +
                ", todoClientId='" + todoClientId + '\'' +
                ", taskTodoDeviceId='" + taskTodoDeviceId + '\'' +
                ", todoToken='" + todoToken + '\'' +
                ", deivceId='" + deviceId + '\'' +
                '}';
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

    public String getTodoPara() {
        return todoPara;
    }

    public void setTodoPara(String todoPara) {
        this.todoPara = todoPara;
    }

    public String getTodoDelay() {
        return todoDelay;
    }

    public void setTodoDelay(String todoDelay) {
        this.todoDelay = todoDelay;
    }

    public String getTodoState() {
        return todoState;
    }

    public void setTodoState(String todoState) {
        this.todoState = todoState;
    }

    public String getIsExecution() {
        return isExecution;
    }

    public void setIsExecution(String isExecution) {
        this.isExecution = isExecution;
    }

    public String getTodoSn() {
        return todoSn;
    }

    public void setTodoSn(String todoSn) {
        this.todoSn = todoSn;
    }

    public String getTodoClientId() {
        return todoClientId;
    }

    public void setTodoClientId(String todoClientId) {
        this.todoClientId = todoClientId;
    }

    public String getTaskTodoDeviceId() {
        return taskTodoDeviceId;
    }

    public void setTaskTodoDeviceId(String taskTodoDeviceId) {
        this.taskTodoDeviceId = taskTodoDeviceId;
    }

    public String getTodoToken() {
        return todoToken;
    }

    public void setTodoToken(String todoToken) {
        this.todoToken = todoToken;
    }

    public String getDeivceId() {
        return deviceId;
    }

    public void setDeivceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each field goes out through writeString, which accepts null. The constructor below reads
        // in this same order, so a new field has to be added at the matching position in both
        // places, or every value after it lands in the wrong field.
        dest.writeString(this.todoCmd);
        dest.writeString(this.todoCmdType);
        dest.writeString(this.todoPara);
        dest.writeString(this.todoDelay);
        dest.writeString(this.todoState);
        dest.writeString(this.isExecution);
        dest.writeString(this.todoSn);
        dest.writeString(this.todoClientId);
        dest.writeString(this.taskTodoDeviceId);
        dest.writeString(this.todoToken);
        dest.writeString(this.deviceId);
    }

    public TodoDeviceParam() {
    }

    /**
     * Reads the eleven strings back in the order writeToParcel wrote them; a null written there
     * comes back as null.
     */
    protected TodoDeviceParam(Parcel in) {
        this.todoCmd = in.readString();
        this.todoCmdType = in.readString();
        this.todoPara = in.readString();
        this.todoDelay = in.readString();
        this.todoState = in.readString();
        this.isExecution = in.readString();
        this.todoSn = in.readString();
        this.todoClientId = in.readString();
        this.taskTodoDeviceId = in.readString();
        this.todoToken = in.readString();
        this.deviceId = in.readString();
    }

    public static final Parcelable.Creator<TodoDeviceParam> CREATOR = new Parcelable.Creator<TodoDeviceParam>() {
        @Override
        public TodoDeviceParam createFromParcel(Parcel source) {
            return new TodoDeviceParam(source);
        }

        @Override
        public TodoDeviceParam[] newArray(int size) {
            // Returns an array of the requested length filled with nulls, which the platform uses
            // when it unpacks a typed array of these objects.
            return new TodoDeviceParam[size];
        }
    };
}

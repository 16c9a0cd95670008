package com.allevel.smartdevicecontrol.model.linkage;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 一个任务信息.
 */

public class LinkageTaskInfo implements Parcelable {
    private String isExecution;
    private String loginName;
    private String sn;
    private String taskId;//任务ID
    private String taskName;//任务名称
    private String taskType;//任务类型
    private String gatewayTaskId;//网关任务ID
    /**
     * Both lists stay null until set, and the getters return the stored reference, so a caller
     * that adds to a returned list changes this task.
     */
    private List<TriggerDevice> triggerDeviceList;//触发设备
    private List<TodoDevice> todoDeviceList;//执行设备

    public String getIsExecution() {
        return isExecution;
    }

    public void setIsExecution(String isExecution) {
        this.isExecution = isExecution;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getGatewayTaskId() {
        return gatewayTaskId;
    }

    public void setGatewayTaskId(String gatewayTaskId) {
        this.gatewayTaskId = gatewayTaskId;
    }

    public List<TriggerDevice> getTriggerDeviceList() {
        return triggerDeviceList;
    }

    public void setTriggerDeviceList(List<TriggerDevice> triggerDeviceList) {
        this.triggerDeviceList = triggerDeviceList;
    }

    public List<TodoDevice> getTodoDeviceList() {
        return todoDeviceList;
    }

    public void setTodoDeviceList(List<TodoDevice> todoDeviceList) {
        this.todoDeviceList = todoDeviceList;
    }

    @Override
    public String toString() {
        return "LinkageTaskInfo{" +
                "isExecution='" + isExecution + '\'' +
                ", loginName='" + loginName + '\'' +
                ", sn='" + sn + '\'' +
                ", taskId='" + taskId + '\'' +
                ", taskName='" + taskName + '\'' +
                ", taskType='" + taskType + '\'' +
                ", gatewayTaskId='" + gatewayTaskId + '\'' +
                ", triggerDeviceList=" + triggerDeviceList +
                ", todoDeviceList=" + todoDeviceList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.isExecution);
        dest.writeString(this.loginName);
        dest.writeString(this.sn);
        dest.writeString(this.taskId);
        dest.writeString(this.taskName);
        dest.writeString(this.taskType);
        dest.writeString(this.gatewayTaskId);
        // A null list is written as a -1 length marker, which createTypedArrayList turns back into
        // null rather than an empty list, so null and empty stay distinct after the round trip.
        dest.writeTypedList(this.triggerDeviceList);
        dest.writeTypedList(this.todoDeviceList);
    }

    public LinkageTaskInfo() {
    }

    protected LinkageTaskInfo(Parcel in) {
        this.isExecution = in.readString();
        this.loginName = in.readString();
        this.sn = in.readString();
        this.taskId = in.readString();
        this.taskName = in.readString();
        this.taskType = in.readString();
        this.gatewayTaskId = in.readString();
        this.triggerDeviceList = in.createTypedArrayList(TriggerDevice.CREATOR);
        this.todoDeviceList = in.createTypedArrayList(TodoDevice.CREATOR);
    }

    /**
     * Required by Android to rebuild the task from a Parcel; delegating to the protected
     * constructor keeps the read order in one place.
     */
    public static final Parcelable.Creator<LinkageTaskInfo> CREATOR = new Parcelable.Creator<LinkageTaskInfo>() {
        @Override
        public LinkageTaskInfo createFromParcel(Parcel source) {
            return new LinkageTaskInfo(source);
        }

        @Override
        public LinkageTaskInfo[] newArray(int size) {
            return new LinkageTaskInfo[size];
        }
    };
}

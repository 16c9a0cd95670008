/*
 * Parcelable record of a device that acts as a linkage condition: its id, name and type, plus the
 * trigger SN, client id, condition and state strings. Unlike the other Parcelable models here, it
 * has no no-arg constructor, so code outside the Parcel path must supply all seven values at once.
 * writeToParcel and the protected Parcel constructor copy the same seven strings in the same
 * order, and CREATOR connects the two for Android.
 */
package com.allevel.smartdevicecontrol.model.linkage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 任务源设备.
 */

public class TaskSourceDevice implements Parcelable {
    private String deviceId;                       //联动条件设备ID
    private String triggerSn;                      //网关SN
    private String triggerClientId;                //设备客户端ID
    private String triggerCondition;               //触发条件
    private String triggerState;                   //触发条件状态
    private String deviceName;                     //设备名称
    private String deviceType;                     //设备类型

    /**
     * Arguments follow field declaration order, and since all seven are Strings, swapping two,
     * such as triggerCondition and triggerState, still compiles and stores each value in the
     * other's field. None is checked for null.
     */
    public TaskSourceDevice(String deviceId, String triggerSn, String triggerClientId, String triggerCondition, String triggerState, String deviceName, String deviceType) {
        this.deviceId = deviceId;
        this.triggerSn = triggerSn;
        this.triggerClientId = triggerClientId;
        this.triggerCondition = triggerCondition;
        this.triggerState = triggerState;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getTriggerSn() {
        return triggerSn;
    }

    public void setTriggerSn(String triggerSn) {
        this.triggerSn = triggerSn;
    }

    public String getTriggerClientId() {
        return triggerClientId;
    }

    public void setTriggerClientId(String triggerClientId) {
        this.triggerClientId = triggerClientId;
    }

    public String getTriggerCondition() {
        return triggerCondition;
    }

    public void setTriggerCondition(String triggerCondition) {
        this.triggerCondition = triggerCondition;
    }

    public String getTriggerState() {
        return triggerState;
    }

    public void setTriggerState(String triggerState) {
        this.triggerState = triggerState;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes follow declaration order, which lets this method and the Parcel constructor be
     * compared line by line; a new field must be appended at the same spot in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deviceId);
        dest.writeString(this.triggerSn);
        dest.writeString(this.triggerClientId);
        dest.writeString(this.triggerCondition);
        dest.writeString(this.triggerState);
        dest.writeString(this.deviceName);
        dest.writeString(this.deviceType);
    }

    /**
     * Protected, so instances built straight from a Parcel come through CREATOR, subclasses or
     * this package; the strings are read back in write order, and any field written as null is
     * restored as null.
     */
    protected TaskSourceDevice(Parcel in) {
        this.deviceId = in.readString();
        this.triggerSn = in.readString();
        this.triggerClientId = in.readString();
        this.triggerCondition = in.readString();
        this.triggerState = in.readString();
        this.deviceName = in.readString();
        this.deviceType = in.readString();
    }

    /**
     * Android uses this CREATOR to unparcel instances, and newArray returns an array of nulls of
     * the requested size.
     */
    public static final Creator<TaskSourceDevice> CREATOR = new Creator<TaskSourceDevice>() {
        @Override
        public TaskSourceDevice createFromParcel(Parcel source) {
            return new TaskSourceDevice(source);
        }

        @Override
        public TaskSourceDevice[] newArray(int size) {
            return new TaskSourceDevice[size];
        }
    };
}

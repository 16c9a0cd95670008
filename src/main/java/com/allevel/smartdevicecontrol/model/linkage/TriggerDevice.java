/*
 * Carries one trigger entry of a linkage as plain strings plus the Device it refers to, and can be
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * handle the fields in the same sequence, because a Parcel is read back by position. CREATOR calls
 * that constructor when the platform unpacks the object.
 */
package com.allevel.smartdevicecontrol.model.linkage;

import android.os.Parcel;
import android.os.Parcelable;

import com.allevel.smartdevicecontrol.model.Device;

public class TriggerDevice implements Parcelable{
    /**
     * The trigger* fields share their names with those in LinkageSourceParam and are stored
     * exactly as given; nothing here parses or checks them.
     */
    private String triggerClientId;
    private String triggerDay;
    private String triggerEtime;
    private String triggerSn;
    private String triggerState;
    private String triggerStime;
    private String execution;
    private String taskTriggerDeviceId;
    private String triggerCondition;
    /**
     * Goes through the parcel with writeSerializable, so Device has to implement Serializable for
     * this class to compile.
     */
    private Device device;

    public String getExecution() {
        return execution;
    }

    public void setExecution(String execution) {
        this.execution = execution;
    }

    public String getTriggerClientId() {
        return triggerClientId;
    }

    public void setTriggerClientId(String triggerClientId) {
        this.triggerClientId = triggerClientId;
    }

    public String getTriggerDay() {
        return triggerDay;
    }

    public void setTriggerDay(String triggerDay) {
        this.triggerDay = triggerDay;
    }

    public String getTriggerEtime() {
        return triggerEtime;
    }

    public void setTriggerEtime(String triggerEtime) {
        this.triggerEtime = triggerEtime;
    }

    public String getTriggerSn() {
        return triggerSn;
    }

    public void setTriggerSn(String triggerSn) {
        this.triggerSn = triggerSn;
    }

    public String getTriggerState() {
        return triggerState;
    }

    public void setTriggerState(String triggerState) {
        this.triggerState = triggerState;
    }

    public String getTriggerStime() {
        return triggerStime;
    }

    public void setTriggerStime(String triggerStime) {
        this.triggerStime = triggerStime;
    }

    public String getTaskTriggerDeviceId() {
        return taskTriggerDeviceId;
    }

    public void setTaskTriggerDeviceId(String taskTriggerDeviceId) {
        this.taskTriggerDeviceId = taskTriggerDeviceId;
    }

    public String getTriggerCondition() {
        return triggerCondition;
    }

    public void setTriggerCondition(String triggerCondition) {
        this.triggerCondition = triggerCondition;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds only strings and one serialized object, with no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing starts with execution rather than following declaration order. The Parcel
        // constructor reads in this exact order, so a field added or moved here must be matched
        // there, or every later value shifts into the wrong field.
        dest.writeString(this.execution);
        dest.writeString(this.triggerClientId);
        dest.writeString(this.triggerDay);
        dest.writeString(this.triggerEtime);
        dest.writeString(this.triggerSn);
        dest.writeString(this.triggerState);
        dest.writeString(this.triggerStime);
        dest.writeString(this.taskTriggerDeviceId);
        dest.writeString(this.triggerCondition);
        // The Device goes last, after the nine strings, in Java serialized form; a null device is
        // written and read back as null.
        dest.writeSerializable(this.device);
    }

    public TriggerDevice() {
    }

    protected TriggerDevice(Parcel in) {
        // A null string written by writeToParcel comes back as null from readString, so an unset
        // field stays unset after the round trip.
        this.execution = in.readString();
        this.triggerClientId = in.readString();
        this.triggerDay = in.readString();
        this.triggerEtime = in.readString();
        this.triggerSn = in.readString();
        this.triggerState = in.readString();
        this.triggerStime = in.readString();
        this.taskTriggerDeviceId = in.readString();
        this.triggerCondition = in.readString();
        this.device = (Device) in.readSerializable();
    }

    /**
     * Android finds this public static field by name to rebuild a TriggerDevice from a parcel.
     */
    public static final Parcelable.Creator<TriggerDevice> CREATOR = new Parcelable.Creator<TriggerDevice>() {
        @Override
        public TriggerDevice createFromParcel(Parcel source) {
            return new TriggerDevice(source);
        }

        @Override
        public TriggerDevice[] newArray(int size) {
            return new TriggerDevice[size];
        }
    };
}

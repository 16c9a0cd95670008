/*
 * Describes one trigger source of a linkage as strings: a device id, the trigger* values also
 * found on TriggerDevice, and a second group of day, time and device display fields.
 * LinkageTaskParamJsonUtil.getLinkageSourceJson turns lists of it into a JSON array through Gson,
 * which keys each value by its field name and drops null fields. ParamBuilderUtil hands out one
 * shared instance of it.
 */
package com.allevel.smartdevicecontrol.param.linkage;

public class LinkageSourceParam {
    private String deviceId;
    private String triggerClientId;
    private String triggerDay;
    private String triggerEtime;
    private String triggerSn;
    private String triggerState;
    private String triggerStime;

    private String triggerCondition;

    @Override
    public String toString() {
        // Covers deviceId, the six trigger* values and triggerCondition only. The five fields
        // declared further down are left out of this text but are still serialized.
        return "LinkageSourceParam{" +
                "deviceId='" + deviceId + '\'' +
                ", triggerClientId='" + triggerClientId + '\'' +
                ", triggerDay='" + triggerDay + '\'' +
                ", triggerEtime='" + triggerEtime + '\'' +
                ", triggerSn='" + triggerSn + '\'' +
                ", triggerState='" + triggerState + '\'' +
                ", triggerStime='" + triggerStime + '\'' +
                ", triggerCondition='" + triggerCondition + '\'' +
                '}';
    }

    public String getTriggerCondition() {
        return triggerCondition;
    }

    public void setTriggerCondition(String triggerCondition) {
        this.triggerCondition = triggerCondition;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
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

    /**
     * These fields stand beside triggerDay, triggerStime and triggerEtime as separate values. No
     * code here copies between the two groups, so each group has to be set on its own.
     */
    private String triggerDays;
    /**
     * Gson writes this value under the key stratTime, exactly as the field is spelled, and the
     * same holds for devicIcon, so changing either name changes the JSON.
     */
    private String stratTime;
    private String endTime;
    private String deviceName;
    private String devicIcon;


    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDevicIcon() {
        return devicIcon;
    }

    public void setDevicIcon(String devicIcon) {
        this.devicIcon = devicIcon;
    }

    public String getTriggerDays() {
        return triggerDays;
    }

    public void setTriggerDays(String triggerDays) {
        this.triggerDays = triggerDays;
    }

    public String getStratTime() {
        return stratTime;
    }

    public void setStratTime(String stratTime) {
        this.stratTime = stratTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}

package com.allevel.smartdevicecontrol.model.linkage;

import java.io.Serializable;

/**
 * IR红外设备类.
 */

public class IRDevice implements Serializable {
    /**
     * Only the trailing comments hint at meaning; no setter checks format, so a delay or state is
     * kept exactly as given, null included.
     */
    private String deviceName;  //执行设备名称
    private String deviceSubId; //执行设备子ID
    private String deviceType;  //执行设备类型
    private String infraredid;  //执行红外ID
    private String parentId;    //父ID
    private String sn;

    private String uId;
    private String uType;

    private String todoPara; //执行状态参数
    private String todoDelayTime;//延时时间
    private String todoState;

    /**
     * spaceName and areaId go through Java serialization like every other field but never appear
     * in toString.
     */
    private String spaceName;
    private String areaId;

    public String getTodoState() {
        return todoState;
    }

    public void setTodoState(String todoState) {
        this.todoState = todoState;
    }

    public String getTodoPara() {
        return todoPara;
    }

    public void setTodoPara(String todoPara) {
        this.todoPara = todoPara;
    }

    public String getTodoDelayTime() {
        return todoDelayTime;
    }

    public void setTodoDelayTime(String todoDelayTime) {
        this.todoDelayTime = todoDelayTime;
    }

    public String getuType() {
        return uType;
    }

    public void setuType(String uType) {
        this.uType = uType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceSubId() {
        return deviceSubId;
    }

    public void setDeviceSubId(String deviceSubId) {
        this.deviceSubId = deviceSubId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getInfraredid() {
        return infraredid;
    }

    public void setInfraredid(String infraredid) {
        this.infraredid = infraredid;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public String getSpaceName() {
        return spaceName;
    }

    public void setSpaceName(String spaceName) {
        this.spaceName = spaceName;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    @Override
    public String toString() {
        return "IRDevice{" +
                "deviceName='" + deviceName + '\'' +
                ", deviceSubId='" + deviceSubId + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", infraredid='" + infraredid + '\'' +
                ", parentId='" + parentId + '\'' +
                ", sn='" + sn + '\'' +
                ", uId='" + uId + '\'' +
                ", uType='" + uType + '\'' +
                ", todoPara='" + todoPara + '\'' +
                ", todoDelayTime='" + todoDelayTime + '\'' +
                ", todoState='" + todoState + '\'' +
                '}';
    }
}

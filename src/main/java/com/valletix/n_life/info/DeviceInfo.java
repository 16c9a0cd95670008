/*
 * Holds one Zigbee device as the gateway reports it: a name, raw byte-array addresses and ids, the
 * last state value, the serial number of the owning gateway or repeater, and a device category.
 * Only getType does any work. A stored category of 0 counts as unset, and the category is then
 * worked out from the device id and profile id through DeviceTypeUtils, so callers get a category
 * even when none was stored.
 */
package com.valletix.n_life.info;

import com.valletix.n_life.utils.DeviceTypeUtils;

import java.io.Serializable;

/**
 * 网关上的 Zigbee 设备
 */
public class DeviceInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String deviceName;  // 设备名称
    private byte[] IEEE;  // IEEE地址，8字节
    private byte[] uId;  // 短地址，3字节
    private byte[] profileId;  // 配置文件ID，2字节
    private byte[] deviceId;  // 设备ID，2字节
    private short atrrId;  // 属性ID
    private byte[] recentValue;  // 最近的状态值，7字节
    private String deviceSnid;  // 所属网关或转发器的sn
    private int type;  // 设备大类，0为未设置

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public byte[] getIEEE() {
        return IEEE;
    }

    public void setIEEE(byte[] IEEE) {
        this.IEEE = IEEE;
    }

    public byte[] getuId() {
        return uId;
    }

    public void setuId(byte[] uId) {
        this.uId = uId;
    }

    public byte[] getProfileId() {
        return profileId;
    }

    public void setProfileId(byte[] profileId) {
        this.profileId = profileId;
    }

    public byte[] getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(byte[] deviceId) {
        this.deviceId = deviceId;
    }

    public short getAtrrId() {
        return atrrId;
    }

    public void setAtrrId(short atrrId) {
        this.atrrId = atrrId;
    }

    public byte[] getRecentValue() {
        return recentValue;
    }

    public void setRecentValue(byte[] recentValue) {
        this.recentValue = recentValue;
    }

    public String getDeviceSnid() {
        return deviceSnid;
    }

    public void setDeviceSnid(String deviceSnid) {
        this.deviceSnid = deviceSnid;
    }

    /**
     * Devices read from the gateway carry no type of their own; theirs follows from the device
     * id and profile id (DeviceTypeEnum values).
     */
    public int getType() {
        // The category is derived only while none has been set and both ids are present; if either
        // id is null the method returns 0 without calling the lookup.
        if (type == 0 && deviceId != null && profileId != null) {
            return DeviceTypeUtils.getDeviceType(deviceId, profileId);
        }
        return type;
    }

    public void setType(int type) {
        // Storing any nonzero category stops the derivation in getType, and storing 0 turns it
        // back on.
        this.type = type;
    }
}

/*
 * Renames a device: the short address picks the device and deviceName is its new name; both stay
 * null until set.
 */
package com.valletix.n_life.model;

/**
 * 修改设备名称的请求参数
 */
public class RequestUpdateDeviceData {

    private byte[] uid;  // 设备短地址
    private String deviceName;  // 设备名称

    public byte[] getUid() {
        return uid;
    }

    public void setUid(byte[] uid) {
        this.uid = uid;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public RequestUpdateDeviceData() {

    }
}

/*
 * Wraps the short address of the device whose hue and saturation are read; the no-argument
 * constructor leaves it null.
 */
package com.valletix.n_life.model;

/**
 * 获取设备色调与饱和度的请求参数
 */
public class RequestGetDeviceHueAndSatData {

    private byte[] uid;  // 设备短地址

    public byte[] getUid() {
        return uid;
    }

    public void setUid(byte[] uid) {
        this.uid = uid;
    }

    public RequestGetDeviceHueAndSatData() {

    }

    public RequestGetDeviceHueAndSatData(byte[] uid) {
        this.uid = uid;
    }
}

/*
 * Wraps the short address of the device whose on/off state is read; the no-argument constructor
 * leaves it null.
 */
package com.valletix.n_life.model;

/**
 * 获取设备开关状态的请求参数
 */
public class RequestGetDeviceStateData {

    private byte[] uid;  // 设备短地址

    public byte[] getUid() {
        return uid;
    }

    public void setUid(byte[] uid) {
        this.uid = uid;
    }

    public RequestGetDeviceStateData() {

    }

    public RequestGetDeviceStateData(byte[] uid) {
        this.uid = uid;
    }
}

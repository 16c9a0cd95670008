/*
 * Wraps the short address of the device whose brightness level is read; the no-argument
 * constructor leaves it null.
 */
package com.valletix.n_life.model;

/**
 * 获取设备亮度的请求参数
 */
public class RequestGetDeviceLevelData {

    private byte[] uid;  // 设备短地址

    public byte[] getUid() {
        return uid;
    }

    public void setUid(byte[] uid) {
        this.uid = uid;
    }

    public RequestGetDeviceLevelData() {

    }

    public RequestGetDeviceLevelData(byte[] uid) {
        this.uid = uid;
    }
}

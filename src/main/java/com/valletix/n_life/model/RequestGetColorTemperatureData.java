/*
 * Wraps the short address of the device whose colour temperature is read; the no-argument
 * constructor leaves it null.
 */
package com.valletix.n_life.model;

/**
 * 获取设备色温的请求参数
 */
public class RequestGetColorTemperatureData {

    private byte[] uid;  // 设备短地址

    public byte[] getUid() {
        return uid;
    }

    public void setUid(byte[] uid) {
        this.uid = uid;
    }

    public RequestGetColorTemperatureData() {

    }

    public RequestGetColorTemperatureData(byte[] uid) {
        this.uid = uid;
    }
}

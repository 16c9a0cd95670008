/*
 * Identifies a device to delete by two byte arrays, a short address and an IEEE address, and both
 * stay null until their setters are called.
 */
package com.valletix.n_life.model;

/**
 * 删除设备的请求参数
 */
public class RequestDeleteDeviceData {

    private byte[] uid;  // 设备短地址
    private byte[] ieee;  // 设备IEEE地址

    public byte[] getUid() {
        return uid;
    }

    public void setUid(byte[] uid) {
        this.uid = uid;
    }

    public byte[] getIeee() {
        return ieee;
    }

    public void setIeee(byte[] ieee) {
        this.ieee = ieee;
    }

    public RequestDeleteDeviceData() {

    }
}

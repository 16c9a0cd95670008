/*
 * Sends one int value to a thermostat at a short address; what the value means depends on the
 * control type in the message header.
 */
package com.valletix.n_life.model;

/**
 * 温控器请求参数：模式、风速、温度或开关状态都放在value里
 */
public class RequestThermostatData {

    private byte[] uid;  // 设备短地址
    private int value;  // 设置值

    public byte[] getUid() {
        return uid;
    }

    public void setUid(byte[] uid) {
        this.uid = uid;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public RequestThermostatData() {

    }

    public RequestThermostatData(byte[] uid, int value) {
        this.uid = uid;
        this.value = value;
    }
}

/*
 * Turns a device on or off by its short address, with a switch time; unlike in the level and
 * colour requests, that time field is named time.
 */
package com.valletix.n_life.model;

/**
 * 设置设备开关状态的请求参数
 */
public class RequestSetDeviceStateData {

    private byte[] uid;  // 设备短地址
    private int state;  // 开关状态
    private int time;  // 切换时间

    public byte[] getUid() {
        return uid;
    }

    public void setUid(byte[] uid) {
        this.uid = uid;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public RequestSetDeviceStateData() {

    }
}

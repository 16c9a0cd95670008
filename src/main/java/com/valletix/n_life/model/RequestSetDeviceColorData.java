/*
 * Sets a device's colour as a hue and saturation pair, plus a switch time, and picks the device by
 * its short address.
 */
package com.valletix.n_life.model;

/**
 * 设置设备色调与饱和度的请求参数
 */
public class RequestSetDeviceColorData {

    private byte[] uid;  // 设备短地址
    /**
     * hue and sat are separate ints set one at a time, and nothing here keeps them in a range or
     * requires them to be set together.
     */
    private int hue;  // 色调
    private int sat;  // 饱和度
    private int switchTime;  // 切换时间

    public byte[] getUid() {
        return uid;
    }

    public void setUid(byte[] uid) {
        this.uid = uid;
    }

    public int getHue() {
        return hue;
    }

    public void setHue(int hue) {
        this.hue = hue;
    }

    public int getSat() {
        return sat;
    }

    public void setSat(int sat) {
        this.sat = sat;
    }

    public int getSwitchTime() {
        return switchTime;
    }

    public void setSwitchTime(int switchTime) {
        this.switchTime = switchTime;
    }

    public RequestSetDeviceColorData() {

    }
}

/*
 * Sets a device's colour temperature from three values: the target short address, the temperature
 * value and a switch time.
 */
package com.valletix.n_life.model;

/**
 * 设置设备色温的请求参数
 */
public class RequestSetColorTemperatureData {

    private byte[] uid;  // 设备短地址
    /**
     * Both ints accept any value with no range check, and both default to 0 because only the
     * no-argument constructor exists.
     */
    private int colorTemperature;  // 色温
    private int switchTime;  // 切换时间

    public byte[] getUid() {
        return uid;
    }

    public void setUid(byte[] uid) {
        this.uid = uid;
    }

    public int getColorTemperature() {
        return colorTemperature;
    }

    public void setColorTemperature(int colorTemperature) {
        this.colorTemperature = colorTemperature;
    }

    public int getSwitchTime() {
        return switchTime;
    }

    public void setSwitchTime(int switchTime) {
        this.switchTime = switchTime;
    }

    public RequestSetColorTemperatureData() {

    }
}

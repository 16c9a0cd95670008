/*
 * Sets a device's brightness level and the switch time for reaching it, and picks the device by
 * its short address.
 */
package com.valletix.n_life.model;

/**
 * 设置设备亮度的请求参数
 */
public class RequestSetDeviceLevelData {

    private byte[] uid;  // 设备短地址
    /**
     * Only the no-argument constructor exists, so the level and switch time stay 0 unless set.
     */
    private int levelValue;  // 亮度值
    private int switchTime;  // 切换时间

    public byte[] getUid() {
        return uid;
    }

    public void setUid(byte[] uid) {
        this.uid = uid;
    }

    public int getLevelValue() {
        return levelValue;
    }

    public void setLevelValue(int levelValue) {
        this.levelValue = levelValue;
    }

    public int getSwitchTime() {
        return switchTime;
    }

    public void setSwitchTime(int switchTime) {
        this.switchTime = switchTime;
    }

    public RequestSetDeviceLevelData() {

    }
}

/*
 * Names the curtain motor to stop by its short address, which stays null until set.
 */
package com.valletix.n_life.model;

/**
 * 停止窗帘电机的请求参数
 */
public class RequestStopOperatingCurtainData {

    private byte[] uid;  // 设备短地址

    public byte[] getUid() {
        return uid;
    }

    public void setUid(byte[] uid) {
        this.uid = uid;
    }

    public RequestStopOperatingCurtainData() {

    }

    public RequestStopOperatingCurtainData(byte[] uid) {
        this.uid = uid;
    }
}

/*
 * Wraps the short address of the device whose voltage and current are queried; the no-argument
 * constructor leaves it null.
 */
package com.valletix.n_life.model;

/**
 * 查询电量信息（电压、电流）的请求参数
 */
public class RequestQueryElectricInfoData {

    private byte[] uid;  // 设备短地址

    public byte[] getUid() {
        return uid;
    }

    public void setUid(byte[] uid) {
        this.uid = uid;
    }

    public RequestQueryElectricInfoData() {

    }

    public RequestQueryElectricInfoData(byte[] uid) {
        this.uid = uid;
    }
}

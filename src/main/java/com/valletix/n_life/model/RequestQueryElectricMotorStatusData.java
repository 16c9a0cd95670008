/*
 * Wraps the short address of the device whose motor running state is queried; the no-argument
 * constructor leaves it null.
 */
package com.valletix.n_life.model;

/**
 * 查询电机运行状态的请求参数
 */
public class RequestQueryElectricMotorStatusData {

    private byte[] uid;  // 设备短地址

    public byte[] getUid() {
        return uid;
    }

    public void setUid(byte[] uid) {
        this.uid = uid;
    }

    public RequestQueryElectricMotorStatusData() {

    }

    public RequestQueryElectricMotorStatusData(byte[] uid) {
        this.uid = uid;
    }
}

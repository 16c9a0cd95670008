/*
 * Pairs a door lock's short address with an int named userCode, for setting the lock's switch
 * state or querying its power; the two-argument constructor sets both.
 */
package com.valletix.n_life.model;

/**
 * 门锁开关状态、电量查询的请求参数
 */
public class RequestSetDoorlockSwitchStateData {

    private byte[] uid;  // 设备短地址
    private int userCode;  // 开关状态

    public byte[] getUid() {
        return uid;
    }

    public void setUid(byte[] uid) {
        this.uid = uid;
    }

    public int getUserCode() {
        return userCode;
    }

    public void setUserCode(int userCode) {
        this.userCode = userCode;
    }

    public RequestSetDoorlockSwitchStateData() {

    }

    public RequestSetDoorlockSwitchStateData(byte[] uid, int userCode) {
        this.uid = uid;
        this.userCode = userCode;
    }
}

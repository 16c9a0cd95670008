/*
 * Wraps the short address of the curtain whose position is queried; the no-argument constructor
 * leaves it null.
 */
package com.valletix.n_life.model;

/**
 * 查询窗帘位置的请求参数
 */
public class RequestQueryCurtainPositionData {

    private byte[] uid;  // 设备短地址

    public byte[] getUid() {
        return uid;
    }

    public void setUid(byte[] uid) {
        this.uid = uid;
    }

    public RequestQueryCurtainPositionData() {

    }

    public RequestQueryCurtainPositionData(byte[] uid) {
        this.uid = uid;
    }
}

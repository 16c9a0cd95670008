/*
 * Carries a query for an infrared device's information: address mode, the device's id bytes and a
 * request code byte.
 */
package com.valletix.n_life.model;

/**
 * 获取红外设备信息的请求
 * 
 */
public class RequestGetIrDeviceInfoData {
    private byte addressMode; /* Address mode */
    private byte[] irid; /* Infrared device IEEE */
    private byte requestCode; /* Request Code 请求代码 */

    /**
     * This is the only constructor and it takes all three values, so every instance starts fully
     * set. The setters can change them later.
     */
    public RequestGetIrDeviceInfoData(byte addressMode, byte[] irid,
            byte requestCode) {
        super();
        this.addressMode = addressMode;
        this.irid = irid;
        this.requestCode = requestCode;
    }

    public byte getAddressMode() {
        return addressMode;
    }

    public void setAddressMode(byte addressMode) {
        this.addressMode = addressMode;
    }

    public byte[] getIrid() {
        return irid;
    }

    public void setIrid(byte[] irid) {
        this.irid = irid;
    }

    public byte getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(byte requestCode) {
        this.requestCode = requestCode;
    }

}

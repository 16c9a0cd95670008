/*
 * Groups an address mode byte, an irid byte array and an irCode string for one request. The
 * constructor and setters store the values as given, with no checks on array length or string
 * content.
 */
package com.valletix.n_life.model;

public class RequestRequireRICodeData {
    private byte addressMode;
    private byte[] irid;
    private String irCode;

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

    public String getIrCode() {
        return irCode;
    }

    public void setIrCode(String irCode) {
        this.irCode = irCode;
    }

    public RequestRequireRICodeData(byte addressMode, byte[] irid, String irCode) {
        this.addressMode = addressMode;
        this.irid = irid;
        this.irCode = irCode;
    }

    /**
     * Every field starts at its Java default: addressMode at 0, and irid and irCode at null.
     */
    public RequestRequireRICodeData() {
    }
}

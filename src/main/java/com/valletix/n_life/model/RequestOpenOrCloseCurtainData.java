/*
 * Groups an address mode byte, a uid byte array and a value byte for one curtain request. It is
 * built either empty and then filled through the setters, or all at once by the three-argument
 * constructor.
 */
package com.valletix.n_life.model;

public class RequestOpenOrCloseCurtainData {
    private byte addressMode;
    private byte[] uid;
    private byte value;

    public byte getAddressMode() {
        return addressMode;
    }

    public void setAddressMode(byte addressMode) {
        this.addressMode = addressMode;
    }

    public byte[] getUid() {
        return uid;
    }

    public void setUid(byte[] uid) {
        this.uid = uid;
    }

    public byte getValue() {
        return value;
    }

    public void setValue(byte value) {
        this.value = value;
    }
    /**
     * Leaves addressMode and value at 0 and uid null until the setters run.
     */
    public RequestOpenOrCloseCurtainData() {

    }

    public RequestOpenOrCloseCurtainData(byte addressMode, byte[] uid, byte value) {
        this.addressMode = addressMode;
        this.uid = uid;
        this.value = value;
    }

}

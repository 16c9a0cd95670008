/*
 * Holds a uid byte array plus an int addressMode and an int value. These two are ints here, so
 * unlike the byte fields in the curtain request they are not limited to the byte range.
 */
package com.valletix.n_life.model;

public class RequestRollingBlindData {
    private byte[] uid;
    private int addressMode;
    private int value;

    public byte[] getUid() {
        return uid;
    }

    public void setUid(byte[] uid) {
        this.uid = uid;
    }

    public int getAddressMode() {
        return addressMode;
    }

    public void setAddressMode(int addressMode) {
        this.addressMode = addressMode;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public RequestRollingBlindData(byte[] uid, int addressMode, int value) {
        this.uid = uid;
        this.addressMode = addressMode;
        this.value = value;
    }

    public RequestRollingBlindData() {

    }

    /**
     * value stays 0 with this constructor unless setValue is called afterwards.
     */
    public RequestRollingBlindData(byte[] uid, int addressMode) {
        this.uid = uid;
        this.addressMode = addressMode;
    }
}

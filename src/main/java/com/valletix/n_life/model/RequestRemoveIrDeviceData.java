/*
 * Holds an address mode byte and an irid byte array for a request; the array is kept by reference,
 * not copied.
 */
package com.valletix.n_life.model;

public class RequestRemoveIrDeviceData {

    private byte addressMode;

    private byte[] irid;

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

    public RequestRemoveIrDeviceData(byte addressMode, byte[] irid) {
        this.addressMode = addressMode;
        this.irid = irid;
    }

    /**
     * Leaves irid null and addressMode 0 until the setters run.
     */
    public RequestRemoveIrDeviceData() {
    }
}

/*
 * Holds an address mode byte and an irid byte array for a request; the constructor stores the
 * array reference without copying it.
 */
package com.valletix.n_life.model;

public class RequestTHInformationData {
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

    public RequestTHInformationData(byte addressMode, byte[] irid) {

        this.addressMode = addressMode;
        this.irid = irid;
    }

    /**
     * Leaves addressMode at 0 and irid null.
     */
    public RequestTHInformationData() {
    }


}

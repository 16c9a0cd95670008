/*
 * Pairs a uid byte array with an int held in premission; the constructors accept both, neither, or
 * the uid alone.
 */
package com.valletix.n_life.model;

public class RequestPermissionDoorlockData {
    private byte[] uid;

    private int premission;

    public byte[] getUid() {
        return uid;
    }

    public void setUid(byte[] uid) {
        this.uid = uid;
    }

    public int getPremission() {
        return premission;
    }

    public void setPremission(int premission) {
        this.premission = premission;
    }

    public RequestPermissionDoorlockData(byte[] uid, int premission) {
        this.uid = uid;
        this.premission = premission;
    }

    public RequestPermissionDoorlockData() {
    }

    /**
     * premission stays 0 with this constructor unless setPremission is called later.
     */
    public RequestPermissionDoorlockData(byte[] uid) {
        this.uid = uid;
    }
}

/*
 * Groups an address mode byte, a uid byte array and a direction byte for a motor direction
 * request. All three are plain stored values that the setters replace without any checks.
 */
package com.valletix.n_life.model;

public class RequestSetDlectricMotorDirectionData {
    private byte addressMode;
    private byte[] uid;
    private byte direction;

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

    public byte getDirection() {
        return direction;
    }

    public void setDirection(byte direction) {
        this.direction = direction;
    }

    public RequestSetDlectricMotorDirectionData(byte addressMode, byte[] uid, byte direction) {
        this.addressMode = addressMode;
        this.uid = uid;
        this.direction = direction;
    }

    /**
     * uid stays null until setUid runs, and both bytes stay 0.
     */
    public RequestSetDlectricMotorDirectionData() {

    }


}

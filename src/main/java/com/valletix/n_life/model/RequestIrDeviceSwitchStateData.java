/*
 * Holds an on/off and color request for an infrared device: address mode, id bytes, an adjustment
 * byte, the switch state, brightness, saturation and three color channels. One constructor sets
 * only switching, another sets everything, and a third sets only the addressing, with the rest
 * added by setters.
 */
package com.valletix.n_life.model;

/**
 * 控制红外设备的开闭请求参数
 * 
 */
public class RequestIrDeviceSwitchStateData {
    private byte addressMode; /* Address mode */
    private byte[] irid; /* Infrared device IEEE */
    /**
     * These seven fields have no access modifier, so code in the same package can read or write
     * them directly, bypassing the setters.
     */
    byte effective; /* Effective bits Adjustment Register */
    byte switchState; /* Open / Off status 0x11: Open 0x12: off */
    byte brigth; /* Brightness 0-100 * */
    byte saturation; /* Saturation 0-100 */
    /**
     * Each channel is a signed Java byte. A channel value of 200 stored as (byte)200 reads back
     * from its getter as -56, so callers wanting 0 to 255 mask with & 0xFF.
     */
    byte r; /* R */
    byte g; /* G */
    byte b; /* B */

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

    public byte getSwitchState() {
        return switchState;
    }

    public void setSwitchState(byte switchState) {
        this.switchState = switchState;
    }

    /**
     * Sets only the addressing and switch state; effective, brightness, saturation and the
     * channels stay 0.
     */
    public RequestIrDeviceSwitchStateData(byte addressMode, byte[] irid,
            byte switchState) {
        super();
        this.addressMode = addressMode;
        this.irid = irid;
        this.switchState = switchState;
    }

    public byte getEffective() {
        return effective;
    }

    public void setEffective(byte effective) {
        this.effective = effective;
    }

    public byte getBrigth() {
        return brigth;
    }

    public void setBrigth(byte brigth) {
        this.brigth = brigth;
    }

    public byte getSaturation() {
        return saturation;
    }

    public void setSaturation(byte saturation) {
        this.saturation = saturation;
    }

    public byte getR() {
        return r;
    }

    public void setR(byte r) {
        this.r = r;
    }

    public byte getG() {
        return g;
    }

    public void setG(byte g) {
        this.g = g;
    }

    public byte getB() {
        return b;
    }

    public void setB(byte b) {
        this.b = b;
    }

    public RequestIrDeviceSwitchStateData(byte addressMode, byte[] irid,
            byte effective, byte switchState, byte brigth, byte saturation,
            byte r, byte g, byte b) {
        super();
        this.addressMode = addressMode;
        this.irid = irid;
        this.effective = effective;
        this.switchState = switchState;
        this.brigth = brigth;
        this.saturation = saturation;
        this.r = r;
        this.g = g;
        this.b = b;
    }

    public RequestIrDeviceSwitchStateData(byte addressMode, byte[] irid) {
        super();
        this.addressMode = addressMode;
        this.irid = irid;
    }

}

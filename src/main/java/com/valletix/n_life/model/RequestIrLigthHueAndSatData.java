/*
 * Holds a color request for an infrared light: address mode, device id bytes, three color channel
 * bytes and a cut-off time. The full constructor sets all six fields. The other two leave the
 * channels and time at 0, and the empty form also leaves the id null.
 */
package com.valletix.n_life.model;

/**
 * 红外灯控制色调和饱和度开关（冷暖红外灯）
 * 
 */
public class RequestIrLigthHueAndSatData {
    private byte addressMode; /* Address mode */
    private byte[] irid; /* Infrared device IEEE */
    /**
     * Channels are signed Java bytes, so 255 given as (byte)255 reads back as -1; mask with & 0xFF
     * to recover 0 to 255.
     */
    private byte r;     /* R*/
    private byte g;     /* G*/
    private byte b;     /* B*/
    private int cutTime; /* 截止时间 0--->无效 */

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

    public int getCutTime() {
        return cutTime;
    }

    public void setCutTime(int cutTime) {
        this.cutTime = cutTime;
    }

    /**
     * The order is r, g, b, then cutTime. The three channels share one type, so swapped channels
     * compile silently.
     */
    public RequestIrLigthHueAndSatData(byte addressMode, byte[] irid, byte r, byte g, byte b, int cutTime) {
        super();
        this.addressMode = addressMode;
        this.irid = irid;
        this.r = r;
        this.g = g;
        this.b = b;
        this.cutTime = cutTime;
    }
    


    public RequestIrLigthHueAndSatData(byte addressMode, byte[] irid) {
        super();
        this.addressMode = addressMode;
        this.irid = irid;
    }

    public RequestIrLigthHueAndSatData() {
        super();
    }

}

/*
 * Holds a color temperature request for an infrared light: address mode, device id bytes, the
 * target color temperature and a switching time. Three constructors cover the full request, an
 * empty object, and an address-only object whose values are added with setters.
 */
package com.valletix.n_life.model;

/**
 * 红外灯的色温调节的请求数据
 * 
 */
public class RequestIrColorTemperatureData {
    private byte addressMode; /* Address mode */
    private byte[] irid; /* Infrared device IEEE */
    private int colorTemperature; /* Color Temperature */
    private int switchTime; /* Open / Off time */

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

    public int getColorTemperature() {
        return colorTemperature;
    }

    public void setColorTemperature(int colorTemperature) {
        this.colorTemperature = colorTemperature;
    }

    public int getSwitchTime() {
        return switchTime;
    }

    public void setSwitchTime(int switchTime) {
        this.switchTime = switchTime;
    }

    /**
     * The two trailing ints are positional, colorTemperature then switchTime. Swapping them
     * compiles silently.
     */
    public RequestIrColorTemperatureData(byte addressMode, byte[] irid,
            int colorTemperature, int switchTime) {
        super();
        this.addressMode = addressMode;
        this.irid = irid;
        this.colorTemperature = colorTemperature;
        this.switchTime = switchTime;
    }

    public RequestIrColorTemperatureData() {
        super();
    }

    /**
     * Sets only the addressing; colorTemperature and switchTime stay 0 until their setters are
     * called.
     */
    public RequestIrColorTemperatureData(byte addressMode, byte[] irid) {
        super();
        this.addressMode = addressMode;
        this.irid = irid;
    }

}

/*
 * Holds a brightness request for an infrared light: address mode, device id bytes, a brightness
 * command byte and a cut-off time. Besides the full constructor there is an empty one and an
 * address-only one, whose other fields are filled with setters.
 */
package com.valletix.n_life.model;

/**
 * 红外灯的亮度调节的请求数据
 * 
 */
public class RequestIrLigthBrightnessData {
    private byte addressMode; /* Address mode */
    private byte[] irid; /* Infrared device IEEE */
    private byte brightCommand; /* 0x00-0x0f: Brightness level, which varies from 0 to 100 in brightness */
    private int cutTime; /* Cut-off time */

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

    /**
     * Returns the command byte as stored. Nothing here maps it to a percentage or checks that it
     * lies in the range noted on the field.
     */
    public byte getBrightCommand() {
        return brightCommand;
    }

    public void setBrightCommand(byte brightCommand) {
        this.brightCommand = brightCommand;
    }

    public int getCutTime() {
        return cutTime;
    }

    public void setCutTime(int cutTime) {
        this.cutTime = cutTime;
    }

    public RequestIrLigthBrightnessData(byte addressMode, byte[] irid,
            byte brightCommand, int cutTime) {
        super();
        this.addressMode = addressMode;
        this.irid = irid;
        this.brightCommand = brightCommand;
        this.cutTime = cutTime;
    }

    public RequestIrLigthBrightnessData() {
        super();
    }

    public RequestIrLigthBrightnessData(byte addressMode, byte[] irid) {
        super();
        this.addressMode = addressMode;
        this.irid = irid;
    }

}

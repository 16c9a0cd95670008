/*
 * Groups an address mode byte, an irid byte array and a deviceName string for a device name update
 * request. The values are stored as given, with no length or null checks.
 */
package com.valletix.n_life.model;

public class RequestUpdateIrDeviceNameData {

    private byte addressMode;

    private byte[] irid;

    private String deviceName;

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

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public RequestUpdateIrDeviceNameData(byte addressMode, byte[] irid, String deviceName) {
        this.addressMode = addressMode;
        this.irid = irid;
        this.deviceName = deviceName;
    }

    /**
     * All three fields start at 0 or null until the setters run.
     */
    public RequestUpdateIrDeviceNameData() {
    }

}

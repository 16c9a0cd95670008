/*
 * Holds a device type byte, a device name and an int devkindsid. They are filled either all at
 * once by the three-argument constructor or field by field through the setters.
 */
package com.valletix.n_life.model;

public class RequestReportNewDeviceData {

    private byte devType;

    private String devName;

    private int devkindsid;

    public byte getDevType() {
        return devType;
    }

    public void setDevType(byte devType) {
        this.devType = devType;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public int getDevkindsid() {
        return devkindsid;
    }

    public void setDevkindsid(int devkindsid) {
        this.devkindsid = devkindsid;
    }

    public RequestReportNewDeviceData(byte devType, String devName, int devkindsid) {
        this.devType = devType;
        this.devName = devName;
        this.devkindsid = devkindsid;
    }

    /**
     * devName stays null and both numbers stay 0 until they are set.
     */
    public RequestReportNewDeviceData() {
    }
}

/*
 * Holds state, temperature, ircode, smartName, irid and ambientTemperature for a smart mode
 * request. The two filled constructors set disjoint fields, so an instance built by one leaves the
 * other's fields at 0 or null. No constructor sets state; only setState sets it.
 */
package com.valletix.n_life.model;

public class RequestSmartModeData {
    private int state;

    private int temperature;

    private String ircode;

    private String smartName;

    private byte[] irid;

    private int ambientTemperature;

    public String getSmartName() {
        return smartName;
    }

    public void setSmartName(String smartName) {
        this.smartName = smartName;
    }

    public byte[] getIrid() {
        return irid;
    }

    public void setIrid(byte[] irid) {
        this.irid = irid;
    }

    public int getAmbientTemperature() {
        return ambientTemperature;
    }

    public void setAmbientTemperature(int ambientTemperature) {
        this.ambientTemperature = ambientTemperature;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public String getIrcode() {
        return ircode;
    }

    public void setIrcode(String ircode) {
        this.ircode = ircode;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Sets only the name, irid and ambient temperature; temperature stays 0 and ircode stays null.
     */
    public RequestSmartModeData(String smartName, byte[] irid, int ambientTemperature) {
        this.smartName = smartName;
        this.irid = irid;
        this.ambientTemperature = ambientTemperature;
    }

    /**
     * Sets only temperature and ircode; smartName and irid stay null and ambientTemperature stays
     * 0.
     */
    public RequestSmartModeData(int temperature, String ircode) {
        this.temperature = temperature;
        this.ircode = ircode;
    }

    public RequestSmartModeData() {

    }

}

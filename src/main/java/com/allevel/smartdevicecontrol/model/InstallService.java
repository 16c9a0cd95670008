/*
 * Serializable record of an installation service for a device category: an id, the installation
 * cost, in-period and out-of-period costs, a fee flag and a state. Every value, costs and flags
 * included, is stored as a string, so callers parse or compare them themselves.
 */
package com.allevel.smartdevicecontrol.model;

import java.io.Serializable;

public class InstallService implements Serializable {
    private String deviceCateName;
    private String id;
    private String inPeriodCost;
    private String installationCost;
    private String isFee;
    private String outPeriodCost;
    private String state;

    /**
     * Leaves all seven fields null, for code that fills the object through setters.
     */
    public InstallService(){

    }

    /**
     * Copies the seven values in parameter order, which puts the fee flag between the installation
     * cost and the out-of-period cost. Because every argument is a string, swapping two of them
     * compiles without complaint.
     */
    public InstallService(String deviceCateName, String id, String inPeriodCost, String installationCost, String isFee, String outPeriodCost, String state) {
        this.deviceCateName = deviceCateName;
        this.id = id;
        this.inPeriodCost = inPeriodCost;
        this.installationCost = installationCost;
        this.isFee = isFee;
        this.outPeriodCost = outPeriodCost;
        this.state = state;
    }

    public String getDeviceCateName() {
        return deviceCateName;
    }

    public void setDeviceCateName(String deviceCateName) {
        this.deviceCateName = deviceCateName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInPeriodCost() {
        return inPeriodCost;
    }

    public void setInPeriodCost(String inPeriodCost) {
        this.inPeriodCost = inPeriodCost;
    }

    public String getInstallationCost() {
        return installationCost;
    }

    public void setInstallationCost(String installationCost) {
        this.installationCost = installationCost;
    }

    public String getIsFee() {
        return isFee;
    }

    public void setIsFee(String isFee) {
        this.isFee = isFee;
    }

    public String getOutPeriodCost() {
        return outPeriodCost;
    }

    public void setOutPeriodCost(String outPeriodCost) {
        this.outPeriodCost = outPeriodCost;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}

package com.allevel.smartdevicecontrol.model;

/**
 * One device category of a work order and its service type.
 */
public class WorkOrdersDevice {

    private String deviceName;
    private String type;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

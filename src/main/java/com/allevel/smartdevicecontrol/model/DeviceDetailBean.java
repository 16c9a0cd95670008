/*
 * Holds server data with getters only: name, IMEI, time added and owner, all as text.
 */
package com.allevel.smartdevicecontrol.model;

import java.io.Serializable;

/**
 * Details of an NB lock as the server returns them.
 */
public class DeviceDetailBean implements Serializable {

    /**
     * Fixed at 1 so serialized copies stay readable as long as the fields do not change.
     */
    private static final long serialVersionUID = 1L;

    private String deviceName;
    private String imei;
    private String addTime;
    private String owner;

    public String getDeviceName() {
        return deviceName;
    }

    public String getImei() {
        return imei;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getOwner() {
        return owner;
    }
}

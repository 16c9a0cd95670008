package com.allevel.smartdevicecontrol.model;

import java.io.Serializable;

/**
 * Details of an NB lock as the server returns them.
 */
public class DeviceDetailBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String deviceName;
    private String imei;
    private String addTime;

    public String getDeviceName() {
        return deviceName;
    }

    public String getImei() {
        return imei;
    }

    public String getAddTime() {
        return addTime;
    }
}

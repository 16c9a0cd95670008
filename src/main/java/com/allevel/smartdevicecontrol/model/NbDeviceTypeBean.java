package com.allevel.smartdevicecontrol.model;

/**
 * One NB lock model offered by the server.
 */
public class NbDeviceTypeBean {

    private String deviceType;
    private String modelName;

    public String getDeviceType() {
        return deviceType;
    }

    public String getModelName() {
        return modelName;
    }
}

package com.allevel.smartdevicecontrol.model;

/**
 * An IR hub of the account; _deviceId is its id on the share list.
 */
public class RemoteDeviceInfo extends Device {

    private String userName;
    private String _deviceId;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String get_deviceId() {
        return _deviceId;
    }

    public void set_deviceId(String _deviceId) {
        this._deviceId = _deviceId;
    }
}

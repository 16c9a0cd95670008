/*
 * Holds a shared device's SN, the share user name and a device id, all as strings with plain
 * getters and setters. There is no constructor besides the implicit one, so all three start null.
 */
package com.allevel.smartdevicecontrol.model;

public class ReceiveRemoteInfo {

    String deviceSN;
    String shareUserName;   // receive user name
    String _deviceId;


    public String getDeviceSN() {
        return deviceSN;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public String getShareUserName() {
        return shareUserName;
    }

    public void setShareUserName(String shareUserName) {
        this.shareUserName = shareUserName;
    }


    public String get_deviceId() {
        return _deviceId;
    }

    public void set_deviceId(String _deviceId) {
        this._deviceId = _deviceId;
    }
}

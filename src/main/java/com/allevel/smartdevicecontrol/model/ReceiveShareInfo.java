/*
 * Mutable holder for one received device share: serial number, UID, user name and device id, all
 * package-private strings read and written through plain accessors with no validation, so any of
 * them may be null.
 */
package com.allevel.smartdevicecontrol.model;

public class ReceiveShareInfo {


    /**
     * deviceSN
     **/
    String deviceSN;
    /**
     * deviceUID
     **/
    String deviceUID;
    /**
     * userName
     **/
    String userName;
    /**
     * deviceId
     **/
    String _deviceId;

    public String getDeviceSN() {
        return deviceSN;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public String getDeviceUID() {
        return deviceUID;
    }

    public void setDeviceUID(String deviceUID) {
        this.deviceUID = deviceUID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * The accessor pair keeps the field's leading underscore, so callers must use get_deviceId and
     * set_deviceId.
     */
    public String get_deviceId() {
        return _deviceId;
    }

    public void set_deviceId(String _deviceId) {
        this._deviceId = _deviceId;
    }
}

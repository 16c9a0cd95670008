/*
 * Holds a received camera's device UID and receive name as strings, with plain accessors; both
 * start null until set.
 */
package com.allevel.smartdevicecontrol.model;

/*
    收到的摄像头设备类
 */

public class ReceiveCameraInfo {

    String deviceUid;
    String receiveName;

    public String getDeviceUid() {
        return deviceUid;
    }

    public void setDeviceUid(String deviceUid) {
        this.deviceUid = deviceUid;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }
}

/*
 * Plain holder linking a share member's name and user URL to a device UID; all three fields start
 * null and are read and written through setters with no checks.
 */
package com.allevel.smartdevicecontrol.model;

public class ShareMemberInfo {

    private String memberName;

    private String deviceUid;

    private String userUrl;

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getDeviceUid() {
        return deviceUid;
    }

    public void setDeviceUid(String deviceUid) {
        this.deviceUid = deviceUid;
    }

    public String getUserUrl() {
        return userUrl;
    }

    public void setUserUrl(String userUrl) {
        this.userUrl = userUrl;
    }
}

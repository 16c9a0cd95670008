/*
 * Holds one share-list user as three text fields: name, device serial and avatar.
 */
package com.allevel.smartdevicecontrol.model;

/**
 * A user a device is shared with.
 */
public class RemoteShareUserInfo {

    private String userName;
    private String sn;
    /**
     * Stored as text; the class does not load or check it.
     */
    private String headPortrait;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }
}

/*
 * Serializable holder for one group member: user name and id, flags, icon URL, share state and a
 * camera-admin value, all kept as strings. Each field has a plain getter and setter with no
 * checks. The class has only the implicit no-argument constructor, so all fields start null and
 * are filled one by one through the setters.
 */
package com.allevel.smartdevicecontrol.model;

import java.io.Serializable;

public class GroupMember implements Serializable {

    private String username;
    private String userid;
    private String flags;
    private String iconUrl;
    private String shareState;
    private String cameraAdmin;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid( String userid) {
        this.userid = userid;
    }

    public String getFlags() {
        return flags;
    }

    public void setFlags(String flags) {
        this.flags = flags;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getShareState() {
        return shareState;
    }

    public void setShareState(String shareState) {
        this.shareState = shareState;
    }

    public String getCameraAdmin() {
        return cameraAdmin;
    }

    public void setCameraAdmin(String cameraAdmin) {
        this.cameraAdmin = cameraAdmin;
    }
}

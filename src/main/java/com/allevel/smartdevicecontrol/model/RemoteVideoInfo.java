/*
 * Pairs a device UID with a remote video URL; both fields are public and are set by the only
 * constructor, so callers can change them directly as well as through the setters.
 */
package com.allevel.smartdevicecontrol.model;

public class RemoteVideoInfo {

    public String dev_uid;
    public String remoteVideoUrl;

    public RemoteVideoInfo(String dev_uid, String remoteVideoUrl) {
        this.dev_uid = dev_uid;
        this.remoteVideoUrl = remoteVideoUrl;
    }

    public String getDev_uid() {
        return dev_uid;
    }

    public void setDev_uid(String dev_uid) {
        this.dev_uid = dev_uid;
    }

    public String getRemoteVideoUrl() {
        return remoteVideoUrl;
    }

    public void setRemoteVideoUrl(String remoteVideoUrl) {
        this.remoteVideoUrl = remoteVideoUrl;
    }
}

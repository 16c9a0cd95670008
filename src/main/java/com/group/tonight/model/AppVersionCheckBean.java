/*
 * Serializable holder for an app version-check result, with plain getters and setters over
 * summary, download address, file size, log text, force-update flag and version number; it
 * contains no logic.
 */
package com.group.tonight.model;

import java.io.Serializable;

public class AppVersionCheckBean implements Serializable {

    private String summary;
    private String downLoadAddress;
    private String fileSize;
    private String log;
    /**
     * Kept as an int rather than a boolean, so callers decide which values mean a forced update;
     * it defaults to 0 until set.
     */
    private int forceUpdate;
    private String versionNumber;

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDownLoadAddress() {
        return downLoadAddress;
    }

    public void setDownLoadAddress(String downLoadAddress) {
        this.downLoadAddress = downLoadAddress;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }
}

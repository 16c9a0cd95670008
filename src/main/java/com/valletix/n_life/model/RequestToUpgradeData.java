/*
 * Holds a total packet count, a newVersion byte array and an int fileTotalCs8 for an upgrade
 * request. The three-argument constructor fills all of them, and the empty one leaves them at 0,
 * null and 0.
 */
package com.valletix.n_life.model;

public class RequestToUpgradeData {
    private int totalPackets;
    /**
     * Kept by reference, so changes to the caller's array after construction show through
     * getNewVersion.
     */
    private byte[] newVersion;
    private int fileTotalCs8;

    public int getTotalPackets() {
        return totalPackets;
    }

    public void setTotalPackets(int totalPackets) {
        this.totalPackets = totalPackets;
    }

    public byte[] getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(byte[] newVersion) {
        this.newVersion = newVersion;
    }

    public int getFileTotalCs8() {
        return fileTotalCs8;
    }

    public void setFileTotalCs8(int fileTotalCs8) {
        this.fileTotalCs8 = fileTotalCs8;
    }


    public RequestToUpgradeData(int totalPackets, byte[] newVersion, int fileTotalCs8) {
        this.totalPackets = totalPackets;
        this.newVersion = newVersion;
        this.fileTotalCs8 = fileTotalCs8;
    }

    public RequestToUpgradeData() {
    }

}

package com.valletix.n_life.info;

import java.io.Serializable;

/**
 * Version text plus per-kind totals. Each total is a signed Java byte, so only 0 to 127 round-trip
 * unchanged: a count of 200 stored here reads back as -56 from the getters and toString.
 */
public class RemoteControlInfo implements Serializable {
    private String version; // 版本
    private byte totalUsers; // 用户总数
    private byte totalDevices; // 设备总数
    private byte totalGroups; // 群组总数
    private byte totalTimers; // 定时器总数
    private byte totalScenes; // 场景总数
    private byte totalTasks; // 服务器任务总数；
    private byte totallinkages; // 联动总数


    /**
     * Leaves version null and every total 0, which looks the same as a reply reporting zero of
     * each kind.
     */
    public RemoteControlInfo() {
        super();
    }

    /**
     * @return the version
     */
    public String getVersion() {
        return version;
    }

    /**
     * @param version the version to set
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * @return the totalUsers
     */
    public byte getTotalUsers() {
        return totalUsers;
    }

    /**
     * @param totalUsers the totalUsers to set
     */
    public void setTotalUsers(byte totalUsers) {
        this.totalUsers = totalUsers;
    }

    /**
     * @return the totalDevices
     */
    public byte getTotalDevices() {
        return totalDevices;
    }

    /**
     * @param totalDevices the totalDevices to set
     */
    public void setTotalDevices(byte totalDevices) {
        this.totalDevices = totalDevices;
    }

    /**
     * @return the totalGroups
     */
    public byte getTotalGroups() {
        return totalGroups;
    }

    /**
     * @param totalGroups the totalGroups to set
     */
    public void setTotalGroups(byte totalGroups) {
        this.totalGroups = totalGroups;
    }

    /**
     * @return the totalTimers
     */
    public byte getTotalTimers() {
        return totalTimers;
    }

    /**
     * @param totalTimers the totalTimers to set
     */
    public void setTotalTimers(byte totalTimers) {
        this.totalTimers = totalTimers;
    }

    /**
     * @return the totalScenes
     */
    public byte getTotalScenes() {
        return totalScenes;
    }

    /**
     * @param totalScenes the totalScenes to set
     */
    public void setTotalScenes(byte totalScenes) {
        this.totalScenes = totalScenes;
    }

    /**
     * @return the totalTasks
     */
    public byte getTotalTasks() {
        return totalTasks;
    }

    /**
     * @param totalTasks the totalTasks to set
     */
    public void setTotalTasks(byte totalTasks) {
        this.totalTasks = totalTasks;
    }

    /**
     * @return the totallinkages
     */
    public byte getTotallinkages() {
        return totallinkages;
    }

    /**
     * @param totallinkages the totallinkages to set
     */
    public void setTotallinkages(byte totallinkages) {
        this.totallinkages = totallinkages;
    }

    

    /**
     * @param version
     * @param totalUsers
     * @param totalDevices
     * @param totalGroups
     * @param totalTimers
     * @param totalScenes
     * @param totalTasks
     * @param totallinkages
     */
    public RemoteControlInfo(String version, byte totalUsers, byte totalDevices, byte totalGroups, byte totalTimers,
            byte totalScenes, byte totalTasks, byte totallinkages) {
        // The seven byte parameters share one type, so swapping two of them at a call site still
        // compiles and silently stores counts in the wrong fields. Keep callers in the declared
        // order: users, devices, groups, timers, scenes, tasks, linkages.
        super();
        this.version = version;
        this.totalUsers = totalUsers;
        this.totalDevices = totalDevices;
        this.totalGroups = totalGroups;
        this.totalTimers = totalTimers;
        this.totalScenes = totalScenes;
        this.totalTasks = totalTasks;
        this.totallinkages = totallinkages;
    }

    @Override
    public String toString() {
        // Totals print signed, so any count above 127 shows as a negative number here.
        return "RemoteControlInfo [version=" + version + ", totalUsers=" + totalUsers + ", totalDevices="
                + totalDevices + ", totalGroups=" + totalGroups + ", totalTimers=" + totalTimers + ", totalScenes="
                + totalScenes + ", totalTasks=" + totalTasks + ", totallinkages=" + totallinkages + "]";
    }

}

/*
 * Serializable holder for one gateway's firmware version, serial number, LAN address, login user
 * and password, and its totals of devices, groups, scenes, tasks and timers. Each value is written
 * through its setter, and only the version has a getter here.
 */
package com.valletix.n_life.info;

import java.io.Serializable;

/**
 * 网关信息：版本、sn、用户、密码与各项数量
 */
public class GateWayInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String version;  // 版本
    private String sn;  // 网关sn
    private String ip;  // 局域网地址
    private String user;  // 用户
    private String passwrd;  // 密码
    /**
     * Each total is one signed byte, so a caller that widens it to int gets a negative number for
     * raw values above 127 unless it masks with 0xFF.
     */
    private byte totalDevices;  // 设备数
    private byte totalGroup;  // 分组数
    private byte totalScenes;  // 场景数
    private byte totalTasks;  // 任务数
    private byte totalTimers;  // 定时数

    /**
     * The strings stay null and every total stays 0 until the setters run.
     */
    public GateWayInfo() {

    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setPasswrd(String passwrd) {
        this.passwrd = passwrd;
    }

    public void setTotalDevices(byte totalDevices) {
        this.totalDevices = totalDevices;
    }

    public void setTotalGroup(byte totalGroup) {
        this.totalGroup = totalGroup;
    }

    public void setTotalScenes(byte totalScenes) {
        this.totalScenes = totalScenes;
    }

    public void setTotalTasks(byte totalTasks) {
        this.totalTasks = totalTasks;
    }

    public void setTotalTimers(byte totalTimers) {
        this.totalTimers = totalTimers;
    }
}

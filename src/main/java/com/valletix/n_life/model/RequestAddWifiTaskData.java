/*
 * Holds the full description of a Wi-Fi device task: its ID and type, a name, the target device, a
 * time of day with a week value, a task state, and a command with its data bytes. Only the
 * no-argument constructor exists, so every field is filled through a setter, and any field left
 * unset stays 0 or null.
 */
package com.valletix.n_life.model;

/**
 * Wi-Fi 设备任务的请求参数
 */
public class RequestAddWifiTaskData {

    private int taskId;  // 任务ID
    private int taskType;  // 任务类型
    private String taskName;  // 任务名称
    private byte[] uid;  // 设备短地址
    /**
     * The time is split into separate hour, minute and second ints, and each setter accepts any
     * int, so values such as 25 or 61 are kept as given.
     */
    private int minute;  // 分
    private int hour;  // 时
    private int second;  // 秒
    private int week;  // 星期
    private int tstate;  // 任务状态
    private int cmd;  // 命令
    /**
     * The array is stored by reference, so a caller that reuses it after setData changes what this
     * request returns.
     */
    private byte[] data;  // 命令数据

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public byte[] getUid() {
        return uid;
    }

    public void setUid(byte[] uid) {
        this.uid = uid;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getTstate() {
        return tstate;
    }

    public void setTstate(int tstate) {
        this.tstate = tstate;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public RequestAddWifiTaskData() {

    }
}

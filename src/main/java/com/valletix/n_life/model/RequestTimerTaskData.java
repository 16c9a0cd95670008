/*
 * Describes a timer task that either runs one device command or triggers a scene, together with
 * its ID, its name and its firing time as week, hour, minute and second. taskType picks the
 * branch: with type 1 the address, command and value apply, and with type 2 only sceneId does.
 * Fields the chosen branch does not use stay at 0 or null, and nothing here enforces that pairing.
 */
package com.valletix.n_life.model;

/**
 * 定时任务（设备或场景）的请求参数；taskType 1为设备，2为场景
 */
public class RequestTimerTaskData {

    private int taskId;  // 任务ID
    private int taskType;  // 任务类型
    private String taskName;  // 任务名称
    /**
     * The time fields accept any int, and no check ties hour, minute or second to clock ranges.
     */
    private int week;  // 星期
    private int hour;  // 时
    private int minute;  // 分
    private int second;  // 秒
    /**
     * The address is held by reference, so if two tasks share one array, a later change to it
     * affects both.
     */
    private byte[] uid;  // 设备短地址
    private int cmd;  // 设备命令
    private int value;  // 命令参数
    private int sceneId;  // 场景ID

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

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public byte[] getUid() {
        return uid;
    }

    public void setUid(byte[] uid) {
        this.uid = uid;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getSceneId() {
        return sceneId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public RequestTimerTaskData() {

    }
}

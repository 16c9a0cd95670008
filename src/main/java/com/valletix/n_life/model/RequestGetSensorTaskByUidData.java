/*
 * Selects sensor tasks by device short address and task type; the two-argument constructor sets
 * both, while the no-argument one leaves the address null and the type 0.
 */
package com.valletix.n_life.model;

/**
 * 根据设备获取传感器任务的请求参数
 */
public class RequestGetSensorTaskByUidData {

    private byte[] uid;  // 设备短地址
    private int taskType;  // 任务类型

    public byte[] getUid() {
        return uid;
    }

    public void setUid(byte[] uid) {
        this.uid = uid;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public RequestGetSensorTaskByUidData() {

    }

    public RequestGetSensorTaskByUidData(byte[] uid, int taskType) {
        this.uid = uid;
        this.taskType = taskType;
    }
}

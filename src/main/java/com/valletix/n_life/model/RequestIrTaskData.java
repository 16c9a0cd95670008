/*
 * Holds an infrared device task request: state, task id, task type and a task detail object. Its
 * constructors set either the type and detail or the id and type; state is set only through its
 * setter.
 */
package com.valletix.n_life.model;

import com.valletix.n_life.info.IrTaskInfo;

/**
 * 添加场景中红外设备状态任务、签到或者签离时间中新增的请求数据
 * 
 */
public class RequestIrTaskData {
    private byte state; /* Task state */
    private byte taskid; /* Task ID */
    private byte tasktype; /* Task Type */
    private IrTaskInfo irTaskInfo; /* Task Information */

    public byte getTasktype() {
        return tasktype;
    }

    public void setTasktype(byte tasktype) {
        this.tasktype = tasktype;
    }

    public IrTaskInfo getIrTaskInfo() {
        return irTaskInfo;
    }

    public void setIrTaskInfo(IrTaskInfo irTaskInfo) {
        this.irTaskInfo = irTaskInfo;
    }

    public RequestIrTaskData(byte tasktype, IrTaskInfo irTaskInfo) {
        super();
        this.tasktype = tasktype;
        this.irTaskInfo = irTaskInfo;
    }

    public RequestIrTaskData() {
        super();
    }

    public byte getTaskid() {
        return taskid;
    }

    public void setTaskid(byte taskid) {
        this.taskid = taskid;
    }

    /**
     * Both parameters are bytes, in the order taskid then tasktype, so swapping them compiles
     * silently. irTaskInfo stays null and state stays 0.
     */
    public RequestIrTaskData(byte taskid, byte tasktype) {
        super();
        this.taskid = taskid;
        this.tasktype = tasktype;
    }

    public byte getState() {
        return state;
    }

    public void setState(byte state) {
        this.state = state;
    }

}

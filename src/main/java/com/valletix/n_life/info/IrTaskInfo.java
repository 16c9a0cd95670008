/*
 * Carries the parameters of an infrared task as a serializable bean: the add/modify/delete flag,
 * id, name, type, target irid, timer action, state, key and command contents. Three constructors
 * set different subsets and leave the rest at defaults; infraredcode and taskflag are set only
 * through setters.
 */
package com.valletix.n_life.info;

import java.io.Serializable;
import java.util.Arrays;

public class IrTaskInfo implements Serializable{ // 红外任务实体类，用于传参
    private String infraredcode;
    /**
     * Defaults to 0, so a bean whose setTaskflag is never called reads as an add request.
     */
    private int taskflag = 0; //taskflag 为0：新增 1:修改 2:删除
    private short taskId; // 任务ID
    private String taskName; // 任务名称
    private byte taskType; // 任务类型 0:按键任务 1：定时任务
    private byte[] irid; // ID
    private TaskTimerAction taskTimerAction; // 单按键任务：次数22代表长按操作，cmdaction代表是否连续动作
    private int state;
    private byte key;
    private IrTaskCmdInfo irtaskCmdInfo; //联动任务操作指令内容
    public int getTaskflag() {
        return taskflag;
    }

    public void setTaskflag(int taskflag) {
        this.taskflag = taskflag;
    }

    public String getInfraredcode() {
        return infraredcode;
    }

    public void setInfraredcode(String infraredcode) {
        this.infraredcode = infraredcode;
    }

    public byte getKey() {
        return key;
    }

    public void setKey(byte key) {
        this.key = key;
    }
    public IrTaskInfo() {
    }

    /**
     * Sets only name, type, irid and timer action; taskId stays 0, and state, key and
     * irtaskCmdInfo stay at 0 or null.
     */
    public IrTaskInfo(String taskName, byte taskType, byte[] irid,
                      TaskTimerAction taskTimerAction) {
        super();
        this.taskName = taskName;
        this.taskType = taskType;
        this.irid = irid;
        this.taskTimerAction = taskTimerAction;
    }
    /**
     * Extends the four-argument form with state, key and command contents; taskId still stays 0.
     */
    public IrTaskInfo(String taskName, byte taskType, byte[] irid,
                      TaskTimerAction taskTimerAction,int state,byte key,IrTaskCmdInfo irtaskCmdInfo) {
        super();
        this.taskName = taskName;
        this.taskType = taskType;
        this.irid = irid;
        this.taskTimerAction = taskTimerAction;
        this.state=state;
        this.key=key;
        this.irtaskCmdInfo=irtaskCmdInfo;
    }
    /**
     * Sets id, name, type and state but leaves irid, taskTimerAction and irtaskCmdInfo null, so
     * code reading them after this constructor must handle null.
     */
    public IrTaskInfo(short taskId,String taskName, byte taskType,int state) {
        this.taskId=taskId;
        this.taskName = taskName;
        this.taskType = taskType;
        this.state=state;
    }
    public int getState() {
        return state;
    }
    public void setState(int state) {
        this.state = state;
    }
    public short getTaskId() {
        return taskId;
    }

    public void setTaskId(short taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public byte getTaskType() {
        return taskType;
    }

    public void setTaskType(byte taskType) {
        this.taskType = taskType;
    }

    public byte[] getIrid() {
        return irid;
    }

    public void setIrid(byte[] irid) {
        this.irid = irid;
    }

    public TaskTimerAction getTaskTimerAction() {
        return taskTimerAction;
    }

    public void setTaskTimerAction(TaskTimerAction taskTimerAction) {
        this.taskTimerAction = taskTimerAction;
    }

    public IrTaskCmdInfo getIrtaskCmdInfo() {
        return irtaskCmdInfo;
    }

    public void setIrtaskCmdInfo(IrTaskCmdInfo irtaskCmdInfo) {
        this.irtaskCmdInfo = irtaskCmdInfo;
    }

    @Override
    public String toString() {
        // Leaves out infraredcode and taskflag, so two beans differing only there print the same;
        // taskTimerAction and irtaskCmdInfo use their own toString.
        return "IrTaskInfo [taskId=" + taskId + ", taskName=" + taskName
                + ", taskType=" + taskType + ", irid=" + Arrays.toString(irid)
                + ", taskTimerAction=" + taskTimerAction + ", state="+state+ ", key="+key+", irtaskCmdInfo="
                + irtaskCmdInfo + "]";
    }
}

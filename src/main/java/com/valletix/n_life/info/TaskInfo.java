/*
 * Serializable description of one gateway task in one of two shapes. A timed task has a
 * TaskTimerAction plus either a device action or a scene id. A trigger task has a TaskDeviceAction
 * as its condition plus either a DeviceTaskInfo or a scene id as its action, with biaoshi telling
 * which. Each constructor fills only the fields of its shape and leaves the rest null or 0, so
 * which getters return data depends on the constructor used.
 */
package com.valletix.n_life.info;

import com.valletix.n_life.model.DeviceTaskInfo;

import java.io.Serializable;

/**
 * 网关任务：定时任务（设备或场景）与传感器触发任务
 */
public class TaskInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int taskId;  // 任务ID
    private String taskName;  // 任务名称
    private int taskType;  // 任务类型，1设备，2场景
    private byte taskState;  // 任务状态，0禁用，1启用
    private TaskTimerAction taskTimerAction;  // 定时动作
    private DeviceTaskInfo deviceTaskInfo;  // 执行的设备动作
    private TaskDeviceAction taskDeviceAction;  // 触发条件
    private byte sceneId;  // 执行的场景
    private int biaoshi;  // 标识，1为设备动作，2为场景

    public TaskInfo() {

    }

    public TaskInfo(int taskId, String taskName, int taskType, TaskTimerAction taskTimerAction, DeviceTaskInfo deviceTaskInfo) {
        this.taskId = taskId;
        this.taskName = taskName;
        this.taskType = taskType;
        this.taskTimerAction = taskTimerAction;
        this.deviceTaskInfo = deviceTaskInfo;
    }

    public TaskInfo(int taskId, String taskName, int taskType, TaskTimerAction taskTimerAction, DeviceTaskInfo deviceTaskInfo, byte taskState) {
        // Reuses the device-timer constructor and then adds the state, which that constructor
        // leaves at 0.
        this(taskId, taskName, taskType, taskTimerAction, deviceTaskInfo);
        this.taskState = taskState;
    }

    /**
     * Scene timer as listed by scene: the state comes before the scene id.
     */
    public TaskInfo(int taskId, String taskName, int taskType, TaskTimerAction taskTimerAction, byte taskState, byte sceneId) {
        this.taskId = taskId;
        this.taskName = taskName;
        this.taskType = taskType;
        this.taskTimerAction = taskTimerAction;
        this.taskState = taskState;
        this.sceneId = sceneId;
    }

    /**
     * Scene timer from the task list: the scene id comes before the int state.
     */
    public TaskInfo(int taskId, String taskName, int taskType, TaskTimerAction taskTimerAction, byte sceneId, int taskState) {
        // Narrows the int state to a byte and passes it to the other scene-timer constructor in
        // that constructor's order; the cast keeps only the low 8 bits, so a state of 257 becomes
        // 1.
        this(taskId, taskName, taskType, taskTimerAction, (byte) taskState, sceneId);
    }

    /**
     * Trigger task whose action is a device.
     */
    public TaskInfo(int taskId, String taskName, TaskDeviceAction taskDeviceAction, DeviceTaskInfo deviceTaskInfo, int biaoshi) {
        // The trigger constructors leave taskType, taskState and taskTimerAction unset, so for
        // these tasks getTaskType and getTaskState return 0 and getTaskTimerAction returns null.
        this.taskId = taskId;
        this.taskName = taskName;
        this.taskDeviceAction = taskDeviceAction;
        this.deviceTaskInfo = deviceTaskInfo;
        this.biaoshi = biaoshi;
    }

    /**
     * Trigger task whose action is a scene.
     */
    public TaskInfo(int taskId, String taskName, TaskDeviceAction taskDeviceAction, byte sceneId, int biaoshi) {
        this.taskId = taskId;
        this.taskName = taskName;
        this.taskDeviceAction = taskDeviceAction;
        this.sceneId = sceneId;
        this.biaoshi = biaoshi;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public byte getTaskState() {
        return taskState;
    }

    public void setTaskState(int taskState) {
        // The int is narrowed to a byte, keeping its low 8 bits in the same way as the scene-timer
        // constructor.
        this.taskState = (byte) taskState;
    }

    public TaskTimerAction getTaskTimerAction() {
        return taskTimerAction;
    }

    public DeviceTaskInfo getDeviceTaskInfo() {
        return deviceTaskInfo;
    }

    public TaskDeviceAction getTaskDeviceAction() {
        return taskDeviceAction;
    }

    public byte getSceneId() {
        return sceneId;
    }

    public int getBiaoshi() {
        return biaoshi;
    }
}

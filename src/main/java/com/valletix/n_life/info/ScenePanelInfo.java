package com.valletix.n_life.info;

import com.valletix.n_life.utils.Test16Binary;

import java.io.Serializable;
import java.util.List;

/**
 * 开关下任务
 */
public class ScenePanelInfo implements Serializable{
    private byte[] uid; // 参照设备uid
    private int taskType; // 任务编号
    /**
     * Holds ScenePanelTask entries. That class has no toString override, so this part of toString
     * shows class names and hashes only.
     */
    private List<ScenePanelTask> taskList; // 联动动作

    /**
     * @return the uid
     */
    public byte[] getUid() {
        return uid;
    }

    /**
     * @param uid the uid to set
     */
    public void setUid(byte[] uid) {
        // The caller's array is kept by reference, not copied.
        this.uid = uid;
    }

    /**
     * @return the taskType
     */
    public int getTaskType() {
        return taskType;
    }

    /**
     * @param taskType the taskType to set
     */
    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    /**
     * @return the taskList
     */
    public List<ScenePanelTask> getTaskList() {
        return taskList;
    }

    /**
     * @param taskList the taskList to set
     */
    public void setTaskList(List<ScenePanelTask> taskList) {
        this.taskList = taskList;
    }

    /**
     * @param uid
     * @param taskType
     * @param taskList
     */
    public ScenePanelInfo(byte[] uid, int taskType, List<ScenePanelTask> taskList) {
        super();
        this.uid = uid;
        this.taskType = taskType;
        this.taskList = taskList;
    }

    /**
     * Leaves uid and taskList null and taskType 0.
     */
    public ScenePanelInfo() {
        super();
    }

    

    @Override
    public String toString() {
        return "ScenePanelInfo [uid=" + Test16Binary.bytes2hex03(uid) + ", taskType=" + taskType
                + ", taskList=" + taskList + "]";
    }

}

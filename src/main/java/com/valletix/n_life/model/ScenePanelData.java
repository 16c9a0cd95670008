/*
 * Holds a keyUid byte array, a task type byte, a list of ScenePanelTask and an ieeeAddr byte
 * array. The four constructors fill different subsets of these, so any field not passed stays null
 * or 0. Arrays and the list are kept by reference, not copied.
 */
package com.valletix.n_life.model;

import com.valletix.n_life.info.ScenePanelTask;

import java.util.List;

public class ScenePanelData {
    private byte [] keyUid;

    private byte taskType;

    private List<ScenePanelTask> taskList;

    private byte[] ieeeAddr;

    public byte[] getKeyUid() {
        return keyUid;
    }

    public void setKeyUid(byte[] keyUid) {
        this.keyUid = keyUid;
    }

    public byte getTaskType() {
        return taskType;
    }

    public void setTaskType(byte taskType) {
        this.taskType = taskType;
    }

    public List<ScenePanelTask> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<ScenePanelTask> taskList) {
        this.taskList = taskList;
    }

    public byte[] getIeeeAddr() {
        return ieeeAddr;
    }

    public void setIeeeAddr(byte[] ieeeAddr) {
        this.ieeeAddr = ieeeAddr;
    }

    /**
     * Sets keyUid and the task fields only; ieeeAddr stays null.
     */
    public ScenePanelData(byte[] keyUid, byte taskType, List<ScenePanelTask> taskList) {
        this.keyUid = keyUid;
        this.taskType = taskType;
        this.taskList = taskList;
    }

    public ScenePanelData() {
    }

    public ScenePanelData(byte[] keyUid) {
        this.keyUid = keyUid;
    }

    /**
     * Sets the two byte arrays only; taskType stays 0 and taskList stays null, so code that reads
     * the list must handle null.
     */
    public ScenePanelData(byte[] keyUid, byte[] ieeeAddr) {
        this.keyUid = keyUid;
        this.ieeeAddr = ieeeAddr;
    }

}

/*
 * Holds the fields of a linkage request: a type byte, an int id, a name, a status byte, and two
 * lists, one of LinkageCondition and one of LinkageTask. Every field is filled through a plain
 * setter, and none of the setters checks its value.
 */
package com.valletix.n_life.model;

import com.valletix.n_life.info.LinkageCondition;
import com.valletix.n_life.info.LinkageTask;

import java.util.List;

public class RequestLinkageData {
    private byte linkageType;

    private int linkageId;

    private String linkageName;

    private byte linkageStatus;

    /**
     * The list is kept by reference, so changes the caller makes after setting it show up in what
     * getConditionList returns. It stays null until setConditionList is called.
     */
    private List<LinkageCondition> conditionList;

    /**
     * Follows the same sharing rule as conditionList and stays null if never set, so readers must
     * check it before iterating.
     */
    private List<LinkageTask> taskList;

    public byte getLinkageType() {
        return linkageType;
    }

    public void setLinkageType(byte linkageType) {
        this.linkageType = linkageType;
    }

    public int getLinkageId() {
        return linkageId;
    }

    public void setLinkageId(int linkageId) {
        this.linkageId = linkageId;
    }

    public String getLinkageName() {
        return linkageName;
    }

    public void setLinkageName(String linkageName) {
        this.linkageName = linkageName;
    }

    public List<LinkageCondition> getConditionList() {
        return conditionList;
    }

    public void setConditionList(List<LinkageCondition> conditionList) {
        this.conditionList = conditionList;
    }

    public List<LinkageTask> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<LinkageTask> taskList) {
        this.taskList = taskList;
    }

    public byte getLinkageStatus() {
        return linkageStatus;
    }

    public void setLinkageStatus(byte linkageStatus) {
        this.linkageStatus = linkageStatus;
    }
}

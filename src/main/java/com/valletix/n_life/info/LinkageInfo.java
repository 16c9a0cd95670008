package com.valletix.n_life.info;

import java.io.Serializable;
import java.util.List;

/**
 * 联动模板对象
 * 
 */
public class LinkageInfo implements Serializable {
    /**
     * Nothing here checks linkageType against conditionList. A type of 1 with several conditions,
     * or an empty list, is stored as given.
     */
    private byte linkageType; // 联动类型:1单个条件,2多个和条件,3多个或条件
    private int linkageId;// 联动id
    private String linkageName; // 联动名字
    private List<LinkageCondition> conditionList; // 触发条件
    private List<LinkageTask> taskList; // 联动动作
    /**
     * Only 0 and 1 are described, but any int passes through unchecked.
     */
    private int status; // 0 未启用，1启用

    /**
     * Both lists stay null until set, so callers iterating getConditionList or getTaskList must
     * handle null.
     */
    public LinkageInfo() {
    }

    /**
     * @return the linkageType
     */
    public byte getLinkageType() {
        return linkageType;
    }

    /**
     * @param linkageType the linkageType to set
     */
    public void setLinkageType(byte linkageType) {
        this.linkageType = linkageType;
    }

    /**
     * @return the linkageId
     */
    public int getLinkageId() {
        return linkageId;
    }

    /**
     * @param linkageId the linkageId to set
     */
    public void setLinkageId(int linkageId) {
        this.linkageId = linkageId;
    }

    /**
     * @return the linkageName
     */
    public String getLinkageName() {
        return linkageName;
    }

    /**
     * @param linkageName the linkageName to set
     */
    public void setLinkageName(String linkageName) {
        this.linkageName = linkageName;
    }

    /**
     * @return the conditionList
     */
    public List<LinkageCondition> getConditionList() {
        return conditionList;
    }

    /**
     * @param conditionList the conditionList to set
     */
    public void setConditionList(List<LinkageCondition> conditionList) {
        // The list is kept by reference, so adding to the caller's list afterwards changes this
        // linkage.
        this.conditionList = conditionList;
    }

    /**
     * @return the taskList
     */
    public List<LinkageTask> getTaskList() {
        return taskList;
    }

    /**
     * @param taskList the taskList to set
     */
    public void setTaskList(List<LinkageTask> taskList) {
        this.taskList = taskList;
    }

    /**
     * @return the status
     */
    public int getStatus() {
        return status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * @param linkageType
     * @param linkageId
     * @param linkageName
     * @param conditionList
     * @param taskList
     * @param status
     */
    public LinkageInfo(byte linkageType, int linkageId, String linkageName, List<LinkageCondition> conditionList,
            List<LinkageTask> taskList, int status) {
        super();
        this.linkageType = linkageType;
        this.linkageId = linkageId;
        this.linkageName = linkageName;
        this.conditionList = conditionList;
        this.taskList = taskList;
        this.status = status;
    }

    @Override
    public String toString() {
        // The lists print through the toString of LinkageCondition and LinkageTask, so one call
        // prints every condition and task.
        return "LinkageInfo [linkageType=" + linkageType + ", linkageId=" + linkageId + ", linkageName="
                + linkageName + ", conditionList=" + conditionList + ", taskList=" + taskList + ", status=" + status
                + "]";
    }
}

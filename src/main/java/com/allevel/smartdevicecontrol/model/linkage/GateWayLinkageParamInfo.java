/*
 * Mutable holder that bundles a task name with a list of LinkageTask and a list of
 * LinkageCondition objects from the com.valletix.n_life.info library, with plain getters and
 * setters and no checks.
 */
package com.allevel.smartdevicecontrol.model.linkage;

import com.valletix.n_life.info.LinkageCondition;
import com.valletix.n_life.info.LinkageTask;

import java.util.List;

/**
 * 网关设备联动参数.
 */

public class GateWayLinkageParamInfo {
    /**
     * Both lists stay null until set, and the getters hand back the stored reference itself, so a
     * caller that adds to or clears a returned list changes the one held here.
     */
    private List<LinkageTask> linkageTaskList;
    private List<LinkageCondition> linkageConditionList;
    private String taskName;

    public List<LinkageTask> getLinkageTaskList() {
        return linkageTaskList;
    }

    public void setLinkageTaskList(List<LinkageTask> linkageTaskList) {
        this.linkageTaskList = linkageTaskList;
    }

    public List<LinkageCondition> getLinkageConditionList() {
        return linkageConditionList;
    }

    public void setLinkageConditionList(List<LinkageCondition> linkageConditionList) {
        this.linkageConditionList = linkageConditionList;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }
}

/*
 * Groups a task name with a list of _LinkageCondition wrappers and a list of _LinkageTask entries.
 * Both lists start null and are stored and returned by reference, so edits made through a getter
 * change the list held here.
 */
package com.allevel.smartdevicecontrol.model.linkage.gateway;

import java.util.List;

public class _LinkageTaskInfo {
    private String taskName;

    private List<_LinkageCondition> linkageConditionList;

    private List<_LinkageTask> linkageTaskList;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public List<_LinkageCondition> getLinkageConditionList() {
        return linkageConditionList;
    }

    public void setLinkageConditionList(List<_LinkageCondition> linkageConditionList) {
        this.linkageConditionList = linkageConditionList;
    }

    public List<_LinkageTask> getLinkageTaskList() {
        return linkageTaskList;
    }

    public void setLinkageTaskList(List<_LinkageTask> linkageTaskList) {
        this.linkageTaskList = linkageTaskList;
    }
}

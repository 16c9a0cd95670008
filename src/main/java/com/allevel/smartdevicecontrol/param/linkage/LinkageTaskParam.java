/*
 * Collects the fields of one linkage task through write-only setters. With no getters, the values
 * are read back only by reflection-based serialization such as Gson. All nine fields are strings,
 * flag-like ones such as isExecution included, so callers pass their text form.
 */
package com.allevel.smartdevicecontrol.param.linkage;

/**
 * Task entry serialized by getTaskParamJson; Gson writes each field that is set.
 */
public class LinkageTaskParam {

    /**
     * A field that is never set stays null, and Gson leaves null fields out of its output by
     * default.
     */
    private String taskId;
    private String taskName;
    private String taskType;
    private String type;
    private String isExecution;
    private String relation;
    private String gatewayTaskId;
    private String sn;
    private String loginName;

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIsExecution(String isExecution) {
        this.isExecution = isExecution;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setGatewayTaskId(String gatewayTaskId) {
        this.gatewayTaskId = gatewayTaskId;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
}

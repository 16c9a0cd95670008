/*
 * Carries a single task name; RequestUpdateTaskData extends this class, adds a task ID and reuses
 * this name field.
 */
package com.valletix.n_life.model;

/**
 * 添加传感器任务的请求参数
 */
public class RequestAddTaskData {

    private String taskName;  // 任务名称

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public RequestAddTaskData() {

    }

    public RequestAddTaskData(String taskName) {
        this.taskName = taskName;
    }
}

/*
 * Extends RequestAddTaskData with a task ID, so it inherits the name field and its accessors.
 */
package com.valletix.n_life.model;

/**
 * 更新传感器任务的请求参数
 */
public class RequestUpdateTaskData extends RequestAddTaskData {

    private int taskId;  // 任务ID

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public RequestUpdateTaskData() {

    }

    public RequestUpdateTaskData(int taskId, String taskName) {
        // Passes the name to the parent constructor, since the inherited field is private to
        // RequestAddTaskData.
        super(taskName);
        this.taskId = taskId;
    }
}

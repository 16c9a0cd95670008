/*
 * Holds a timer task ID and a new name; it has the same two fields as RequestUpdateTaskData but
 * does not extend RequestAddTaskData.
 */
package com.valletix.n_life.model;

/**
 * 更新定时任务的请求参数
 */
public class RequestUpdateTimerTaskData {

    private int taskId;  // 任务ID
    private String taskName;  // 任务名称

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

    public RequestUpdateTimerTaskData() {

    }

    /**
     * Takes the ID before the name, in the same order as the RequestUpdateTaskData constructor.
     */
    public RequestUpdateTimerTaskData(int taskId, String taskName) {
        this.taskId = taskId;
        this.taskName = taskName;
    }
}

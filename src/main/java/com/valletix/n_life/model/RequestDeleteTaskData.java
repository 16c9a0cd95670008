/*
 * Holds the list of task or linkage IDs to delete; the list is kept by reference and is null until
 * set.
 */
package com.valletix.n_life.model;

import java.util.List;

/**
 * 删除任务或联动的请求参数
 */
public class RequestDeleteTaskData {

    private List<Integer> taskIds;  // 任务ID列表

    public List<Integer> getTaskIds() {
        return taskIds;
    }

    public void setTaskIds(List<Integer> taskIds) {
        this.taskIds = taskIds;
    }

    public RequestDeleteTaskData() {

    }

    public RequestDeleteTaskData(List<Integer> taskIds) {
        this.taskIds = taskIds;
    }
}

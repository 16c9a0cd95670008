/*
 * Identifies one task by number and type, for requests that fetch or delete it.
 */
package com.valletix.n_life.model;

/**
 * 请求负载中的任务信息（适用于：获取任务信息、删除任务）
 * 
 */
public class RequestGetTaskInfoData {
  private int taskId;     // 任务编号
  private byte taskType;  // 任务类型
  
  
  public int getTaskId() {
    return taskId;
  }

  public void setTaskId(int taskId) {
    this.taskId = taskId;
  }

  public RequestGetTaskInfoData(int taskId, byte taskType) {
    super();
    this.taskId = taskId;
    this.taskType = taskType;
  }
  
  /**
   * Leaves taskId and taskType at 0 until the setters run.
   */
  public RequestGetTaskInfoData() {
        super();
  }
  
  public byte getTaskType() {
        return taskType;
  }

   public void setTaskType(byte taskType) {
     this.taskType = taskType;
   }
    
    

}

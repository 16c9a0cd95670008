/*
 * Holds a device's address bytes and a task type for listing that device's tasks.
 */
package com.valletix.n_life.model;

/**
 * 根据设备获取任务信息列表的请求参数
 * 
 */
public class RequestGetTaskByUidData {
  private byte[] uid;
  private byte taskType;

  public byte[] getUid() {
    return uid;
  }

  public void setUid(byte[] uid) {
    this.uid = uid;
  }
  public byte getTaskType() {
    return taskType;
  }

  public void setTaskType(byte taskType) {
    this.taskType = taskType;
  }

  public RequestGetTaskByUidData(byte[] uid, byte taskType) {
    super();
    this.uid = uid;
    this.taskType = taskType;
  }
  
  public RequestGetTaskByUidData() {
    super();
  }
  
  /**
   * Sets only the address, so taskType stays 0. The no-argument form leaves the address null as
   * well.
   */
  public RequestGetTaskByUidData(byte[] uid) {
        super();
        this.uid = uid;
    }

}

/*
 * Holds the scene id and optional task type for listing the tasks under a scene.
 */
package com.valletix.n_life.model;

/**
 * 根据情景获取任务信息列表:
 *
 */
public class RequestGetTaskBySceneIdData {
  private int sceneId;
  private byte taskType;

  /**
   * There is no no-argument constructor; this one leaves taskType at 0.
   */
  public RequestGetTaskBySceneIdData(int sceneId) {
    super();
    this.sceneId = sceneId;
  }
  
  public RequestGetTaskBySceneIdData(int sceneId, byte taskType) {
    super();
    this.sceneId = sceneId;
    this.taskType = taskType;
  }

  public byte getTaskType() {
    return taskType;
  }

  public void setTaskType(byte taskType) {
    this.taskType = taskType;
  }

  public int getSceneId() {
    return sceneId;
  }

  public void setSceneId(int sceneId) {
    this.sceneId = sceneId;
  }
  
  
}

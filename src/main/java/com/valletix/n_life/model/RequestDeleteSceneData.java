/*
 * Names the scene to delete by its int ID, which stays 0 when the object is built with the
 * no-argument constructor.
 */
package com.valletix.n_life.model;

/**
 * 删除场景的请求参数
 */
public class RequestDeleteSceneData {

    private int sceneId;  // 场景ID

    public int getSceneId() {
        return sceneId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public RequestDeleteSceneData() {

    }

    public RequestDeleteSceneData(int sceneId) {
        this.sceneId = sceneId;
    }
}

/*
 * Names the scene whose members are fetched by its int ID; the no-argument constructor leaves the
 * ID at 0.
 */
package com.valletix.n_life.model;

/**
 * 获取场景成员的请求参数
 */
public class RequestGetSceneMemberData {

    private int sceneId;  // 场景ID

    public int getSceneId() {
        return sceneId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public RequestGetSceneMemberData() {

    }

    public RequestGetSceneMemberData(int sceneId) {
        this.sceneId = sceneId;
    }
}

/*
 * Renames a scene, picked by its int ID, to the given name string.
 */
package com.valletix.n_life.model;

/**
 * 修改场景名称的请求参数
 */
public class RequestUpdateSceneNameData {

    private int sceneId;  // 场景ID
    private String sceneName;  // 场景名称

    public int getSceneId() {
        return sceneId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public RequestUpdateSceneNameData() {

    }

    /**
     * Sets both fields at once; the no-argument constructor leaves the ID at 0 and the name null.
     */
    public RequestUpdateSceneNameData(int sceneId, String sceneName) {
        this.sceneId = sceneId;
        this.sceneName = sceneName;
    }
}

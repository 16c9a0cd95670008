/*
 * Mutable holder for one scene's descriptive values, all Strings.
 * SceneParamJsonUtil.getBsnSenceParamJson serializes it with Gson and wraps the result as the only
 * element of a JSON array.
 */
package com.allevel.smartdevicecontrol.param.scene;

public class SceneParam {

    /**
     * Field names are the JSON keys Gson writes, and null fields are left out by default, so
     * renaming a field changes the payload.
     */
    private String sceneName;

    private String loginName;

    private String sn;

    private String sceneImgName;

    private String isExecution;

    private String sceneType;

    private String sceneId;

    /**
     * Kept apart from sceneId. Both are written as separate keys when both are set.
     */
    private String gatewaySceneId;

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getSceneImgName() {
        return sceneImgName;
    }

    public void setSceneImgName(String sceneImgName) {
        this.sceneImgName = sceneImgName;
    }

    public String getIsExecution() {
        return isExecution;
    }

    public void setIsExecution(String isExecution) {
        this.isExecution = isExecution;
    }

    public String getSceneType() {
        return sceneType;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getGatewaySceneId() {
        return gatewaySceneId;
    }

    public void setGatewaySceneId(String gatewaySceneId) {
        this.gatewaySceneId = gatewaySceneId;
    }
}

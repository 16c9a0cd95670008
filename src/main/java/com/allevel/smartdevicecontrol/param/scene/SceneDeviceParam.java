/*
 * Mutable holder for one device entry of a scene, with every value kept as a String.
 * SceneParamJsonUtil.getSenceDeviceParamJson turns a list of these into a JSON array with Gson, so
 * each field name here becomes a JSON key.
 */
package com.allevel.smartdevicecontrol.param.scene;

/**
 * Gson reads these fields directly by reflection, not through the getters and setters. Renaming a
 * field therefore changes its JSON key even if its accessors keep their old names.
 */
public class SceneDeviceParam {

    /**
     * With Gson's default settings, a field left null is left out of the output entirely, so an
     * unset value produces no key rather than a null entry.
     */
    private String deviceId;

    private String todoDeviceId;

    private String todoClientId;

    private String todoSn;

    private String todoToken;

    private String todoCmd;

    private String todoCmdType;

    private String todoPara;

    /**
     * The delay is stored and serialized as text, so "5" and "05" stay distinct here and no
     * numeric check is made.
     */
    private String todoDelay;

    private String todoState;

    /**
     * Because Gson uses the field name, the key is "isExecution", not a bean-style "execution".
     */
    private String isExecution;

    private String sceneDeviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getTodoDeviceId() {
        return todoDeviceId;
    }

    public void setTodoDeviceId(String todoDeviceId) {
        this.todoDeviceId = todoDeviceId;
    }

    public String getTodoClientId() {
        return todoClientId;
    }

    public void setTodoClientId(String todoClientId) {
        this.todoClientId = todoClientId;
    }

    public String getTodoSn() {
        return todoSn;
    }

    public void setTodoSn(String todoSn) {
        this.todoSn = todoSn;
    }

    public String getTodoToken() {
        return todoToken;
    }

    public void setTodoToken(String todoToken) {
        this.todoToken = todoToken;
    }

    public String getTodoCmd() {
        return todoCmd;
    }

    public void setTodoCmd(String todoCmd) {
        this.todoCmd = todoCmd;
    }

    public String getTodoCmdType() {
        return todoCmdType;
    }

    public void setTodoCmdType(String todoCmdType) {
        this.todoCmdType = todoCmdType;
    }

    public String getTodoPara() {
        return todoPara;
    }

    public void setTodoPara(String todoPara) {
        this.todoPara = todoPara;
    }

    public String getTodoDelay() {
        return todoDelay;
    }

    public void setTodoDelay(String todoDelay) {
        this.todoDelay = todoDelay;
    }

    public String getTodoState() {
        return todoState;
    }

    public void setTodoState(String todoState) {
        this.todoState = todoState;
    }

    public String getIsExecution() {
        return isExecution;
    }

    public void setIsExecution(String isExecution) {
        this.isExecution = isExecution;
    }

    public String getSceneDeviceId() {
        return sceneDeviceId;
    }

    public void setSceneDeviceId(String sceneDeviceId) {
        this.sceneDeviceId = sceneDeviceId;
    }
}

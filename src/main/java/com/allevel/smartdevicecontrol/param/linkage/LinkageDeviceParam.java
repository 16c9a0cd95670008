/*
 * Holds the values for one device action of a linkage as strings.
 * LinkageTaskParamJsonUtil.getLinkageDeviceJson turns it into JSON, and ParamBuilderUtil shares
 * instances and lists of it. Gson takes each JSON key from the field name and leaves out null
 * fields, so renaming a field changes the key sent out.
 */
package com.allevel.smartdevicecontrol.param.linkage;

public class LinkageDeviceParam {
    @Override
    public String toString() {
        // Lists all eleven fields with their values in single quotes. A null field prints as
        // 'null', so in this text it can't be told apart from the string null.
        return "LinkageDeviceParam{" +
                "deviceId='" + deviceId + '\'' +
                ", isExecution='" + isExecution + '\'' +
                ", sceneId='" + sceneId + '\'' +
                ", todoClientId='" + todoClientId + '\'' +
                ", todoCmd='" + todoCmd + '\'' +
                ", todoCmdType='" + todoCmdType + '\'' +
                ", todoDelay='" + todoDelay + '\'' +
                ", todoPara='" + todoPara + '\'' +
                ", todoSn='" + todoSn + '\'' +
                ", todoState='" + todoState + '\'' +
                ", todoToken='" + todoToken + '\'' +
                '}';
    }

    private String deviceId;
    private String isExecution;
    private String sceneId;
    private String todoClientId;
    private String todoCmd;
    private String todoCmdType;
    private String todoDelay;
    private String todoPara;
    private String todoSn;
    private String todoState;
    /**
     * A default-constructed instance serializes to {} because every field starts null and Gson
     * skips null fields.
     */
    private String todoToken;
    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getIsExecution() {
        return isExecution;
    }

    public void setIsExecution(String isExecution) {
        this.isExecution = isExecution;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getTodoClientId() {
        return todoClientId;
    }

    public void setTodoClientId(String todoClientId) {
        this.todoClientId = todoClientId;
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

    public String getTodoDelay() {
        return todoDelay;
    }

    public void setTodoDelay(String todoDelay) {
        this.todoDelay = todoDelay;
    }

    public String getTodoPara() {
        return todoPara;
    }

    public void setTodoPara(String todoPara) {
        this.todoPara = todoPara;
    }

    public String getTodoSn() {
        return todoSn;
    }

    public void setTodoSn(String todoSn) {
        this.todoSn = todoSn;
    }

    public String getTodoState() {
        return todoState;
    }

    public void setTodoState(String todoState) {
        this.todoState = todoState;
    }

    public String getTodoToken() {
        return todoToken;
    }

    public void setTodoToken(String todoToken) {
        this.todoToken = todoToken;
    }
}

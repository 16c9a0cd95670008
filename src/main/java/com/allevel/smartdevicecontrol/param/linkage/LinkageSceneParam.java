/*
 * Holds one scene action of a linkage as strings. LinkageSceneParam lists are turned into a JSON
 * array by LinkageTaskParamJsonUtil.getSceneListJson, and ParamBuilderUtil keeps one such list in
 * shared static state. Gson names each JSON key after its field, so the field names are the names
 * that appear in the JSON.
 */
package com.allevel.smartdevicecontrol.param.linkage;

public class LinkageSceneParam {
    /**
     * All fields start null, and the setters store whatever string is passed, including null or an
     * empty string.
     */
    private String sceneId;
    private String todoCmd;
    private String isExecution;
    private String todoDelay;
    private String todoPara;
    private String todoSn;
    private String taskTodoDeviceId;
    private String todoState;
    private String sceneType;

    @Override
    public String toString() {
        return "LinkageSceneParam{" +
                "sceneId='" + sceneId + '\'' +
                ", todoCmd='" + todoCmd + '\'' +
                ", isExecution='" + isExecution + '\'' +
                ", todoDelay='" + todoDelay + '\'' +
                ", todoPara='" + todoPara + '\'' +
                ", todoSn='" + todoSn + '\'' +
                ", taskTodoDeviceId='" + taskTodoDeviceId + '\'' +
                '}';
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getTodoCmd() {
        return todoCmd;
    }

    public void setTodoCmd(String todoCmd) {
        this.todoCmd = todoCmd;
    }

    public String getIsExecution() {
        return isExecution;
    }

    public void setIsExecution(String isExecution) {
        this.isExecution = isExecution;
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

    public String getTaskTodoDeviceId() {
        return taskTodoDeviceId;
    }

    public void setTaskTodoDeviceId(String taskTodoDeviceId) {
        this.taskTodoDeviceId = taskTodoDeviceId;
    }

    public String getTodoState() {
        return todoState;
    }

    public void setTodoState(String todoState) {
        this.todoState = todoState;
    }

    public String getSceneType() {
        return sceneType;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }
}

/*
 * Plain holder for three String values, bsnTask, bsnTaskTriggerDevice and bsnTaskTodoDevice, each
 * with a getter and setter that pass the value through unchanged.
 */
package com.allevel.smartdevicecontrol.model.linkage;

/**
 * Http联动参数.
 */

public class HttpLinkageParamInfo {
    /**
     * Every field starts as null and the setters accept null or empty strings as given, so a value
     * read back may be null if it was never set.
     */
    private String bsnTask;
    private String bsnTaskTriggerDevice;
    private String bsnTaskTodoDevice;

    public String getBsnTask() {
        return bsnTask;
    }

    public void setBsnTask(String bsnTask) {
        this.bsnTask = bsnTask;
    }

    public String getBsnTaskTriggerDevice() {
        return bsnTaskTriggerDevice;
    }

    public void setBsnTaskTriggerDevice(String bsnTaskTriggerDevice) {
        this.bsnTaskTriggerDevice = bsnTaskTriggerDevice;
    }

    public String getBsnTaskTodoDevice() {
        return bsnTaskTodoDevice;
    }

    public void setBsnTaskTodoDevice(String bsnTaskTodoDevice) {
        this.bsnTaskTodoDevice = bsnTaskTodoDevice;
    }
}

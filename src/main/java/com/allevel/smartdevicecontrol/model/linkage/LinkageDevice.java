package com.allevel.smartdevicecontrol.model.linkage;

import com.allevel.smartdevicecontrol.model.Device;

import java.io.Serializable;

/**
 * 联动设备.
 */

public class LinkageDevice implements Serializable {
    /**
     * Stored as isChecked but exposed through isChecked() and setChecked(), so bean-style tools
     * see a boolean property named checked.
     */
    private boolean isChecked;
    private Device device;
    private IRDevice irDevice;

    /**
     * Stored as plain strings; no delay or parameter is parsed or range-checked here.
     */
    private String todoPara; //执行状态参数
    private String todoDelayTime;//延时时间
    private String todoState;

    private String uType;

    public String getTodoState() {
        return todoState;
    }

    public void setTodoState(String todoState) {
        this.todoState = todoState;
    }

    public String getuType() {
        return uType;
    }

    public void setuType(String uType) {
        this.uType = uType;
    }

    public String getTodoPara() {
        return todoPara;
    }

    public void setTodoPara(String todoPara) {
        this.todoPara = todoPara;
    }

    public String getTodoDelayTime() {
        return todoDelayTime;
    }

    public void setTodoDelayTime(String todoDelayTime) {
        this.todoDelayTime = todoDelayTime;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public IRDevice getIrDevice() {
        return irDevice;
    }

    public void setIrDevice(IRDevice irDevice) {
        this.irDevice = irDevice;
    }
}

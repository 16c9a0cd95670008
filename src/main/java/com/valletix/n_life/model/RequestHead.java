/*
 * Holds only the control type int; RequestMessage pairs one of these with a data object whose
 * class matches that type.
 */
package com.valletix.n_life.model;

/**
 * 请求消息头
 */
public class RequestHead {

    /**
     * 控制类型：ControlTypeEnum、IrControlTypeEnum 或 WifiControlTypeEnum 的值
     */
    private int controlType;

    public int getControlType() {
        return controlType;
    }

    public void setControlType(int controlType) {
        this.controlType = controlType;
    }

    public RequestHead() {

    }

    public RequestHead(int controlType) {
        this.controlType = controlType;
    }
}

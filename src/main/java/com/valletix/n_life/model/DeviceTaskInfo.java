/*
 * Serializable device action run by a task or scene, made of the target address, a command byte
 * and the command data. The two-argument constructor leaves the command at 0, so callers that need
 * a command must use the three-argument constructor or setCommand.
 */
package com.valletix.n_life.model;

import java.io.Serializable;

/**
 * 任务或场景中要执行的设备动作：设备地址、命令与命令数据
 */
public class DeviceTaskInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private byte[] uid;      // 设备短地址
    private byte command;    // 命令，如 ControlTypeEnum.SET_DEVICE_STATE
    private byte[] data;     // 命令数据，第一个字节为状态或参数

    public byte[] getUid() {
        return uid;
    }

    public void setUid(byte[] uid) {
        this.uid = uid;
    }

    public byte getCommand() {
        return command;
    }

    public void setCommand(byte command) {
        this.command = command;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * This form leaves uid and data null and the command 0 until the setters run.
     */
    public DeviceTaskInfo() {

    }

    public DeviceTaskInfo(byte[] uid, byte[] data) {
        this.uid = uid;
        this.data = data;
    }

    public DeviceTaskInfo(byte[] uid, byte command, byte[] data) {
        this.uid = uid;
        this.command = command;
        this.data = data;
    }
}

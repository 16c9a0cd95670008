/*
 * Mutable holder for one scene member. The byte arrays are stored and returned by reference, so
 * changing an array after a set or get also changes this member. No length of uid or data is
 * enforced here.
 */
package com.valletix.n_life.model;

/**
 * 场景成员：设备地址、执行的命令、8字节命令数据和延时
 */
public class SceneMemberInfo {

    private byte[] uid;      // 设备短地址
    private byte command;    // 0x8E 开关，0x9A 窗帘
    private byte[] data;     // 8字节命令数据，第一个字节为参数
    private byte delayTime;  // 延时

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

    public byte getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(byte delayTime) {
        this.delayTime = delayTime;
    }
}

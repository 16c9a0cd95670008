package com.valletix.n_life.info;

import java.io.Serializable;

/**
 * 定时动作：重复模式（按星期的位）和时、分、秒
 */
public class TaskTimerAction implements Serializable {

    private static final long serialVersionUID = 1L;

    private byte workMode;  // 重复模式
    private byte h;  // 时
    private byte m;  // 分
    private byte s;  // 秒

    public TaskTimerAction() {

    }

    /**
     * Timer bodies of the gateway carry minute and hour next to the device endpoint; the endpoint
     * is not part of the timer, so the repeat mode and second stay 0.
     */
    public TaskTimerAction(int m, int h, int endPoint) {
        this.m = (byte) m;
        this.h = (byte) h;
    }

    /**
     * Order: repeat mode, hour, minute, second.
     */
    public TaskTimerAction(byte workMode, byte h, byte m, byte s) {
        this.workMode = workMode;
        this.h = h;
        this.m = m;
        this.s = s;
    }

    /**
     * Task list bodies give the behaviour (repeat mode), hour, endpoint, coefficient and minute;
     * the endpoint and coefficient do not belong to the timer.
     */
    public TaskTimerAction(int workMode, int h, int endPoint, int coefficient, int m) {
        this.workMode = (byte) workMode;
        this.h = (byte) h;
        this.m = (byte) m;
    }

    public byte getWorkMode() {
        return workMode;
    }

    public void setWorkMode(byte workMode) {
        this.workMode = workMode;
    }

    public byte getH() {
        return h;
    }

    public void setH(byte h) {
        this.h = h;
    }

    public byte getM() {
        return m;
    }

    public void setM(byte m) {
        this.m = m;
    }

    public byte getS() {
        return s;
    }

    public void setS(byte s) {
        this.s = s;
    }
}

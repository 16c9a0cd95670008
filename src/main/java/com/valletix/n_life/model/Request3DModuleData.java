/*
 * Holds the three values of a 3D fingerprint learning request, a lock address, a member ID and an
 * on/off state, which can be set through the constructor or the setters.
 */
package com.valletix.n_life.model;

/**
 * 设置3D指纹学习功能的请求参数
 */
public class Request3DModuleData {

    private byte[] injectorCode;  // 门锁地址
    private int userId;  // 成员ID
    private int state;  // 开关状态

    public byte[] getInjectorCode() {
        return injectorCode;
    }

    public void setInjectorCode(byte[] injectorCode) {
        this.injectorCode = injectorCode;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Request3DModuleData() {

    }

    /**
     * The array is stored as passed, so later changes the caller makes to it show through
     * getInjectorCode.
     */
    public Request3DModuleData(byte[] injectorCode, int userId, int state) {
        this.injectorCode = injectorCode;
        this.userId = userId;
        this.state = state;
    }
}

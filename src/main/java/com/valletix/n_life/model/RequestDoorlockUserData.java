/*
 * Describes a door lock user to add or delete: the lock's short address, a user ID and type, a
 * name, a password and a validity window.
 */
package com.valletix.n_life.model;

/**
 * 添加或删除门锁用户的请求参数
 */
public class RequestDoorlockUserData {

    private byte[] uid;  // 设备短地址
    private int userId;  // 用户ID
    private int userType;  // 用户类型
    private String userName;  // 用户名
    private String password;  // 密码
    /**
     * By its field comment, this array holds 12 bytes, the start time in bytes 0 to 5 and the end
     * time in bytes 6 to 11, but setEffectiveTime accepts an array of any length.
     */
    private byte[] effectiveTime;  // 有效时间：开始、结束各 6 字节

    public byte[] getUid() {
        return uid;
    }

    public void setUid(byte[] uid) {
        this.uid = uid;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public byte[] getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(byte[] effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public RequestDoorlockUserData() {

    }
}

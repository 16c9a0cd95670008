/*
 * Holds the values used by requests to this door lock: the lock's short address, a state, a user
 * ID and type, a nickname and a password. Only the no-argument constructor exists, so each field
 * is set by its own setter, and any field left unset stays 0 or null.
 */
package com.valletix.n_life.model;

/**
 * 公元门锁的请求参数
 */
public class RequestGyDoorlockData {

    private byte[] uid;  // 设备短地址
    private int state;  // 状态
    private int userId;  // 用户ID
    private int userType;  // 用户类型
    private String alias;  // 昵称
    private String password;  // 密码

    public byte[] getUid() {
        return uid;
    }

    public void setUid(byte[] uid) {
        this.uid = uid;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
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

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public RequestGyDoorlockData() {

    }
}

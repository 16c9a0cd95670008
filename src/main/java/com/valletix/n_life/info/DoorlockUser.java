/*
 * Serializable record of one door-lock user, kept with the address of the lock it belongs to, in
 * plain fields with getters and setters and no checks. The lock address and validity period stay
 * raw bytes, while the user name, password and creation time are strings, so the bytes are decoded
 * elsewhere.
 */
package com.valletix.n_life.info;

import java.io.Serializable;

/**
 * 门锁用户
 */
public class DoorlockUser implements Serializable {

    private static final long serialVersionUID = 1L;

    private byte[] uid;  // 门锁地址
    private int userid;  // 用户ID
    private int userType;  // 用户类型
    private String username;  // 用户名
    private String value;  // 密码
    private byte[] effectiveTime;  // 有效时间
    private String createTime;  // 创建时间
    private int src;  // 用户来源

    /**
     * The fields start null or 0 until the setters fill them.
     */
    public DoorlockUser() {

    }

    public byte[] getUid() {
        return uid;
    }

    public void setUid(byte[] uid) {
        this.uid = uid;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public byte[] getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(byte[] effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }
}

/*
 * Record of one door-lock user, filled in one step by its constructor. It has no setters, and only
 * the type, alias, user number and password have getters.
 */
package com.valletix.n_life.info;

import java.io.Serializable;

/**
 * 公元门锁用户
 */
public class LockUserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int userType;  // 用户类型
    private String alias;  // 昵称
    private int userId;  // 用户编号
    private int keyCount;  // 钥匙数量
    /**
     * The creation time is an int rather than a string, so its unit is set by whoever builds the
     * object.
     */
    private int createTime;  // 创建时间
    private String password;  // 密码

    public LockUserInfo(int userType, String alias, int userId, int keyCount, int createTime, String password) {
        this.userType = userType;
        this.alias = alias;
        this.userId = userId;
        this.keyCount = keyCount;
        this.createTime = createTime;
        this.password = password;
    }

    public int getUserType() {
        return userType;
    }

    public String getAlias() {
        return alias;
    }

    public int getUserId() {
        return userId;
    }

    public String getPassword() {
        return password;
    }
}

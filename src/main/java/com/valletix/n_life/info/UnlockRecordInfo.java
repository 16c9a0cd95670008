/*
 * Record of one door-lock unlock, set once through the constructor and read back through getters;
 * it has no setters.
 */
package com.valletix.n_life.info;

import java.io.Serializable;

/**
 * 门锁开锁记录
 */
public class UnlockRecordInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int userid;  // 用户ID
    private int recordId;  // 记录ID
    /**
     * As its field comment says, this holds the unlock method, and getUserType returns it
     * unchanged.
     */
    private int userType;  // 开锁方式
    private String username;  // 用户名
    private String unlockTime;  // 开锁时间

    /**
     * The arguments are stored as given, with no null or range checks, so the time keeps whatever
     * string form the caller passes.
     */
    public UnlockRecordInfo(int userid, int recordId, int userType, String username, String unlockTime) {
        this.userid = userid;
        this.recordId = recordId;
        this.userType = userType;
        this.username = username;
        this.unlockTime = unlockTime;
    }

    public int getUserid() {
        return userid;
    }

    public int getRecordId() {
        return recordId;
    }

    public int getUserType() {
        return userType;
    }

    public String getUsername() {
        return username;
    }

    public String getUnlockTime() {
        return unlockTime;
    }
}

/*
 * Holds one lock unlock record as five plain fields. They are filled all at once through the
 * five-argument constructor, or one by one through the no-argument constructor and the setters;
 * being Serializable, instances can be written with Java serialization.
 */
package com.valletix.n_life.info;

import java.io.Serializable;

public class LockUnlockRecordInfo implements Serializable{
    private int recordId;
    private int permission;
    private int unlockType;
    private String username;
    /**
     * Kept as given text; nothing here parses or checks its format.
     */
    private String unlockTime;

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public int getUnlockType() {
        return unlockType;
    }

    public void setUnlockType(int unlockType) {
        this.unlockType = unlockType;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUnlockTime() {
        return unlockTime;
    }

    public void setUnlockTime(String unlockTime) {
        this.unlockTime = unlockTime;
    }

    /**
     * @param recordId
     * @param permission
     * @param unlockType
     * @param username
     * @param unlockTime
     */
    public LockUnlockRecordInfo(int recordId, int permission, int unlockType, String username, String unlockTime) {
        super();
        // Each argument is stored as passed, with no range or null checks.
        this.recordId = recordId;
        this.permission = permission;
        this.unlockType = unlockType;
        this.username = username;
        this.unlockTime = unlockTime;
    }

    /**
     * Leaves the int fields at 0 and the strings null until the setters run.
     */
    public LockUnlockRecordInfo() {
        super();
    }
    

}

/*
 * One unlock entry held as three strings: a name, the unlock way and a time. It is built through
 * the three-argument constructor or created empty and then filled through setters.
 */
package com.allevel.smartdevicecontrol.model;

public class UserLockRecord {

    /**
     * The capitalized field names stay internal; the accessors expose them as name and unlockWay.
     */
    private String Name;

    private String UnlockWay;

    private String time;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getUnlockWay() {
        return UnlockWay;
    }

    public void setUnlockWay(String unlockWay) {
        UnlockWay = unlockWay;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public UserLockRecord(String name, String unlockWay, String time) {
        Name = name;
        UnlockWay = unlockWay;
        this.time = time;
    }

    public UserLockRecord() {
    }
}

/*
 * Serializable holder for a group's id, flags and name, all strings with plain getters and setters
 * and no checks, so each field stays null until set.
 */
package com.allevel.smartdevicecontrol.model;

import java.io.Serializable;

public class GroupInfo implements Serializable {
    private String groupId;
    private String flags;
    private String groupname;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId( String groupId) {
        this.groupId = groupId;
    }

    public String getFlags() {
        return flags;
    }

    public void setFlags(String flags) {
        this.flags = flags;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }
}

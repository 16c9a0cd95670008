package com.allevel.smartdevicecontrol.model;

import java.io.Serializable;

/**
 * A gateway area (room) as the area screens show it.
 */
public class Area implements Serializable {

    private static final long serialVersionUID = 1L;

    private short groupId;
    private String groupName;
    private int resourceId;

    public short getGroupId() {
        return groupId;
    }

    public void setGroupId(short groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getResourceId() {
        return resourceId;
    }
}

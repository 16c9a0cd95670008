package com.allevel.smartdevicecontrol.model;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;

import java.io.Serializable;

/**
 * A gateway area (room) as the area screens show it.
 */
public class Area implements Serializable {

    private static final long serialVersionUID = 1L;

    private short groupId;
    private String groupName;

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

    /** The picture AddAreaFragment stored for this name, else the first room picture. */
    public int getResourceId() {
        int picked = BaseApplication.getApplication().getInt("area_icon_res_" + groupName);
        return picked != 0 ? picked : R.drawable.sence_pic_01;
    }
}

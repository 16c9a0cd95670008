/*
 * Holds an area's id and name plus a space SN id, a space user id and a default flag, all as
 * strings, and can be used wherever an AreaModel is expected. The one-argument constructor sets
 * only the area id, so the other four fields stay null until set.
 */
package com.allevel.smartdevicecontrol.model;

public class FootBean implements AreaModel {
    String areaId;
    String areaName;
    private String spaceSnId;
    private String spaceUserId;
    private String isDefault;

    public FootBean(String areaId) {
        this.areaId = areaId;
    }

    /**
     * Arguments come in the order id, name, default flag, space SN id, space user id. This differs
     * from the field order, and since all five are strings, a swapped pair still compiles.
     */
    public FootBean(String areaId, String areaName, String isDefault, String spaceSnId, String spaceUserId) {
        this.areaId = areaId;
        this.areaName = areaName;
        this.isDefault = isDefault;
        this.spaceSnId = spaceSnId;
        this.spaceUserId = spaceUserId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getSpaceSnId() {
        return spaceSnId;
    }

    public void setSpaceSnId(String spaceSnId) {
        this.spaceSnId = spaceSnId;
    }

    public String getSpaceUserId() {
        return spaceUserId;
    }

    public void setSpaceUserId(String spaceUserId) {
        this.spaceUserId = spaceUserId;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }
}

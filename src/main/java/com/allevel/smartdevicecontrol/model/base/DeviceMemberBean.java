package com.allevel.smartdevicecontrol.model.base;

/**
 * A member of an NB lock; isAdmin 1 marks the administrator.
 */
public class DeviceMemberBean {

    private String username;
    private String alias;
    private int isAdmin;

    public String getUsername() {
        return username;
    }

    public String getAlias() {
        return alias;
    }

    public int getIsAdmin() {
        return isAdmin;
    }
}

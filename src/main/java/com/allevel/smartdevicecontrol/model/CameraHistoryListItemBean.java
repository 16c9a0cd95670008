package com.allevel.smartdevicecontrol.model;

/**
 * One camera the account held before; state tells whether it can be recovered.
 */
public class CameraHistoryListItemBean {

    private String name;
    private String uid;
    private int state;

    public CameraHistoryListItemBean(String name, String uid, int state) {
        this.name = name;
        this.uid = uid;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    public int getState() {
        return state;
    }
}

package com.allevel.smartdevicecontrol.model;

/**
 * One recorded picture of a camera's history: its address and its time text (yyyyMMdd...).
 */
public class CameraHistoryListBean {

    private String url;
    private String time;

    public CameraHistoryListBean(String url, String time) {
        this.url = url;
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public String getTime() {
        return time;
    }
}

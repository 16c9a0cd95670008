/*
 * Carries one lock record whose fields are only read. Only status can be changed from outside,
 * through setStatus. The other fields, checked included, have no setters here, so they keep their
 * defaults (0, null or false) unless written by reflection.
 */
package com.allevel.smartdevicecontrol.model.base;

/**
 * One unlock or alarm record of an NB lock. status 0 is an alarm not yet handled.
 */
public class AlarmRecordBean {

    private int id;
    private String uname;
    private String content;
    private String text;
    private String date;
    private String time;
    private int status;
    private boolean checked;

    public int getId() {
        return id;
    }

    public String getUname() {
        return uname;
    }

    public String getContent() {
        return content;
    }

    public String getText() {
        return text;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isChecked() {
        return checked;
    }
}

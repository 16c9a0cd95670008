/*
 * Holds one stored sensor warning, with its date and time kept as separate text fields.
 */
package com.allevel.smartdevicecontrol.model;

/**
 * A sensor warning kept in the local database.
 */
public class WarningMessage {

    /**
     * Row id, 0 until set.
     */
    private int id;
    private String message;
    private String date;
    private String time;
    private String uid;
    /**
     * A short, so values from wider types need a cast before setAttrId.
     */
    private short attrId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public short getAttrId() {
        return attrId;
    }

    public void setAttrId(short attrId) {
        this.attrId = attrId;
    }
}

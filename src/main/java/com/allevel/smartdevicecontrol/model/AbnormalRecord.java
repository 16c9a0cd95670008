/*
 * Holds one exception entry as plain mutable fields with paired getters and setters and no checks,
 * so the id, event code and both time texts carry whatever the caller sets.
 */
package com.allevel.smartdevicecontrol.model;

/**
 * One lock exception record shown in the exception warning list; checked marks it for deletion.
 */
public class AbnormalRecord {

    private int recordId;
    private int event;
    private String abnormalTime;
    private String formatDate;
    /**
     * Starts false on every new record, so nothing is marked until setChecked(true) is called.
     */
    private boolean checked;

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public String getAbnormalTime() {
        return abnormalTime;
    }

    public void setAbnormalTime(String abnormalTime) {
        this.abnormalTime = abnormalTime;
    }

    public String getFormatDate() {
        return formatDate;
    }

    public void setFormatDate(String formatDate) {
        this.formatDate = formatDate;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

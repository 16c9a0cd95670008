/*
 * Pairs a date string with the list of OpenRecordDay entries for it. The list reference is stored
 * and returned as given, without copying.
 */
package com.allevel.smartdevicecontrol.model;

import java.util.List;

public class OpenRecord {

    private String date;
    private List<OpenRecordDay> recordDays;

    public OpenRecord() {
    }

    public OpenRecord(String date, List<OpenRecordDay> recordDays) {
        this.date = date;
        this.recordDays = recordDays;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<OpenRecordDay> getRecordDays() {
        return recordDays;
    }

    public void setRecordDays(List<OpenRecordDay> recordDays) {
        this.recordDays = recordDays;
    }
}

/*
 * One temporary-password record, made of free-form strings for month, time, phone number, phone
 * name and status. It is filled either in one step by the five-argument constructor or built empty
 * and filled through setters; nothing is parsed or checked.
 */
package com.allevel.smartdevicecontrol.model;

public class TemPwdRecords {

    private String monthDate;

    private String timeDate;

    private String phoneNumber;

    private String phoneName;

    private String temPwdStatus;

    public String getMonthDate() {
        return monthDate;
    }

    public void setMonthDate(String monthDate) {
        this.monthDate = monthDate;
    }

    public String getTimeDate() {
        return timeDate;
    }

    public void setTimeDate(String timeDate) {
        this.timeDate = timeDate;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneName() {
        return phoneName;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    public String getTemPwdStatus() {
        return temPwdStatus;
    }

    public void setTemPwdStatus(String temPwdStatus) {
        this.temPwdStatus = temPwdStatus;
    }

    /**
     * Stores the arguments in the given order without checks. All five are Strings, so a swapped
     * argument still compiles but lands in the wrong field.
     */
    public TemPwdRecords(String monthDate, String timeDate, String phoneNumber, String phoneName, String temPwdStatus) {
        this.monthDate = monthDate;
        this.timeDate = timeDate;
        this.phoneNumber = phoneNumber;
        this.phoneName = phoneName;
        this.temPwdStatus = temPwdStatus;
    }

    public TemPwdRecords() {
    }
}

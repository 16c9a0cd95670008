/*
 * Wraps an UnlockRecordInfo together with a formatted date string and a checked flag, keeping
 * display state next to the record it belongs to. The wrapped info is held by reference and stays
 * null until set.
 */
package com.allevel.smartdevicecontrol.model;

import com.valletix.n_life.info.UnlockRecordInfo;

public class UnlockRecord {

    /**
     * Set on its own and never derived from unlockRecordInfo, so whoever fills the wrapper must
     * keep the two in step.
     */
    private String formatDate;

    private boolean isChecked;

    private UnlockRecordInfo unlockRecordInfo;

    public UnlockRecordInfo getUnlockRecordInfo() {
        return unlockRecordInfo;
    }

    public void setUnlockRecordInfo(UnlockRecordInfo unlockRecordInfo) {
        this.unlockRecordInfo = unlockRecordInfo;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * @return the formatDate
     */
    public String getFormatDate() {
        return formatDate;
    }

    /**
     * @param formatDate the formatDate to set
     */
    public void setFormatDate(String formatDate) {
        this.formatDate = formatDate;
    }

}

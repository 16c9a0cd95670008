package com.allevel.smartdevicecontrol.model;

/**
 * One alarm record of a device; createTime is the raw time text and formatDate its day used for
 * searching.
 */
public class AbnormalRecords {

    private int recordId;
    private String srcDevName;
    private String createTime;
    private String formatDate;
    private boolean checked;

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public String getSrcDevName() {
        return srcDevName;
    }

    public void setSrcDevName(String srcDevName) {
        this.srcDevName = srcDevName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFormatDate(String formatDate) {
        this.formatDate = formatDate;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

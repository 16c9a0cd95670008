/*
 * Describes which alarm records to query or delete: a device address, a start and end time held as
 * strings, and a list of record IDs.
 */
package com.valletix.n_life.model;

import java.util.List;

/**
 * 查询或删除报警记录的请求参数
 */
public class RequestAlarmRecordsData {

    private byte[] uid;  // 设备短地址
    private String startTime;  // 开始时间
    private String endTime;  // 结束时间
    /**
     * The list is the same object the caller passed to setRecordIds, and it is null until that
     * setter is called.
     */
    private List<Integer> recordIds;  // 记录ID列表

    public byte[] getUid() {
        return uid;
    }

    public void setUid(byte[] uid) {
        this.uid = uid;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<Integer> getRecordIds() {
        return recordIds;
    }

    public void setRecordIds(List<Integer> recordIds) {
        this.recordIds = recordIds;
    }

    public RequestAlarmRecordsData() {

    }
}

/*
 * Carries the parameters shared by door lock user, unlock record and abnormal record requests;
 * each request fills only the fields it needs and leaves the rest at 0 or null. Unlike
 * RequestAlarmRecordsData, this class holds the time range as byte arrays rather than strings.
 */
package com.valletix.n_life.model;

import java.util.List;

/**
 * 门锁用户、开锁记录与异常记录的请求参数
 */
public class RequestDoorlockData {

    private byte[] uid;  // 设备短地址
    private int userId;  // 用户ID
    private String userName;  // 用户名
    /**
     * Both time arrays are stored by reference with no length check, so their layout is whatever
     * the caller builds.
     */
    private byte[] startTime;  // 开始时间
    private byte[] endTime;  // 结束时间
    private List<Integer> recordIds;  // 记录ID列表
    /**
     * type and state are bare ints, and their meaning depends on the request that carries them.
     */
    private int type;  // 类型
    private int state;  // 状态

    public byte[] getUid() {
        return uid;
    }

    public void setUid(byte[] uid) {
        this.uid = uid;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public byte[] getStartTime() {
        return startTime;
    }

    public void setStartTime(byte[] startTime) {
        this.startTime = startTime;
    }

    public byte[] getEndTime() {
        return endTime;
    }

    public void setEndTime(byte[] endTime) {
        this.endTime = endTime;
    }

    public List<Integer> getRecordIds() {
        return recordIds;
    }

    public void setRecordIds(List<Integer> recordIds) {
        this.recordIds = recordIds;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public RequestDoorlockData() {

    }
}

/*
 * Gathers in one object every parameter a K1 door lock command might need: the lock address, the
 * user and key identity, a type, paging values, a name and password, a time range held as strings,
 * and an ID list. Each command reads only part of it, and no setter clears any other field, so an
 * instance reused across commands keeps the values an earlier command set.
 */
package com.valletix.n_life.model;

import java.util.List;

/**
 * K1门锁的请求参数，各命令只用到其中一部分
 */
public class RequestK1DeviceData {

    private byte[] injectorCode;  // 门锁地址
    private int userId;  // 成员ID
    private int keyType;  // 钥匙类型
    private int keyId;  // 钥匙ID
    private int type;  // 类型
    /**
     * page and size start at 0 and accept any int, including negative values.
     */
    private int page;  // 页码
    private int size;  // 每页条数
    private String name;  // 名称
    private String password;  // 密码
    /**
     * Unlike the byte-array times in RequestDoorlockData, the start and end times here are
     * strings.
     */
    private String startTime;  // 开始时间
    private String endTime;  // 结束时间
    /**
     * The ID list is held by reference and is null until setIds is called.
     */
    private List<Integer> ids;  // ID列表

    public byte[] getInjectorCode() {
        return injectorCode;
    }

    public void setInjectorCode(byte[] injectorCode) {
        this.injectorCode = injectorCode;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getKeyType() {
        return keyType;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    public int getKeyId() {
        return keyId;
    }

    public void setKeyId(int keyId) {
        this.keyId = keyId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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

    public List<Integer> getIds() {
        return ids;
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }

    public RequestK1DeviceData() {

    }
}

/*
 * Serializable record of one K1 temporary password: its id, name, digits, key id and state, plus
 * the times it was added and used, kept as strings. The fields are plain and unchecked.
 */
package com.valletix.n_life.info;

import java.io.Serializable;

/**
 * K1 门锁临时密码
 */
public class K1TemPassworkInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The id and state are boxed, so they read back null until set, which keeps an unset value
     * apart from 0; pwdId is primitive and defaults to 0.
     */
    private Integer id;  // 密码ID
    private String name;  // 名称
    private String number;  // 密码
    private int pwdId;  // 钥匙ID
    private Integer state;  // 状态
    private String addTime;  // 添加时间
    private String operTime;  // 使用时间

    public K1TemPassworkInfo() {

    }

    public Integer getId() {
        return id;
    }

    /**
     * Like setState, this setter takes a primitive int that is autoboxed, so neither boxed field
     * can be reset to null through its setter.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getPwdId() {
        return pwdId;
    }

    public void setPwdId(int pwdId) {
        this.pwdId = pwdId;
    }

    public Integer getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getOperTime() {
        return operTime;
    }

    public void setOperTime(String operTime) {
        this.operTime = operTime;
    }
}

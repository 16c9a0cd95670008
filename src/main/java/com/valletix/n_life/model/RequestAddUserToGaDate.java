/*
 * Pairs a user name and a password for adding a user to the gateway; both are plain strings that
 * stay null until set.
 */
package com.valletix.n_life.model;

/**
 * 向网关添加用户的请求参数
 */
public class RequestAddUserToGaDate {

    private String userName;  // 用户名
    private String password;  // 密码

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public RequestAddUserToGaDate() {

    }

    /**
     * Stores both strings exactly as given, with no check for null or empty values.
     */
    public RequestAddUserToGaDate(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }
}

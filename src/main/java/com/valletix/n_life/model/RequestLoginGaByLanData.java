/*
 * Holds the user name and password for logging in to a gateway over the local network; its fields
 * match those of RequestAddUserToGaDate, but it is a separate class.
 */
package com.valletix.n_life.model;

/**
 * 局域网登录网关的请求参数
 */
public class RequestLoginGaByLanData {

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

    public RequestLoginGaByLanData() {

    }

    public RequestLoginGaByLanData(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }
}

/*
 * Plain mutable holder of a gateway sn, a user name and a password. Nothing is validated, and the
 * empty constructor leaves all three fields null until the setters fill them.
 */
package com.valletix.n_life.model;

/**
 * 用户绑定网关的请求参数
 */
public class RequestUserToGaDate {

    private String sn;  // 网关sn
    private String userName;  // 用户名
    private String password;  // 密码

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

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

    public RequestUserToGaDate() {

    }

    public RequestUserToGaDate(String sn, String userName, String password) {
        this.sn = sn;
        this.userName = userName;
        this.password = password;
    }
}

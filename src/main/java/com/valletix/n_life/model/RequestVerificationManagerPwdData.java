/*
 * Plain mutable holder that pairs a gateway sn with a password. Null or empty strings pass through
 * the constructor and the setters unchanged.
 */
package com.valletix.n_life.model;

/**
 * 验证网关管理密码的请求参数
 */
public class RequestVerificationManagerPwdData {

    private String sn;  // 网关sn
    private String password;  // 管理密码

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public RequestVerificationManagerPwdData() {

    }

    public RequestVerificationManagerPwdData(String sn, String password) {
        this.sn = sn;
        this.password = password;
    }
}

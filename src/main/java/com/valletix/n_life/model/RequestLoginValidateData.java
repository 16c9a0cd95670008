/*
 * Holds the user ID, login name and token sent to the relay server to validate a login.
 */
package com.valletix.n_life.model;

/**
 * 中转服务器登录验证的请求参数
 */
public class RequestLoginValidateData {

    private int userId;  // 用户ID
    private String loginName;  // 登录名
    private String token;  // token

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public RequestLoginValidateData() {

    }

    /**
     * Sets all three values together; the no-argument constructor leaves the ID at 0 and both
     * strings null.
     */
    public RequestLoginValidateData(int userId, String loginName, String token) {
        this.userId = userId;
        this.loginName = loginName;
        this.token = token;
    }
}

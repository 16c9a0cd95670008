/*
 * Collects the four values for removing an authorised user from a gateway: the gateway serial, the
 * user name, a removal mode and a verification code.
 */
package com.valletix.n_life.model;

/**
 * 从网关删除授权用户的请求参数
 */
public class RequestDeleteUserFromGatewayData {

    private String sn;  // 网关sn
    private String userName;  // 用户名
    /**
     * The removal mode is a plain int with no named values here, so callers must pass the number
     * the gateway expects.
     */
    private int to;  // 删除方式
    private String code;  // 验证码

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

    public int getTo() {
        return to;
    }

    public void setTo(int to) {
        this.to = to;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public RequestDeleteUserFromGatewayData() {

    }

    public RequestDeleteUserFromGatewayData(String sn, String userName, int to, String code) {
        this.sn = sn;
        this.userName = userName;
        this.to = to;
        this.code = code;
    }
}

/*
 * Names, by its serial string, the gateway whose login and management passwords are queried.
 */
package com.valletix.n_life.model;

/**
 * 查询网关登录和管理密码的请求参数
 */
public class RequestQueryPwdData {

    private String sn;  // 网关sn

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public RequestQueryPwdData() {

    }

    public RequestQueryPwdData(String sn) {
        this.sn = sn;
    }
}

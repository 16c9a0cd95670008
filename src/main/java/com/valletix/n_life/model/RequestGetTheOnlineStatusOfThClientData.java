/*
 * Holds, as a string, the MAC address of the client whose online status is queried; the address is
 * null until set.
 */
package com.valletix.n_life.model;

/**
 * 查询客户端在线状态的请求参数
 */
public class RequestGetTheOnlineStatusOfThClientData {

    private String mac;  // 客户端mac

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public RequestGetTheOnlineStatusOfThClientData() {

    }

    public RequestGetTheOnlineStatusOfThClientData(String mac) {
        this.mac = mac;
    }
}

/*
 * Plain mutable holder of a Wi-Fi SSID and password. Values are stored as given, and the empty
 * constructor leaves both null until the setters run.
 */
package com.valletix.n_life.model;

/**
 * 设置WiFi网络信息的请求参数
 */
public class RequestWifiNetworkInformationData {

    private String ssid;  // WiFi名称
    private String pwd;  // WiFi密码

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public RequestWifiNetworkInformationData() {

    }

    public RequestWifiNetworkInformationData(String ssid, String pwd) {
        this.ssid = ssid;
        this.pwd = pwd;
    }
}

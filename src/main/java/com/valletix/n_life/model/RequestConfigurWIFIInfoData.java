/*
 * Holds a packet number and a Wi-Fi name and password for configuring the gateway's Wi-Fi.
 */
package com.valletix.n_life.model;

/**
 * 配置网关WiFi信息的请求参数，查询WiFi时为空
 */
public class RequestConfigurWIFIInfoData {

    /**
     * The no-argument constructor leaves this at 0 and both strings at null, which matches the
     * empty request used when only querying.
     */
    private int packageNum;  // 包序号
    private String wifiName;  // WiFi名称
    private String wifiPassword;  // WiFi密码

    public int getPackageNum() {
        return packageNum;
    }

    public void setPackageNum(int packageNum) {
        this.packageNum = packageNum;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    public RequestConfigurWIFIInfoData() {

    }

    /**
     * Sets all three fields at once and stores the strings as given.
     */
    public RequestConfigurWIFIInfoData(int packageNum, String wifiName, String wifiPassword) {
        this.packageNum = packageNum;
        this.wifiName = wifiName;
        this.wifiPassword = wifiPassword;
    }
}

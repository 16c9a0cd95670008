/*
 * Holds the signed-in session: login identity, the reached gateway's address and serial, and a
 * country-to-district location. Every value is set and read through accessors with no checks. The
 * four location strings start empty rather than null, so they can be joined or compared before any
 * setter runs.
 */
package com.allevel.smartdevicecontrol.model;

/**
 * The signed-in account: its credentials, the gateway it reached and the place the phone is in.
 */
public class LoginInfo implements java.io.Serializable {

    private String userName;
    /**
     * Held as plain text in memory and serialized with the object.
     */
    private String password;
    private String userId;
    private String type;
    /**
     * ip, port and snCode have setters only, so this class never exposes them.
     */
    private String ip;
    private int port;
    private String snCode;
    private String currentGatewayName;
    /**
     * A plain count set by the caller. It is not derived from any list.
     */
    private int gatewayNum;
    private boolean gaManager;
    /**
     * Has a getter but no setter, so it stays null unless filled from outside this class.
     */
    private String nickname;
    /**
     * Starts as "" so getCountry never returns null unless setCountry(null) is called; the same
     * holds for province, city and district.
     */
    private String country = "";
    private String province = "";
    private String city = "";
    private String district = "";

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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setSnCode(String snCode) {
        this.snCode = snCode;
    }

    public String getCurrentGatewayName() {
        return currentGatewayName;
    }

    public void setCurrentGatewayName(String currentGatewayName) {
        this.currentGatewayName = currentGatewayName;
    }

    public int getGatewayNum() {
        return gatewayNum;
    }

    public void setGatewayNum(int gatewayNum) {
        this.gatewayNum = gatewayNum;
    }

    public boolean isGaManager() {
        return gaManager;
    }

    public void setGaManager(boolean gaManager) {
        this.gaManager = gaManager;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}

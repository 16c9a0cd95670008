/*
 * Holds five profile strings with getters only; nothing in the class sets them, so each reads null
 * until filled from outside its own methods.
 */
package com.group.tonight.model;

/**
 * The account's profile as the server returns it.
 */
public class UserDetailBean {

    private String nickname;
    private String mobilePhone;
    private String sex;
    private String city;
    private String signature;

    public String getNickname() {
        return nickname;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getSex() {
        return sex;
    }

    public String getCity() {
        return city;
    }

    public String getSignature() {
        return signature;
    }
}

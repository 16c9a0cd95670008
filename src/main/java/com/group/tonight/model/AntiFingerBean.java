/*
 * Holds one fingerprint key of a lock, with its owner's name and phone and the alert setting and
 * numbers, as plain fields with getters and setters and no checks.
 */
package com.group.tonight.model;

/**
 * An anti-hijack fingerprint of an NB lock: when isGherao is 1 the lock alerts the two phones.
 */
public class AntiFingerBean {

    /**
     * Has a getter but no setter in this class.
     */
    private int keyId;
    private int keyType;
    private String uname;
    private String phone;
    /**
     * An int flag rather than a boolean; any value is stored as given.
     */
    private int isGherao;
    /**
     * Stored as given; nothing here ties the two numbers to the flag.
     */
    private String gheraoPhone1;
    private String gheraoPhone2;

    public int getKeyId() {
        return keyId;
    }

    public int getKeyType() {
        return keyType;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getIsGherao() {
        return isGherao;
    }

    public void setIsGherao(int isGherao) {
        this.isGherao = isGherao;
    }

    public String getGheraoPhone1() {
        return gheraoPhone1;
    }

    public void setGheraoPhone1(String gheraoPhone1) {
        this.gheraoPhone1 = gheraoPhone1;
    }

    public String getGheraoPhone2() {
        return gheraoPhone2;
    }

    public void setGheraoPhone2(String gheraoPhone2) {
        this.gheraoPhone2 = gheraoPhone2;
    }
}

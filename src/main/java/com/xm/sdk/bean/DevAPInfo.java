package com.xm.sdk.bean;

/**
 * Result of an AP configuration: the device id (and sn when the device sends one).
 */
public class DevAPInfo
{
    private String did;
    private String sn;

    public DevAPInfo(){}

    public String getDid(){return did;}

    public void setDid(String did) {
        this.did = did;
    }

    public String getSn(){return sn;}

    public void setSn(String sn) {
        this.sn = sn;
    }
}

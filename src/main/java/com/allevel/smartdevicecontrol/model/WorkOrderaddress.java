/*
 * Holds one address record of a user as seven string fields, each with a plain getter and setter
 * and no checks, so a field stays null until it is set and accepts null or empty text. It is
 * Serializable with a fixed serialVersionUID, so its Java-serialized form stays readable as long
 * as the fields change compatibly.
 */
package com.allevel.smartdevicecontrol.model;

import java.io.Serializable;

/**
 * An installation address of the user (province, city, district and street).
 */
public class WorkOrderaddress implements Serializable {

    /**
     * Changing this number makes instances serialized under the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String uname;
    private String phone;
    private String sheng;
    private String shi;
    private String qu;
    private String address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getSheng() {
        return sheng;
    }

    public void setSheng(String sheng) {
        this.sheng = sheng;
    }

    public String getShi() {
        return shi;
    }

    public void setShi(String shi) {
        this.shi = shi;
    }

    public String getQu() {
        return qu;
    }

    public void setQu(String qu) {
        this.qu = qu;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}

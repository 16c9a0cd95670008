/*
 * Holds one completed work order as text fields with getters and setters. Dates and times are kept
 * as text and never parsed. It is Serializable with a fixed version id, so it can be written out
 * as an object.
 */
package com.allevel.smartdevicecontrol.model;

import java.io.Serializable;

/**
 * A finished work order as the completed list shows it.
 */
public class WorkOrderCompleted implements Serializable {

    /**
     * Fixed at 1 so stored or passed copies still deserialize while the field set stays the same.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String orderNumber;
    /**
     * createTime, orderTime and installDate are all plain strings, with no format checked here.
     */
    private String createTime;
    /**
     * orderTime has a setter but no getter, so readers of this class cannot get it back.
     */
    private String orderTime;
    private String installDate;
    /**
     * Spelled intallType, so its accessors are getIntallType and setIntallType.
     */
    private String intallType;
    private String serviceType;
    /**
     * masterName and masterPhone describe the order's technician. userName and userPhone below are
     * the customer's.
     */
    private String masterName;
    private String masterPhone;
    private String userName;
    private String userPhone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getInstallDate() {
        return installDate;
    }

    public void setInstallDate(String installDate) {
        this.installDate = installDate;
    }

    public String getIntallType() {
        return intallType;
    }

    public void setIntallType(String intallType) {
        this.intallType = intallType;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getMasterName() {
        return masterName;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }

    public String getMasterPhone() {
        return masterPhone;
    }

    public void setMasterPhone(String masterPhone) {
        this.masterPhone = masterPhone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}

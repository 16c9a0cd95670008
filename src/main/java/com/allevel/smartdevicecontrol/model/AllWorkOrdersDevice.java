/*
 * Flattens a work order and one of its devices into a single Serializable object, so one row can
 * be stored or passed whole. It repeats the fourteen order fields of AllWorkOrders and adds
 * deviceName and type. Every field is a String with a plain getter and setter. Default Java
 * serialization writes each field, so any new field must be Serializable, or writing the object
 * throws NotSerializableException.
 */
package com.allevel.smartdevicecontrol.model;

import java.io.Serializable;

/**
 * One row of the work order list: the order's data joined with one of its devices.
 */
public class AllWorkOrdersDevice implements Serializable {

    /**
     * Fixed at 1 so that objects serialized before a compatible change, such as an added field,
     * still load. Without it, Java derives the id from the class shape, and any edit would make
     * old copies fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String workOrderId;
    private String orderId;
    private String createTime;
    private String state;
    private String masterName;
    private String masterPhone;
    private String installFinish;
    private String userName;
    private String userPhone;
    private String userAddress;
    private String sheng;
    private String shi;
    private String qu;
    private String installDate;
    /**
     * deviceName and type are the only fields not found in AllWorkOrders; they describe the one
     * device of this row. No set of allowed type values is checked here.
     */
    private String deviceName;
    private String type;

    public String getWorkOrderId() {
        return workOrderId;
    }

    public void setWorkOrderId(String workOrderId) {
        this.workOrderId = workOrderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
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

    public String getInstallFinish() {
        return installFinish;
    }

    public void setInstallFinish(String installFinish) {
        this.installFinish = installFinish;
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

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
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

    public String getInstallDate() {
        return installDate;
    }

    public void setInstallDate(String installDate) {
        this.installDate = installDate;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

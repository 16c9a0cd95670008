/*
 * Holds a device's SN code and its status, both as strings, with plain accessors and only the
 * implicit constructor.
 */
package com.allevel.smartdevicecontrol.model;

public class IntelligentModelInfo {

    String SNCode; //设备SN码
    String status; //状态

    public String getSNCode() {
        return SNCode;
    }

    public void setSNCode(String SNCode) {
        this.SNCode = SNCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}

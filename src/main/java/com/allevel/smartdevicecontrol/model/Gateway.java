/*
 * Holds one account gateway as text fields plus two booleans for list display. Nothing here ties
 * defaultGa to flag, so whoever marks a default gateway keeps both in step.
 */
package com.allevel.smartdevicecontrol.model;

/**
 * A gateway bound to the account. flag "1" marks the default one; _deviceId is its id on the share
 * list.
 */
public class Gateway {

    private String id;
    private String sn;
    private String gatewayName;
    /**
     * Text, not a number or enum. The class does no parsing or checking of the value.
     */
    private String state;
    private String flag;
    private String userName;
    /**
     * Has a leading underscore, so its accessors are get_deviceId and set_deviceId.
     */
    private String _deviceId;
    /**
     * Separate from flag. setFlag("1") does not set this to true, and setDefaultGa does not change
     * flag.
     */
    private boolean defaultGa;
    /**
     * UI selection state. It starts false and is never sent anywhere by this class.
     */
    private boolean edit;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getGatewayName() {
        return gatewayName;
    }

    public void setGatewayName(String gatewayName) {
        this.gatewayName = gatewayName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isDefaultGa() {
        return defaultGa;
    }

    public void setDefaultGa(boolean defaultGa) {
        this.defaultGa = defaultGa;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public String get_deviceId() {
        return _deviceId;
    }

    public void set_deviceId(String _deviceId) {
        this._deviceId = _deviceId;
    }
}

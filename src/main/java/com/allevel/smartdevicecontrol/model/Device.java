/*
 * Adds the account-side fields of one device to the gateway's DeviceInfo record, as plain getters
 * and setters with no checks and no derived values. Nothing here keeps two fields in step: uID is
 * never worked out from the inherited uid bytes, so whoever sets one must set the other. A new
 * object starts with active true and checked false, and every other field is null or zero until a
 * setter fills it.
 */
package com.allevel.smartdevicecontrol.model;

import com.valletix.n_life.info.DeviceInfo;

/**
 * A device as the app lists it: the gateway's DeviceInfo plus the account's data (sub id, room,
 * scene and linkage settings). uId holds the raw uid bytes of DeviceInfo, uID the same uid as
 * "a,b,c" text.
 */
public class Device extends DeviceInfo {

    /**
     * Only setuID writes this, and it takes the text as given. If the inherited uid bytes change
     * and this does not, the two stop matching.
     */
    private String uID;
    private String uType;
    /**
     * Held as an int here. DeviceBean keeps its devicceSubId as text, so moving a value between
     * the two classes needs a conversion.
     */
    private int deviceSubId;
    private int deviceType;
    private String spaceDeviceId;
    private String areaId;
    private String spaceName;
    private String parentId;
    private String uuid;
    private String bluetoothMac;
    private byte deviceState;
    private int deviceVersion;
    private int flag;
    private int irType;
    /**
     * Stored by reference. getIrid hands back this same array, so a caller that edits the returned
     * bytes changes this device's value as well.
     */
    private byte[] irid;
    private int remoteId;
    private String infraredName;
    private String sceneDeviceId;
    private int delay;
    private String todoDelay;
    private String todoParameter;
    private String todoState;
    /**
     * Starts true, so a device built without calling setActive counts as active.
     */
    private boolean active = true;
    /**
     * Starts false, so a new device is unselected until setChecked(true) is called.
     */
    private boolean checked;

    public String getuID() {
        return uID;
    }

    public void setuID(String uID) {
        this.uID = uID;
    }

    public String getuType() {
        return uType;
    }

    public void setuType(String uType) {
        this.uType = uType;
    }

    public int getDeviceSubId() {
        return deviceSubId;
    }

    public void setDeviceSubId(int deviceSubId) {
        this.deviceSubId = deviceSubId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getSpaceDeviceId() {
        return spaceDeviceId;
    }

    public void setSpaceDeviceId(String spaceDeviceId) {
        this.spaceDeviceId = spaceDeviceId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getSpaceName() {
        return spaceName;
    }

    public void setSpaceName(String spaceName) {
        this.spaceName = spaceName;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getBluetoothMac() {
        return bluetoothMac;
    }

    public void setBluetoothMac(String bluetoothMac) {
        this.bluetoothMac = bluetoothMac;
    }

    public byte getDeviceState() {
        return deviceState;
    }

    public void setDeviceState(byte deviceState) {
        this.deviceState = deviceState;
    }

    public int getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(int deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getIrType() {
        return irType;
    }

    public void setIrType(int irType) {
        this.irType = irType;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getIrid() {
        return irid;
    }

    public void setIrid(byte[] irid) {
        this.irid = irid;
    }

    public int getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(int remoteId) {
        this.remoteId = remoteId;
    }

    public String getInfraredName() {
        return infraredName;
    }

    public void setInfraredName(String infraredName) {
        this.infraredName = infraredName;
    }

    public String getSceneDeviceId() {
        return sceneDeviceId;
    }

    public void setSceneDeviceId(String sceneDeviceId) {
        this.sceneDeviceId = sceneDeviceId;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public String getTodoDelay() {
        return todoDelay;
    }

    public void setTodoDelay(String todoDelay) {
        this.todoDelay = todoDelay;
    }

    public String getTodoParameter() {
        return todoParameter;
    }

    public void setTodoParameter(String todoParameter) {
        this.todoParameter = todoParameter;
    }

    public String getTodoState() {
        return todoState;
    }

    public void setTodoState(String todoState) {
        this.todoState = todoState;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

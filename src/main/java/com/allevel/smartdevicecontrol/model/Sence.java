/*
 * Serializable description of a scene: its local short id, a gateway-side id string, name, device
 * count, display resources, checked flag, type string and the devices it contains. It has plain
 * accessors only, and no field is checked or derived from another.
 */
package com.allevel.smartdevicecontrol.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Sence implements Serializable {

    /**
     * Pinned so that serialized scenes stay readable as long as the fields stay compatible; change
     * it only for an intentionally incompatible layout.
     */
    private static final long serialVersionUID = -3060475322468315436L;
    private short sceneId;
    private String sceneName;
    private String gateWaySceneId;
    /**
     * Stored as a byte, so counts above 127 wrap to negative values; it is set on its own and not
     * kept in step with deviceList.
     */
    private byte deviceNum;
    private int sceneIconResource;
    private int sceneSelectedIcon;
    private boolean checked;
    private int bgResource;
    /**
     * Starts as an empty list, so getDeviceList is non-null unless setDeviceList stores null.
     * Serializing a scene also serializes every Device in the list, which only succeeds if they
     * are serializable.
     */
    private List<Device> deviceList = new ArrayList<Device>();
    private String type;

    public int getBgResource() {
        return bgResource;
    }

    public void setBgResource(int bgResource) {
        this.bgResource = bgResource;
    }

    public short getSceneId() {
        return sceneId;
    }

    public void setSceneId(short sceneId) {
        this.sceneId = sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public byte getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(byte deviceNum) {
        this.deviceNum = deviceNum;
    }

    public int getSceneIconResource() {
        return sceneIconResource;
    }

    public void setSceneIconResource(int sceneIconResource) {
        this.sceneIconResource = sceneIconResource;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getSceneSelectedIcon() {
        return sceneSelectedIcon;
    }

    public void setSceneSelectedIcon(int sceneSelectedIcon) {
        this.sceneSelectedIcon = sceneSelectedIcon;
    }

    /**
     * Returns the live list, so changes a caller makes to it alter this scene.
     */
    public List<Device> getDeviceList() {
        return deviceList;
    }

    /**
     * Replaces the list reference itself; no copy is made.
     */
    public void setDeviceList(List<Device> deviceList) {
        this.deviceList = deviceList;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGateWaySceneId() {
        return gateWaySceneId;
    }

    public void setGateWaySceneId(String gateWaySceneId) {
        this.gateWaySceneId = gateWaySceneId;
    }

}

/*
 * A database device row that can also travel inside a Bundle or Intent through Parcelable. The
 * parcel constructor reads the fields in exactly the order writeToParcel writes them: 22 values,
 * four ints (id, sequence, flag, hideType) and 18 strings. areaName is the only field the full
 * constructor does not take, so it stays null unless setAreaName or a parcel supplies it.
 */
package com.allevel.smartdevicecontrol.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A device of a room as stored in the local database. hideType 0 keeps it folded away on the home
 * screen.
 */
public class DeviceBean implements AreaModel, Parcelable {

    private int id;
    private String deviceId;
    private String deviceName;
    private String parentId;
    private String devicceSubId;
    private String spaceDeviceId;
    private String deviceType;
    private String infraredId;
    private String profileId;
    private String recentValue;
    private String tbd;
    private String sn;
    private String uId;
    private String uType;
    private String areaId;
    private String deviceMac;
    private int sequence;
    private String deviceno;
    private String attrId;
    private int flag;
    private int hideType;
    private String areaName;

    /**
     * Takes 21 values, one for every field except areaName. The argument order matches the field
     * order, so two swapped String arguments still compile and land in the wrong fields.
     */
    public DeviceBean(int id, String deviceId, String deviceName, String parentId, String devicceSubId, String spaceDeviceId, String deviceType, String infraredId, String profileId, String recentValue, String tbd, String sn, String uId, String uType, String areaId, String deviceMac, int sequence, String deviceno, String attrId, int flag, int hideType) {
        this.id = id;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.parentId = parentId;
        this.devicceSubId = devicceSubId;
        this.spaceDeviceId = spaceDeviceId;
        this.deviceType = deviceType;
        this.infraredId = infraredId;
        this.profileId = profileId;
        this.recentValue = recentValue;
        this.tbd = tbd;
        this.sn = sn;
        this.uId = uId;
        this.uType = uType;
        this.areaId = areaId;
        this.deviceMac = deviceMac;
        this.sequence = sequence;
        this.deviceno = deviceno;
        this.attrId = attrId;
        this.flag = flag;
        this.hideType = hideType;
    }

    /**
     * Leaves every field null or zero. That means hideType is 0, so a bean built this way is
     * folded away on the home screen until setHideType changes it.
     */
    public DeviceBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getParentId() {
        return parentId;
    }

    public String getDevicceSubId() {
        return devicceSubId;
    }

    public void setDevicceSubId(String devicceSubId) {
        this.devicceSubId = devicceSubId;
    }

    public String getSpaceDeviceId() {
        return spaceDeviceId;
    }

    public void setSpaceDeviceId(String spaceDeviceId) {
        this.spaceDeviceId = spaceDeviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getInfraredId() {
        return infraredId;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getRecentValue() {
        return recentValue;
    }

    public String getTbd() {
        return tbd;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getuId() {
        return uId;
    }

    public String getuType() {
        return uType;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getDeviceno() {
        return deviceno;
    }

    public void setDeviceno(String deviceno) {
        this.deviceno = deviceno;
    }

    public String getAttrId() {
        return attrId;
    }

    public int getHideType() {
        return hideType;
    }

    public void setHideType(int hideType) {
        this.hideType = hideType;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /**
     * Reads values by position, not by name. This order must match writeToParcel exactly. If a
     * field is added on one side only, every later value shifts; for example, sequence would read
     * where a string was written.
     */
    protected DeviceBean(Parcel in) {
        id = in.readInt();
        deviceId = in.readString();
        deviceName = in.readString();
        parentId = in.readString();
        devicceSubId = in.readString();
        spaceDeviceId = in.readString();
        deviceType = in.readString();
        infraredId = in.readString();
        profileId = in.readString();
        recentValue = in.readString();
        tbd = in.readString();
        sn = in.readString();
        uId = in.readString();
        uType = in.readString();
        areaId = in.readString();
        deviceMac = in.readString();
        sequence = in.readInt();
        deviceno = in.readString();
        attrId = in.readString();
        flag = in.readInt();
        hideType = in.readInt();
        areaName = in.readString();
    }

    /**
     * Android looks up this static CREATOR when it rebuilds a DeviceBean from a parcel. Without
     * it, unparcelling fails.
     */
    public static final Creator<DeviceBean> CREATOR = new Creator<DeviceBean>() {
        @Override
        public DeviceBean createFromParcel(Parcel in) {
            return new DeviceBean(in);
        }

        @Override
        public DeviceBean[] newArray(int size) {
            return new DeviceBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the written fields are only ints and strings, with no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order identical to the reading constructor. A field added here needs its read
        // call at the same position there.
        dest.writeInt(id);
        dest.writeString(deviceId);
        dest.writeString(deviceName);
        dest.writeString(parentId);
        dest.writeString(devicceSubId);
        dest.writeString(spaceDeviceId);
        dest.writeString(deviceType);
        dest.writeString(infraredId);
        dest.writeString(profileId);
        dest.writeString(recentValue);
        dest.writeString(tbd);
        dest.writeString(sn);
        dest.writeString(uId);
        dest.writeString(uType);
        dest.writeString(areaId);
        dest.writeString(deviceMac);
        dest.writeInt(sequence);
        dest.writeString(deviceno);
        dest.writeString(attrId);
        dest.writeInt(flag);
        dest.writeInt(hideType);
        // Written last, so a bean rebuilt from a parcel keeps the areaName set by setAreaName,
        // even though the full constructor does not take it.
        dest.writeString(areaName);
    }
}

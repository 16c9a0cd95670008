/*
 * Carries the ten string fields of a newly added device through a Parcel, writing them in one
 * fixed order and rebuilding them in that same order. The public constructor sets every field.
 * After that, only deviceName can change, through setDeviceName, and the rest are read-only. uId
 * and spaceDeviceId have no getter, so they travel in the parcel but are only read back inside the
 * class.
 */
package com.allevel.smartdevicecontrol.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A device just added to the account, handed to the naming screen in an Intent.
 */
public class AddDeviceBean implements Parcelable {

    private String tpyeName;
    private String sn;
    private String deviceName;
    private String uType;
    private String uId;
    private String rcid;
    private String deviceSubId;
    private String spaceDeviceId;
    private String deviceId;
    private String uuid;

    /**
     * Takes the fields in the order that writeToParcel and the Parcel constructor use, and stores
     * each as given, with no checks for null or empty text.
     */
    public AddDeviceBean(String tpyeName, String sn, String deviceName, String uType, String uId, String rcid, String deviceSubId, String spaceDeviceId, String deviceId, String uuid) {
        this.tpyeName = tpyeName;
        this.sn = sn;
        this.deviceName = deviceName;
        this.uType = uType;
        this.uId = uId;
        this.rcid = rcid;
        this.deviceSubId = deviceSubId;
        this.spaceDeviceId = spaceDeviceId;
        this.deviceId = deviceId;
        this.uuid = uuid;
    }

    public String getTpyeName() {
        return tpyeName;
    }

    public String getSn() {
        return sn;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getuType() {
        return uType;
    }

    public String getRcid() {
        return rcid;
    }

    public String getDeviceSubId() {
        return deviceSubId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel is a plain sequence
     * without names, so reordering either side alone would shift every later value into the wrong
     * field.
     */
    protected AddDeviceBean(Parcel in) {
        tpyeName = in.readString();
        sn = in.readString();
        deviceName = in.readString();
        uType = in.readString();
        uId = in.readString();
        rcid = in.readString();
        deviceSubId = in.readString();
        spaceDeviceId = in.readString();
        deviceId = in.readString();
        uuid = in.readString();
    }

    /**
     * Lets the Android framework rebuild single instances and arrays of them when the parcel is
     * read back.
     */
    public static final Creator<AddDeviceBean> CREATOR = new Creator<AddDeviceBean>() {
        @Override
        public AddDeviceBean createFromParcel(Parcel in) {
            return new AddDeviceBean(in);
        }

        @Override
        public AddDeviceBean[] newArray(int size) {
            return new AddDeviceBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tpyeName);
        dest.writeString(sn);
        dest.writeString(deviceName);
        dest.writeString(uType);
        dest.writeString(uId);
        dest.writeString(rcid);
        dest.writeString(deviceSubId);
        dest.writeString(spaceDeviceId);
        dest.writeString(deviceId);
        dest.writeString(uuid);
    }
}

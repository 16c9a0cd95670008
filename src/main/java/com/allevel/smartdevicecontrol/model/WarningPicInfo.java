/*
 * Parcelable record of one warning picture, holding its URL, the device UID, and separate time and
 * date strings. writeToParcel and the Parcel constructor move the four strings in a single fixed
 * order, and CREATOR lets Android rebuild instances from a Parcel. It can also be built empty or
 * with all four values at once.
 */
package com.allevel.smartdevicecontrol.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WarningPicInfo implements Parcelable {

    String picUrl;
    String devUid;
    String time;
    String date;

    /**
     * Reads picUrl, devUid, time, then date, the same order writeToParcel writes them; date comes
     * after time here, and reordering either side without the other shifts every later field.
     */
    protected WarningPicInfo(Parcel in) {
        picUrl = in.readString();
        devUid = in.readString();
        time = in.readString();
        date = in.readString();
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getDevUid() {
        return devUid;
    }

    public void setDevUid(String devUid) {
        this.devUid = devUid;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Android resolves this public static field by name to rebuild instances; newArray returns an
     * array filled with nulls.
     */
    public static final Creator<WarningPicInfo> CREATOR = new Creator<WarningPicInfo>() {
        @Override
        public WarningPicInfo createFromParcel(Parcel in) {
            return new WarningPicInfo(in);
        }

        @Override
        public WarningPicInfo[] newArray(int size) {
            return new WarningPicInfo[size];
        }
    };

    public WarningPicInfo() {
    }

    public WarningPicInfo(String picUrl, String devUid, String time, String date) {
        this.picUrl = picUrl;
        this.devUid = devUid;
        this.time = time;
        this.date = date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written as null markers, so unset fields come back null.
        dest.writeString(picUrl);
        dest.writeString(devUid);
        dest.writeString(time);
        dest.writeString(date);
    }
}

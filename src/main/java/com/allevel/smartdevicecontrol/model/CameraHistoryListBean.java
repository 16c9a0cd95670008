/*
 * Carries one history picture's url and time between screens through a Parcel; the constructor
 * sets both, and they are read-only after that.
 */
package com.allevel.smartdevicecontrol.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One recorded picture of a camera's history: its address and its time text (yyyyMMdd...).
 */
public class CameraHistoryListBean implements Parcelable {

    private String url;
    private String time;

    public CameraHistoryListBean(String url, String time) {
        this.url = url;
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public String getTime() {
        return time;
    }

    /**
     * Reads url and then time, the order writeToParcel writes them; swapping either side alone
     * would exchange the two values.
     */
    protected CameraHistoryListBean(Parcel in) {
        url = in.readString();
        time = in.readString();
    }

    /**
     * Lets the framework rebuild single items and arrays of them from a Parcel.
     */
    public static final Creator<CameraHistoryListBean> CREATOR = new Creator<CameraHistoryListBean>() {
        @Override
        public CameraHistoryListBean createFromParcel(Parcel in) {
            return new CameraHistoryListBean(in);
        }

        @Override
        public CameraHistoryListBean[] newArray(int size) {
            return new CameraHistoryListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(time);
    }
}

/*
 * Describes one door-viewer user built from four strings and passed between Android components as
 * a Parcelable. sn is kept and parceled but has no getter here.
 */
package com.allevel.smartdevicecontrol.model.cateye;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user of a door viewer; state "1" marks its administrator.
 */
public class CatEyeMemberUserBean implements Parcelable {

    private String truename;
    private String state;
    private String sn;
    private String username;

    public CatEyeMemberUserBean(String truename, String state, String sn, String username) {
        this.truename = truename;
        this.state = state;
        this.sn = sn;
        this.username = username;
    }

    public String getTruename() {
        return truename;
    }

    public String getState() {
        return state;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Reads truename, state, sn and username in the order writeToParcel writes them. Since all
     * four are strings, changing the order on only one side silently swaps values between fields
     * instead of failing.
     */
    protected CatEyeMemberUserBean(Parcel in) {
        truename = in.readString();
        state = in.readString();
        sn = in.readString();
        username = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild single instances and arrays
     * from a Parcel.
     */
    public static final Creator<CatEyeMemberUserBean> CREATOR = new Creator<CatEyeMemberUserBean>() {
        @Override
        public CatEyeMemberUserBean createFromParcel(Parcel in) {
            return new CatEyeMemberUserBean(in);
        }

        @Override
        public CatEyeMemberUserBean[] newArray(int size) {
            return new CatEyeMemberUserBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(truename);
        dest.writeString(state);
        dest.writeString(sn);
        dest.writeString(username);
    }
}

/*
 * Holds one room as twelve fields fixed by the constructor and moves it between Android components
 * through a Parcel. Because it is an AreaModel, it can share one list with the home screen's other
 * row kinds. Only flode and edit have setters, so those two alone can change after construction,
 * while the ids, name, device count and sequence stay as built. writeToParcel and the Parcel
 * constructor must keep the same field order and the same type for each field.
 */
package com.allevel.smartdevicecontrol.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A room of the account as stored in the local database; flode 1 shows all its devices on the home
 * screen.
 */
public class AreaBean implements AreaModel, Parcelable {

    /**
     * The int id is separate from the string areaId, and both are stored as given.
     */
    private int id;
    private String areaId;
    private String spaceSnId;
    private String spaceUserId;
    private String areaName;
    private String sn;
    private String loginName;
    private int areaDeviceCount;
    /**
     * Stored and returned as is; nothing in this class sorts by it.
     */
    private int sequence;
    private int flode;
    /**
     * A Parcel here has no boolean writer in use, so this flag travels as one byte.
     */
    private boolean edit;
    private String isDefault;

    public AreaBean(int id, String areaId, String spaceSnId, String spaceUserId, String areaName, String sn, String loginName, int areaDeviceCount, int sequence, int flode, boolean edit, String isDefault) {
        this.id = id;
        this.areaId = areaId;
        this.spaceSnId = spaceSnId;
        this.spaceUserId = spaceUserId;
        this.areaName = areaName;
        this.sn = sn;
        this.loginName = loginName;
        this.areaDeviceCount = areaDeviceCount;
        this.sequence = sequence;
        this.flode = flode;
        this.edit = edit;
        this.isDefault = isDefault;
    }

    public int getId() {
        return id;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getSpaceSnId() {
        return spaceSnId;
    }

    public String getSpaceUserId() {
        return spaceUserId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getSn() {
        return sn;
    }

    public String getLoginName() {
        return loginName;
    }

    public int getAreaDeviceCount() {
        return areaDeviceCount;
    }

    public int getSequence() {
        return sequence;
    }

    public int getFlode() {
        return flode;
    }

    public void setFlode(int flode) {
        this.flode = flode;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public String getIsDefault() {
        return isDefault;
    }

    protected AreaBean(Parcel in) {
        id = in.readInt();
        areaId = in.readString();
        spaceSnId = in.readString();
        spaceUserId = in.readString();
        areaName = in.readString();
        sn = in.readString();
        loginName = in.readString();
        areaDeviceCount = in.readInt();
        sequence = in.readInt();
        flode = in.readInt();
        // Any nonzero byte reads back as true. writeToParcel writes only 1 or 0, so true becomes 1
        // and then true again after the round trip.
        edit = in.readByte() != 0;
        isDefault = in.readString();
    }

    public static final Creator<AreaBean> CREATOR = new Creator<AreaBean>() {
        @Override
        public AreaBean createFromParcel(Parcel in) {
            return new AreaBean(in);
        }

        @Override
        public AreaBean[] newArray(int size) {
            return new AreaBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(areaId);
        dest.writeString(spaceSnId);
        dest.writeString(spaceUserId);
        dest.writeString(areaName);
        dest.writeString(sn);
        dest.writeString(loginName);
        dest.writeInt(areaDeviceCount);
        dest.writeInt(sequence);
        dest.writeInt(flode);
        // Writes 1 for true and 0 for false, to match the byte test in the Parcel constructor.
        dest.writeByte((byte) (edit ? 1 : 0));
        dest.writeString(isDefault);
    }
}

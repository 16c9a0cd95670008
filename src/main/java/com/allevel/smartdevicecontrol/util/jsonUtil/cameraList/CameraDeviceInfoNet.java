/*
 * Holds one camera record and lets Android pass it between components as a Parcelable. The record
 * has ids, a nickname, viewing account and password, status, a snapshot bitmap and several flag
 * strings. Every field is public and also has a plain getter and setter. writeToParcel flattens
 * the fields in a fixed order, and the Parcel constructor reads them back in that same order.
 * CREATOR exposes that constructor to the platform.
 */
package com.allevel.smartdevicecontrol.util.jsonUtil.cameraList;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class CameraDeviceInfoNet implements Parcelable {
    public long   DBID;
    public String UUID;
    public String NickName;
    public String UID;
    public String View_Account;
    public String View_Password;
    public String Status;
    /**
     * The only field that is neither primitive nor String; it is parcelled with writeParcelable
     * and may be null.
     */
    public Bitmap  Snapshot;
    public String SnapshotLink;
    public int    Mode;
    public boolean Online;
    public int    EventNotification;
    public boolean ShowTipsForFormatSDCard;
    public int    ChannelIndex;
    public String flags;
    public String isView;
    public String token;
    public String isModify;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIsModify() {
        return isModify;
    }

    public void setIsModify(String isModify) {
        this.isModify = isModify;
    }

    public String getFlags() {
        return flags;
    }

    public void setFlags(String flags) {
        this.flags = flags;
    }

    public int getChannelIndex() {
        return ChannelIndex;
    }

    public void setChannelIndex(int channelIndex) {
        ChannelIndex = channelIndex;
    }

    /**
     * Leaves every field at its default, with null for references, 0 for numbers and false for
     * booleans, to be filled through setters or the public fields.
     */
    public CameraDeviceInfoNet() {
    }





    /**
     * The parameter order differs from the field order: mode comes before snapshot, and
     * eventNotification, channelIndex and online come after snapshotLink, so callers must follow
     * this list, not the field list.
     */
    public CameraDeviceInfoNet(long DBID, String UUID, String nickName, String UID,
                               String view_Account, String view_Password, String status,
                               int mode, Bitmap snapshot, String snapshotLink,
                               int eventNotification, int channelIndex, boolean online,
                               boolean showTipsForFormatSDCard, String flags, String isView,
                               String token, String isModify) {
        this.DBID = DBID;
        this.UUID = UUID;
        NickName = nickName;
        this.UID = UID;
        View_Account = view_Account;
        View_Password = view_Password;
        Status = status;
        Mode = mode;
        Snapshot = snapshot;
        SnapshotLink = snapshotLink;
        EventNotification = eventNotification;
        ChannelIndex = channelIndex;
        Online = online;
        ShowTipsForFormatSDCard = showTipsForFormatSDCard;
        this.flags = flags;
        this.isView = isView;
        this.token = token;
        this.isModify = isModify;
    }

    public long getDBID() {
        return DBID;
    }

    public void setDBID(long DBID) {
        this.DBID = DBID;
    }

    public int getEventNotification() {
        return EventNotification;
    }

    public void setEventNotification(int eventNotification) {
        EventNotification = eventNotification;
    }

    public int getMode() {
        return Mode;
    }

    public void setMode(int mode) {
        Mode = mode;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public boolean isOnline() {
        return Online;
    }

    public void setOnline(boolean online) {
        Online = online;
    }

    public boolean isShowTipsForFormatSDCard() {
        return ShowTipsForFormatSDCard;
    }

    public void setShowTipsForFormatSDCard(boolean showTipsForFormatSDCard) {
        ShowTipsForFormatSDCard = showTipsForFormatSDCard;
    }

    public Bitmap getSnapshot() {
        return Snapshot;
    }

    public void setSnapshot(Bitmap snapshot) {
        Snapshot = snapshot;
    }

    public String getSnapshotLink() {
        return SnapshotLink;
    }

    public void setSnapshotLink(String snapshotLink) {
        SnapshotLink = snapshotLink;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getView_Account() {
        return View_Account;
    }

    public void setView_Account(String view_Account) {
        View_Account = view_Account;
    }

    public String getView_Password() {
        return View_Password;
    }

    public void setView_Password(String view_Password) {
        View_Password = view_Password;
    }

    public String getIsView() {
        return isView;
    }

    public void setIsView(String isView) {
        this.isView = isView;
    }

    @Override
    public int describeContents() {
        // Returns 0 to report that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract with the Parcel constructor below. Each field must be
        // read back with the matching type at the same position, and changing a field in one place
        // but not the other shifts every later value.
        dest.writeLong(this.DBID);
        dest.writeString(this.UUID);
        dest.writeString(this.NickName);
        dest.writeString(this.UID);
        dest.writeString(this.View_Account);
        dest.writeString(this.View_Password);
        dest.writeString(this.Status);
        dest.writeInt(this.Mode);
        // Here the flags parameter is the parcel write flag handed to writeParcelable, while
        // this.flags below is the String field with the same name.
        dest.writeParcelable(this.Snapshot, flags);
        dest.writeString(this.SnapshotLink);
        dest.writeInt(this.EventNotification);
        dest.writeInt(this.ChannelIndex);
        // Each boolean is written as one byte: 1 for true and 0 for false.
        dest.writeByte(this.Online ? (byte) 1 : (byte) 0);
        dest.writeByte(this.ShowTipsForFormatSDCard ? (byte) 1 : (byte) 0);
        dest.writeString(this.flags);
        dest.writeString(this.isView);
        dest.writeString(this.token);
        dest.writeString(this.isModify);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them.
     */
    protected CameraDeviceInfoNet(Parcel in) {
        this.DBID = in.readLong();
        this.UUID = in.readString();
        this.NickName = in.readString();
        this.UID = in.readString();
        this.View_Account = in.readString();
        this.View_Password = in.readString();
        this.Status = in.readString();
        this.Mode = in.readInt();
        // Bitmap's class loader is passed so the nested parcelable can be rebuilt; a null snapshot
        // written above comes back as null.
        this.Snapshot = in.readParcelable(Bitmap.class.getClassLoader());
        this.SnapshotLink = in.readString();
        this.EventNotification = in.readInt();
        this.ChannelIndex = in.readInt();
        // Any nonzero byte reads as true, which matches the 1 written for true.
        this.Online = in.readByte() != 0;
        this.ShowTipsForFormatSDCard = in.readByte() != 0;
        this.flags = in.readString();
        this.isView = in.readString();
        this.token = in.readString();
        this.isModify = in.readString();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild single instances and
     * arrays when unparcelling.
     */
    public static final Creator<CameraDeviceInfoNet> CREATOR = new Creator<CameraDeviceInfoNet>() {
        @Override
        public CameraDeviceInfoNet createFromParcel(Parcel source) {
            return new CameraDeviceInfoNet(source);
        }

        @Override
        public CameraDeviceInfoNet[] newArray(int size) {
            // Returns an array of the requested size in which every element is null.
            return new CameraDeviceInfoNet[size];
        }
    };
}

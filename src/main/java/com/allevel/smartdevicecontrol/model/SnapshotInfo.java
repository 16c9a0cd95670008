/*
 * Carries one snapshot's metadata: a camera UID, file name and path, two file ids, a creation
 * time, a user id and an int section. It implements Parcelable so Android can pass it between
 * components, with writeToParcel producing the bytes that the Parcel constructor reads back.
 * Instances can also be built empty and filled through setters.
 */
package com.allevel.smartdevicecontrol.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SnapshotInfo implements Parcelable {

    private String camerauid;
    private String filename;
    private String filepath;
    private String fileid;
    private String fileuid;
    private String createtime;
    private String userid;
    private int section;

    /**
     * Leaves every string null and section 0 until the setters fill them in.
     */
    public SnapshotInfo() {
    }

    /**
     * Reads in the exact order writeToParcel writes: camerauid, filename, filepath, fileid,
     * fileuid, createtime, userid, then section. Moving one read or write without the other shifts every
     * later field.
     */
    protected SnapshotInfo(Parcel in) {
        this.camerauid = in.readString();
        this.filename = in.readString();
        this.filepath = in.readString();
        this.fileid = in.readString();
        this.fileuid = in.readString();
        this.createtime = in.readString();
        this.userid = in.readString();
        this.section = in.readInt();
    }

    /**
     * Android finds this public static CREATOR field by name when unparcelling. createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of the requested size
     * filled with nulls.
     */
    public static final Creator<SnapshotInfo> CREATOR = new Creator<SnapshotInfo>() {
        @Override
        public SnapshotInfo createFromParcel(Parcel in) {
            return new SnapshotInfo(in);
        }

        @Override
        public SnapshotInfo[] newArray(int size) {
            return new SnapshotInfo[size];
        }
    };

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getCamerauid() {
        return camerauid;
    }

    public void setCamerauid(String camerauid) {
        this.camerauid = camerauid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public String getFileuid() {
        return fileuid;
    }

    public void setFileuid(String fileuid) {
        this.fileuid = fileuid;
    }

    @Override
    public int describeContents() {
        // Returns no content flags because only strings and an int are written, never file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, so unset fields come back as null after the round trip.
        // The flags argument is not used.
        dest.writeString(this.camerauid);
        dest.writeString(this.filename);
        dest.writeString(this.filepath);
        dest.writeString(this.fileid);
        dest.writeString(this.fileuid);
        dest.writeString(this.createtime);
        dest.writeString(this.userid);
        dest.writeInt(this.section);
    }
}

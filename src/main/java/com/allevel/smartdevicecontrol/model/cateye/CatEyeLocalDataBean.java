/*
 * Describes one door-viewer file stored on the phone and lets it travel between Android components
 * as a Parcelable. writeToParcel flattens the four fields, and the Parcel constructor, reached
 * through CREATOR, rebuilds them, so both must keep the same field order.
 */
package com.allevel.smartdevicecontrol.model.cateye;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture or video file of a door viewer kept on the phone.
 */
public class CatEyeLocalDataBean implements Parcelable {

    private String date;
    private String fileName;
    private String filePath;
    private int fileType;

    public CatEyeLocalDataBean() {
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    /**
     * Reads in exactly the order writeToParcel writes (date, fileName, filePath, fileType).
     * Reordering only one side shifts the three strings into the wrong fields.
     */
    protected CatEyeLocalDataBean(Parcel in) {
        date = in.readString();
        fileName = in.readString();
        filePath = in.readString();
        fileType = in.readInt();
    }

    public static final Creator<CatEyeLocalDataBean> CREATOR = new Creator<CatEyeLocalDataBean>() {
        @Override
        public CatEyeLocalDataBean createFromParcel(Parcel in) {
            return new CatEyeLocalDataBean(in);
        }

        @Override
        public CatEyeLocalDataBean[] newArray(int size) {
            return new CatEyeLocalDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeInt(fileType);
    }
}

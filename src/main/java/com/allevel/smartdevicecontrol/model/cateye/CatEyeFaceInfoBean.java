/*
 * Holds one face record for a cat-eye device, with two string lists, the image id list and the
 * image URL list, plus plain string fields, and lets Android pass it between components as a
 * Parcelable. The constructor and setters store the list references they are given, so later
 * changes to a caller's list show through the getters. writeToParcel and the Parcel constructor
 * handle the fields in the same fixed order, and CREATOR rebuilds instances through that
 * constructor.
 */
package com.allevel.smartdevicecontrol.model.cateye;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CatEyeFaceInfoBean implements Parcelable {

    private String createTime;
    private String peepholeDeviceSubuuid;
    private List<String> peepholeId;
    private String peepholeImgRemark;
    private List<String> peepholeImgUrl;
    private String sn;
    private String userFaceId;


    /**
     * The parameters end with userFaceId and then sn, which is the reverse of the field order, so
     * callers must pass them in that order; every argument is stored as given, and null is allowed
     * for any of them.
     */
    public CatEyeFaceInfoBean(String createTime, String peepholeDeviceSubuuid, List<String> peepholeId, String peepholeImgRemark, List<String> peepholeImgUrl, String userFaceId, String sn) {
        this.createTime = createTime;
        this.peepholeDeviceSubuuid = peepholeDeviceSubuuid;
        this.peepholeId = peepholeId;
        this.peepholeImgRemark = peepholeImgRemark;
        this.peepholeImgUrl = peepholeImgUrl;
        this.sn = sn;
        this.userFaceId = userFaceId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPeepholeDeviceSubuuid() {
        return peepholeDeviceSubuuid;
    }

    public void setPeepholeDeviceSubuuid(String peepholeDeviceSubuuid) {
        this.peepholeDeviceSubuuid = peepholeDeviceSubuuid;
    }

    public List<String> getPeepholeId() {
        return peepholeId;
    }

    public void setPeepholeId(List<String> peepholeId) {
        this.peepholeId = peepholeId;
    }

    public String getPeepholeImgRemark() {
        return peepholeImgRemark;
    }

    public void setPeepholeImgRemark(String peepholeImgRemark) {
        this.peepholeImgRemark = peepholeImgRemark;
    }

    public List<String> getPeepholeImgUrl() {
        return peepholeImgUrl;
    }

    public void setPeepholeImgUrl(List<String> peepholeImgUrl) {
        this.peepholeImgUrl = peepholeImgUrl;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getUserFaceId() {
        return userFaceId;
    }

    public void setUserFaceId(String userFaceId) {
        this.userFaceId = userFaceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.createTime);
        dest.writeString(this.peepholeDeviceSubuuid);
        dest.writeStringList(this.peepholeId);
        dest.writeString(this.peepholeImgRemark);
        dest.writeStringList(this.peepholeImgUrl);
        dest.writeString(this.sn);
        dest.writeString(this.userFaceId);
    }

    /**
     * createStringArrayList builds a new ArrayList from the parcel, or gives null where a null
     * list was written, so the rebuilt object never shares a list with the original.
     */
    protected CatEyeFaceInfoBean(Parcel in) {
        this.createTime = in.readString();
        this.peepholeDeviceSubuuid = in.readString();
        this.peepholeId = in.createStringArrayList();
        this.peepholeImgRemark = in.readString();
        this.peepholeImgUrl = in.createStringArrayList();
        this.sn = in.readString();
        this.userFaceId = in.readString();
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of the
     * requested size with every slot null.
     */
    public static final Parcelable.Creator<CatEyeFaceInfoBean> CREATOR = new Parcelable.Creator<CatEyeFaceInfoBean>() {
        @Override
        public CatEyeFaceInfoBean createFromParcel(Parcel source) {
            return new CatEyeFaceInfoBean(source);
        }

        @Override
        public CatEyeFaceInfoBean[] newArray(int size) {
            return new CatEyeFaceInfoBean[size];
        }
    };
}

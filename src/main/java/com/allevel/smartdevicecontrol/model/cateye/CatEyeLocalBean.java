/*
 * Groups the local photos and videos of one date, with their counts, thumbnails and a type marker,
 * and lets Android pass a group between components as a Parcelable. compareTo orders groups by
 * their date strings, so sorting a list of them puts later dates first. The two media lists are
 * parcelled with writeList and rebuilt with readList using the class loader of
 * CatEyeLocalDataBean. The no-argument constructor leaves every field unset, so callers fill the
 * group through its setters.
 */
package com.allevel.smartdevicecontrol.model.cateye;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CatEyeLocalBean implements Comparable<CatEyeLocalBean>,Parcelable {

    private String date;// 日期
    private int picSize;//照片个数
    private int videoTimeCount;//视频个数


    public List<CatEyeLocalDataBean> getPicPathList() {
        return picPathList;
    }

    public void setPicPathList(List<CatEyeLocalDataBean> picPathList) {
        this.picPathList = picPathList;
    }

    public List<CatEyeLocalDataBean> getVideoPathList() {
        return videoPathList;
    }

    public void setVideoPathList(List<CatEyeLocalDataBean> videoPathList) {
        this.videoPathList = videoPathList;
    }

    private List<CatEyeLocalDataBean> picPathList;//照片路径
    private List<CatEyeLocalDataBean> videoPathList;//视频路径

    private String picThumb;//照片缩略图
    private String videoThumb;//视频缩略图

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getPicSize() {
        return picSize;
    }

    public void setPicSize(int picSize) {
        this.picSize = picSize;
    }

    public int getVideoTimeCount() {
        return videoTimeCount;
    }

    public void setVideoTimeCount(int videoTimeCount) {
        this.videoTimeCount = videoTimeCount;
    }


    public String getPicThumb() {
        return picThumb;
    }

    public void setPicThumb(String picThumb) {
        this.picThumb = picThumb;
    }

    public String getVideoThumb() {
        return videoThumb;
    }

    public void setVideoThumb(String videoThumb) {
        this.videoThumb = videoThumb;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    private int type;//0:照片 1:视频

    // Newest date first
    @Override
    public int compareTo(CatEyeLocalBean o) {

        // The operands are swapped, o first, to reverse the natural order. The comparison is
        // lexicographic on the strings, so it matches time order only when all dates share one
        // fixed-width format such as 2019-04-23, where "2019-04-23" sorts before "2019-04-24". A
        // null date on either side throws NullPointerException.
        return o.getDate().compareTo(getDate());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.date);
        dest.writeInt(this.picSize);
        dest.writeInt(this.videoTimeCount);
        dest.writeString(this.picThumb);
        dest.writeString(this.videoThumb);
        dest.writeInt(this.type);
        // writeList writes each element through Parcel.writeValue, so list elements must be of a
        // type Parcel can write; a null list is written as a null marker, not as an empty list.
        dest.writeList(this.picPathList);
        dest.writeList(this.videoPathList);
    }

    /**
     * Leaves both lists and both thumbnails null and the counts and type at 0, so the setters must
     * fill them before use.
     */
    public CatEyeLocalBean() {
    }

    protected CatEyeLocalBean(Parcel in) {
        this.date = in.readString();
        this.picSize = in.readInt();
        this.videoTimeCount = in.readInt();
        this.picThumb = in.readString();
        this.videoThumb = in.readString();
        this.type = in.readInt();
        // Each list is created before its readList call because readList adds elements into an
        // existing list rather than returning one. Passing the class loader of CatEyeLocalDataBean
        // lets the Parcel rebuild those elements. A list written as null comes back empty instead
        // of null.
        this.picPathList = new ArrayList<CatEyeLocalDataBean>();
        in.readList(this.picPathList, CatEyeLocalDataBean.class.getClassLoader());
        this.videoPathList = new ArrayList<CatEyeLocalDataBean>();
        in.readList(this.videoPathList, CatEyeLocalDataBean.class.getClassLoader());
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of the
     * requested size with every slot null.
     */
    public static final Parcelable.Creator<CatEyeLocalBean> CREATOR = new Parcelable.Creator<CatEyeLocalBean>() {
        @Override
        public CatEyeLocalBean createFromParcel(Parcel source) {
            return new CatEyeLocalBean(source);
        }

        @Override
        public CatEyeLocalBean[] newArray(int size) {
            return new CatEyeLocalBean[size];
        }
    };
}

/*
 * Holds one security-center event from a cat-eye device: the device sub-uuid, content, id, type,
 * state and time, plus links to an image and an mp4 clip. It also carries an isCheck selection
 * flag and lets Android pass the event between components as a Parcelable. The constructor fills
 * the eight strings in field order, and isCheck changes only through setCheck. writeToParcel and
 * the Parcel constructor handle the strings and then the flag in the same fixed order, and CREATOR
 * rebuilds instances through that constructor. The event values are kept as strings with no
 * parsing, so times, types and states leave exactly as they arrived.
 */
package com.allevel.smartdevicecontrol.model.cateye;

import android.os.Parcel;
import android.os.Parcelable;

public class CatEyeSecurityCenterDataBean implements Parcelable {

    private String deviceSub_uuid;
    private String event_content;
    private String event_id;
    private String event_type;
    private String event_state;
    private String event_time;
    private String event_imgUrl;
    private String event_mp4Url;
    /**
     * The only non-string field and not a constructor argument, so every new event starts
     * unchecked until setCheck is called. It is still parcelled, so the checked state survives
     * being passed between components.
     */
    private boolean isCheck;

    /**
     * Arguments follow the field order, and each is stored as given with no validation, so null or
     * empty values pass straight through to the getters and the parcel.
     */
    public CatEyeSecurityCenterDataBean(String deviceSub_uuid, String event_content,String event_id, String event_type, String event_state, String event_time, String event_imgUrl, String event_mp4Url) {
        this.deviceSub_uuid = deviceSub_uuid;
        this.event_content = event_content;
        this.event_id = event_id;
        this.event_type = event_type;
        this.event_state = event_state;
        this.event_time = event_time;
        this.event_imgUrl = event_imgUrl;
        this.event_mp4Url = event_mp4Url;
    }

    public String getDeviceSub_uuid() {
        return deviceSub_uuid;
    }

    public void setDeviceSub_uuid(String deviceSub_uuid) {
        this.deviceSub_uuid = deviceSub_uuid;
    }

    public String getEvent_content() {
        return event_content;
    }

    public void setEvent_content(String event_content) {
        this.event_content = event_content;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getEvent_type() {
        return event_type;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public String getEvent_state() {
        return event_state;
    }

    public void setEvent_state(String event_state) {
        this.event_state = event_state;
    }

    public String getEvent_time() {
        return event_time;
    }

    public void setEvent_time(String event_time) {
        this.event_time = event_time;
    }

    public String getEvent_imgUrl() {
        return event_imgUrl;
    }

    public void setEvent_imgUrl(String event_imgUrl) {
        this.event_imgUrl = event_imgUrl;
    }

    public String getEvent_mp4Url() {
        return event_mp4Url;
    }

    public void setEvent_mp4Url(String event_mp4Url) {
        this.event_mp4Url = event_mp4Url;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deviceSub_uuid);
        dest.writeString(this.event_content);
        dest.writeString(this.event_id);
        dest.writeString(this.event_type);
        dest.writeString(this.event_state);
        dest.writeString(this.event_time);
        dest.writeString(this.event_imgUrl);
        dest.writeString(this.event_mp4Url);
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the strings back in the order writeToParcel wrote them, and readString gives null
     * where null was written.
     */
    protected CatEyeSecurityCenterDataBean(Parcel in) {
        this.deviceSub_uuid = in.readString();
        this.event_content = in.readString();
        this.event_id = in.readString();
        this.event_type = in.readString();
        this.event_state = in.readString();
        this.event_time = in.readString();
        this.event_imgUrl = in.readString();
        this.event_mp4Url = in.readString();
        // Any nonzero byte counts as checked, so the 1 or 0 written by writeToParcel comes back as
        // the original flag.
        this.isCheck = in.readByte() != 0;
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of the
     * requested size with every slot null.
     */
    public static final Parcelable.Creator<CatEyeSecurityCenterDataBean> CREATOR = new Parcelable.Creator<CatEyeSecurityCenterDataBean>() {
        @Override
        public CatEyeSecurityCenterDataBean createFromParcel(Parcel source) {
            return new CatEyeSecurityCenterDataBean(source);
        }

        @Override
        public CatEyeSecurityCenterDataBean[] newArray(int size) {
            return new CatEyeSecurityCenterDataBean[size];
        }
    };
}

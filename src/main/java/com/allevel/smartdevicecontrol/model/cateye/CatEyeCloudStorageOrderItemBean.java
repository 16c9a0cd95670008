/*
 * Holds one cloud-storage order record as eight strings and lets Android pass it between
 * components as a Parcelable. The public constructor fills every field at once, and the getters
 * and setters read or replace single fields. writeToParcel and the protected Parcel constructor
 * handle the fields in one fixed order. CREATOR rebuilds an instance through that Parcel
 * constructor, so the write and read sides must always change together.
 */
package com.allevel.smartdevicecontrol.model.cateye;

import android.os.Parcel;
import android.os.Parcelable;

public class CatEyeCloudStorageOrderItemBean implements Parcelable {

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCloseingDay() {
        return closeingDay;
    }

    public void setCloseingDay(String closeingDay) {
        this.closeingDay = closeingDay;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    /**
     * Every field is a String, including the amount, the dates and the day count, so values enter
     * and leave as text with no parsing or range checks in this class.
     */
    private String orderName;//商品名称(订单名称)
    private String orderNo;//订单号
    private String addTime; //下单时间（格式：2019-04-23）
    private String payAmount;//支付金额 (单位：元)
    private String payTime;//支付时间  (格式：2019-04-23)
    private String status;//服务状态
    private String closeingDay;//到期时间
    private String days;//天数(格式：x天)

    /**
     * Stores the eight values exactly as given, in field order; null is accepted for any of them
     * and is carried through parcelling unchanged.
     */
    public CatEyeCloudStorageOrderItemBean(String orderName, String orderNo, String addTime, String payAmount, String payTime, String status, String closeingDay, String days) {
        this.orderName = orderName;
        this.orderNo = orderNo;
        this.addTime = addTime;
        this.payAmount = payAmount;
        this.payTime = payTime;
        this.status = status;
        this.closeingDay = closeingDay;
        this.days = days;
    }

    /**
     * Returns 0 because none of the parcelled fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderName);
        dest.writeString(this.orderNo);
        dest.writeString(this.addTime);
        dest.writeString(this.payAmount);
        dest.writeString(this.payTime);
        dest.writeString(this.status);
        dest.writeString(this.closeingDay);
        dest.writeString(this.days);
    }

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them, and readString gives
     * null wherever null was written.
     */
    protected CatEyeCloudStorageOrderItemBean(Parcel in) {
        this.orderName = in.readString();
        this.orderNo = in.readString();
        this.addTime = in.readString();
        this.payAmount = in.readString();
        this.payTime = in.readString();
        this.status = in.readString();
        this.closeingDay = in.readString();
        this.days = in.readString();
    }

    /**
     * Android uses this to unparcel instances: createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array of the requested size with every slot null.
     */
    public static final Parcelable.Creator<CatEyeCloudStorageOrderItemBean> CREATOR = new Parcelable.Creator<CatEyeCloudStorageOrderItemBean>() {
        @Override
        public CatEyeCloudStorageOrderItemBean createFromParcel(Parcel source) {
            return new CatEyeCloudStorageOrderItemBean(source);
        }

        @Override
        public CatEyeCloudStorageOrderItemBean[] newArray(int size) {
            return new CatEyeCloudStorageOrderItemBean[size];
        }
    };
}

/*
 * Holds the settings, versions, network credentials and contact data of one cat-eye device as
 * strings, plus a manager flag and an int model id, and lets Android pass the whole set between
 * components as a Parcelable. The 27-argument constructor fills all the strings except
 * managerPhone, and it leaves isManager false and prdId 0. The three fields it skips can only be
 * set through their setters. getDidString computes a value from peepholeBid on every call instead
 * of storing it. writeToParcel and the Parcel constructor share one field sequence, and CREATOR
 * rebuilds instances through that constructor.
 */
package com.allevel.smartdevicecontrol.model.cateye;

import android.os.Parcel;
import android.os.Parcelable;

import com.valletix.n_life.utils.MD5;

public class CatEyeInfoBean implements Parcelable {

    public String getBells() {
        return bells;
    }

    public void setBells(String bells) {
        this.bells = bells;
    }

    public String getCcVersion() {
        return ccVersion;
    }

    public void setCcVersion(String ccVersion) {
        this.ccVersion = ccVersion;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getFsVersion() {
        return fsVersion;
    }

    public void setFsVersion(String fsVersion) {
        this.fsVersion = fsVersion;
    }

    public String getHdVersion() {
        return hdVersion;
    }

    public void setHdVersion(String hdVersion) {
        this.hdVersion = hdVersion;
    }

    public String getKernelVersion() {
        return kernelVersion;
    }

    public void setKernelVersion(String kernelVersion) {
        this.kernelVersion = kernelVersion;
    }

    public String getPeepholeBid() {
        return peepholeBid;
    }

    public void setPeepholeBid(String peepholeBid) {
        this.peepholeBid = peepholeBid;
    }

    public String getPeepholeId() {
        return peepholeId;
    }

    public void setPeepholeId(String peepholeId) {
        this.peepholeId = peepholeId;
    }

    public String getPeepholeName() {
        return peepholeName;
    }

    public void setPeepholeName(String peepholeName) {
        this.peepholeName = peepholeName;
    }

    public String getPeepholePir() {
        return peepholePir;
    }

    public void setPeepholePir(String peepholePir) {
        this.peepholePir = peepholePir;
    }

    public String getPeepholePush() {
        return peepholePush;
    }

    public void setPeepholePush(String peepholePush) {
        this.peepholePush = peepholePush;
    }

    public String getPeepholePwd() {
        return peepholePwd;
    }

    public void setPeepholePwd(String peepholePwd) {
        this.peepholePwd = peepholePwd;
    }

    public String getPeepholeStatus() {
        return peepholeStatus;
    }

    public void setPeepholeStatus(String peepholeStatus) {
        this.peepholeStatus = peepholeStatus;
    }

    public String getPush() {
        return push;
    }

    public void setPush(String push) {
        this.push = push;
    }

    public String getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(String snapshot) {
        this.snapshot = snapshot;
    }

    public String getUbootVersion() {
        return ubootVersion;
    }

    public void setUbootVersion(String ubootVersion) {
        this.ubootVersion = ubootVersion;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getWifiPwd() {
        return wifiPwd;
    }

    public void setWifiPwd(String wifiPwd) {
        this.wifiPwd = wifiPwd;
    }

    /**
     * Switch fields such as bells, push and peepholeStatus hold their 1/0 values as text, so any
     * check against them compares strings rather than ints.
     */
    private String bells;//门铃，1为开启，0为关闭
    private String ccVersion;//C芯片固件版本号
    private String createTime;//创建时间
    private String deviceSn;//设备SN
    private String fsVersion;//文件系统固件版本号
    private String hdVersion;//硬件版本号
    private String kernelVersion;//内核版本
    private String peepholeBid;//BID
    private String peepholeId;//猫眼类型id(int?)
    private String peepholeName;//设备名
    private String peepholePir;//红外
    private String peepholePush;//是否推流
    private String peepholePwd;//设备密码
    private String peepholeStatus;//是否在线(0：不在线，1:在线)
    private String push;//推送 : 1 0
    private String snapshot;//0
    private String ubootVersion;//uboot固件版本号
    private String updateTime;//最后更新时间
    private String uuid;//(md5)
    private String wifiName;//wifi名
    private String wifiPwd;//wifi密码

    public String getWallPaper() {
        return wallPaper;
    }

    public void setWallPaper(String wallPaper) {
        this.wallPaper = wallPaper;
    }

    /**
     * The constructor takes wallPaper as its third argument, and the parcel format writes it
     * first, ahead of all the other fields.
     */
    private String wallPaper;//设备背景图路径


    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getManagerPhone() {
        return managerPhone;
    }

    public void setManagerPhone(String managerPhone) {
        this.managerPhone = managerPhone;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    private String phoneNum;//手机号
    /**
     * The constructor does not take managerPhone, so it stays null until setManagerPhone is
     * called, yet it is still written to and read from the parcel.
     */
    private String managerPhone;//管理员手机号
    private String contacts;//联系人

    public boolean isManager() {
        return isManager;
    }

    public void setManager(boolean manager) {
        isManager = manager;
    }

    /**
     * The constructor does not set this, so a new instance starts as false; in the parcel it
     * travels as one byte.
     */
    private boolean isManager;//是否是管理者

    public String getIsOpenDeviceWarn() {
        return isOpenDeviceWarn;
    }

    public void setIsOpenDeviceWarn(String isOpenDeviceWarn) {
        this.isOpenDeviceWarn = isOpenDeviceWarn;
    }

    private String isOpenDeviceWarn;//是否开启免扰模式(0:开启，1:关闭)

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    private String startTime;//开始时间
    private String endTime;//结束时间

    /**
     * Computed on every call by passing the current peepholeBid to MD5.Encode, so the result
     * follows any later setPeepholeBid. It is not a field and is never parcelled, and what it
     * returns for a null bid depends on MD5.Encode.
     */
    public String getDidString() {
        return MD5.Encode(peepholeBid);
    }

    public int getPrdId() {
        return prdId;
    }

    public void setPrdId(int prdId) {
        this.prdId = prdId;
    }

    /**
     * Set only through setPrdId, since the constructor leaves it at 0; it is the last value
     * written to the parcel.
     */
    private int prdId;//机型

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.wallPaper);
        dest.writeString(this.bells);
        dest.writeString(this.ccVersion);
        dest.writeString(this.createTime);
        dest.writeString(this.deviceSn);
        dest.writeString(this.fsVersion);
        dest.writeString(this.hdVersion);
        dest.writeString(this.kernelVersion);
        dest.writeString(this.peepholeBid);
        dest.writeString(this.peepholeId);
        dest.writeString(this.peepholeName);
        dest.writeString(this.peepholePir);
        dest.writeString(this.peepholePush);
        dest.writeString(this.peepholePwd);
        dest.writeString(this.peepholeStatus);
        dest.writeString(this.push);
        dest.writeString(this.snapshot);
        dest.writeString(this.ubootVersion);
        dest.writeString(this.updateTime);
        dest.writeString(this.uuid);
        dest.writeString(this.wifiName);
        dest.writeString(this.wifiPwd);
        dest.writeString(this.phoneNum);
        dest.writeString(this.managerPhone);
        dest.writeString(this.contacts);
        dest.writeString(this.isOpenDeviceWarn);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        // The boolean becomes one byte, 1 for true and 0 for false, because the reader decodes a
        // byte and not a boolean.
        dest.writeByte(this.isManager ? (byte) 1 : (byte) 0);
        dest.writeInt(this.prdId);
    }

    /**
     * The parameter order matches neither the field order nor the parcel order: contacts and
     * phoneNum come first and wallPaper third. With 27 adjacent String parameters, a swapped
     * argument still compiles, so callers must match this signature position by position.
     * isManager, managerPhone and prdId are left at their defaults, and every other argument is
     * stored as given.
     */
    public CatEyeInfoBean(String contacts, String phoneNum, String wallPaper, String bells, String ccVersion, String createTime, String deviceSn, String fsVersion, String hdVersion, String kernelVersion, String peepholeBid
            , String peepholeId, String peepholeName, String peepholePir, String peepholePush, String peepholePwd, String peepholeStatus, String push, String snapshot, String ubootVersion, String updateTime, String uuid
            , String wifiName, String wifiPwd, String isOpenDeviceWarn, String startTime, String endTime) {
        this.wallPaper = wallPaper;
        this.bells = bells;
        this.ccVersion = ccVersion;
        this.createTime = createTime;
        this.deviceSn = deviceSn;
        this.fsVersion = fsVersion;
        this.hdVersion = hdVersion;
        this.kernelVersion = kernelVersion;
        this.peepholeBid = peepholeBid;
        this.peepholeId = peepholeId;
        this.peepholeName = peepholeName;
        this.peepholePir = peepholePir;
        this.peepholePush = peepholePush;
        this.peepholePwd = peepholePwd;
        this.peepholeStatus = peepholeStatus;
        this.push = push;
        this.snapshot = snapshot;
        this.ubootVersion = ubootVersion;
        this.updateTime = updateTime;
        this.uuid = uuid;
        this.wifiName = wifiName;
        this.wifiPwd = wifiPwd;
        this.phoneNum = phoneNum;
        this.contacts = contacts;
        this.isOpenDeviceWarn = isOpenDeviceWarn;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Mirrors writeToParcel step for step: 28 readString calls, including managerPhone between
     * phoneNum and contacts, then one byte and one int. readString gives null wherever null was
     * written.
     */
    protected CatEyeInfoBean(Parcel in) {
        this.wallPaper = in.readString();
        this.bells = in.readString();
        this.ccVersion = in.readString();
        this.createTime = in.readString();
        this.deviceSn = in.readString();
        this.fsVersion = in.readString();
        this.hdVersion = in.readString();
        this.kernelVersion = in.readString();
        this.peepholeBid = in.readString();
        this.peepholeId = in.readString();
        this.peepholeName = in.readString();
        this.peepholePir = in.readString();
        this.peepholePush = in.readString();
        this.peepholePwd = in.readString();
        this.peepholeStatus = in.readString();
        this.push = in.readString();
        this.snapshot = in.readString();
        this.ubootVersion = in.readString();
        this.updateTime = in.readString();
        this.uuid = in.readString();
        this.wifiName = in.readString();
        this.wifiPwd = in.readString();
        this.phoneNum = in.readString();
        this.managerPhone = in.readString();
        this.contacts = in.readString();
        this.isOpenDeviceWarn = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        // Any nonzero byte reads as true, so the 1 or 0 written by writeToParcel comes back as the
        // original flag.
        this.isManager = in.readByte() != 0;
        this.prdId = in.readInt();
    }

    /**
     * Creator is the interface nested in Parcelable, reachable here without qualification because
     * the class implements Parcelable. createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<CatEyeInfoBean> CREATOR = new Creator<CatEyeInfoBean>() {
        @Override
        public CatEyeInfoBean createFromParcel(Parcel source) {
            return new CatEyeInfoBean(source);
        }

        @Override
        public CatEyeInfoBean[] newArray(int size) {
            return new CatEyeInfoBean[size];
        }
    };
}

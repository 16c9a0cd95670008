/*
 * Holds an infrared-controlled device as a serializable bean: its sn, type, irid bytes, name, last
 * state bytes, kind id, ir code text and timeout. Only devtype, irid, deviceName and recentValue
 * can be set through a constructor; the rest are set through setters.
 */
package com.valletix.n_life.info;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 红外设备信息
 */
public class IrDeviceInfo implements Serializable{
    private String sn;	// MAC地址
    private int devtype; // 0 空调 1 电视
    private byte[] irid; //设备的irid
    private String deviceName; //设备的名字
    /**
     * Starts as a zero-filled 7-byte array, so a bean made with the no-argument constructor
     * returns an array rather than null before any state arrives.
     */
    private byte[] recentValue = new byte[7]; //设备的状体值
    private int devkindsid; //设备种类id
    private String ircode;
    /**
     * A short, so values above 32767 cannot be held.
     */
    private short timeout; //超时时间设定
    public IrDeviceInfo() {
        super();
    }
    /**
     * Replaces the default 7-byte recentValue with the caller's array whatever its length, and
     * passing null here makes getRecentValue return null.
     */
    public IrDeviceInfo(int devtype, byte[] irid, String deviceName,
                        byte[] recentValue) {
        super();
        this.devtype = devtype;
        this.irid = irid;
        this.deviceName = deviceName;
        this.recentValue = recentValue;
    }
    public int getDevtype() {
        return devtype;
    }
    public void setDevtype(int devtype) {
        this.devtype = devtype;
    }
    public byte[] getIrid() {
        return irid;
    }
    public void setIrid(byte[] irid) {
        this.irid = irid;
    }
    public String getDeviceName() {
        return deviceName;
    }
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
    public byte[] getRecentValue() {
        return recentValue;
    }
    public void setRecentValue(byte[] recentValue) {
        this.recentValue = recentValue;
    }

    public int getDevkindsid() {
        return devkindsid;
    }

    public void setDevkindsid(int devkindsid) {
        this.devkindsid = devkindsid;
    }

    public String getIrcode() {
        return ircode;
    }

    public void setIrcode(String ircode) {
        this.ircode = ircode;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public short getTimeout() {
        return timeout;
    }

    public void setTimeout(short timeout) {
        this.timeout = timeout;
    }
    @Override
    public String toString() {
        // Both byte arrays print through Arrays.toString; a fresh bean's recentValue prints as
        // seven zeros.
        return "IrDeviceInfo [sn="+sn+", devtype=" + devtype + ", irid=" + Arrays.toString(irid)
                + ", deviceName=" + deviceName + ", recentValue="
                + Arrays.toString(recentValue)+", devkindsid="+devkindsid+", ircode="+ircode+", timeout="+timeout+"]";
    }
}

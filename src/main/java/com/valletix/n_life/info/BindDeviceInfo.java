/*
 * Pairs a source device uid with a destination device uid as a serializable bean, keeping both
 * arrays by reference as passed.
 */
package com.valletix.n_life.info;

import com.valletix.n_life.utils.Test16Binary;

import java.io.Serializable;

public class BindDeviceInfo implements Serializable {

    private byte[] srcUid; // 源设备
    private byte[] destUid; // 目标设备

    public byte[] getSrcUid() {
        return srcUid;
    }

    public void setSrcUid(byte[] srcUid) {
        this.srcUid = srcUid;
    }

    public byte[] getDestUid() {
        return destUid;
    }

    public void setDestUid(byte[] destUid) {
        this.destUid = destUid;
    }

    public BindDeviceInfo() {
        super();
    }

    public BindDeviceInfo(byte[] srcUid, byte[] destUid) {
        super();
        this.srcUid = srcUid;
        this.destUid = destUid;
    }

    @Override
    public String toString() {
        // Both uids are rendered through Test16Binary.bytes2hex03 instead of Arrays.toString,
        // unlike the other beans here.
        return "BindDeviceInfo [srcUid="
                + Test16Binary.bytes2hex03(srcUid) + ", destUid="
                + Test16Binary.bytes2hex03(destUid) + "]";
    }

}

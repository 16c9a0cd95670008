/*
 * Summarises a lock's recent use as a serializable bean: open counts by kind and the number of
 * users in each role, plus the lock uid and a user name. The seven-argument constructor sets every
 * field except userName, which stays null until setUserName is called. Nothing here ties the role
 * counts to totaluser, so houseKeeper plus renter plus casual need not equal totaluser.
 */
package com.valletix.n_life.info;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 最近几天门锁使用情况记录实体类
 */
public class DoorlockRecentStatusInfo implements Serializable {
    /**
     * Stored by reference; the getter hands back the same array the constructor or setter
     * received.
     */
    private byte[] uid;//UID
    private String userName;//用户名字
    private int normalOpen;//正常开门次数
    private int electric;//电子锁人为或者语音 开门次数
    private int  totaluser;//总用户数量
    private int houseKeeper;//家庭管家数量
    private int renter;//租客数量
    private int casual;//临时密码用户数量

    public byte[] getUid() {
        return uid;
    }

    public void setUid(byte[] uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getNormalOpen() {
        return normalOpen;
    }

    public void setNormalOpen(int normalOpen) {
        this.normalOpen = normalOpen;
    }

    public int getElectric() {
        return electric;
    }

    public void setElectric(int electric) {
        this.electric = electric;
    }

    public int getTotaluser() {
        return totaluser;
    }

    public void setTotaluser(int totaluser) {
        this.totaluser = totaluser;
    }

    public int getHouseKeeper() {
        return houseKeeper;
    }

    public void setHouseKeeper(int houseKeeper) {
        this.houseKeeper = houseKeeper;
    }

    public int getRenter() {
        return renter;
    }

    public void setRenter(int renter) {
        this.renter = renter;
    }

    public int getCasual() {
        return casual;
    }

    public void setCasual(int casual) {
        this.casual = casual;
    }

    /**
     * Argument order is uid, normalOpen, electric, then the four user counts; all after uid are
     * ints, so swapping two of them compiles without any warning.
     */
    public DoorlockRecentStatusInfo(byte[] uid, int normalOpen, int electric, int totaluser, int houseKeeper, int renter, int casual) {
        super();
        this.uid = uid;
        this.normalOpen = normalOpen;
        this.electric = electric;
        this.totaluser = totaluser;
        this.houseKeeper = houseKeeper;
        this.renter = renter;
        this.casual = casual;
    }

    public DoorlockRecentStatusInfo() {
        super();
    }

    @Override
    public String toString() {
        // Prints userName even when it was never set, as "null".
        return "DoorlockRecentStatusInfo [uid=" + Arrays.toString(uid)
                + ", userName=" + userName + ", normalOpen=" + normalOpen
                + ", electric=" + electric + ", totaluser=" + totaluser + ", houseKeeper=" + houseKeeper + ", renter=" + renter + ", casual=" + casual + "]";
    }

}

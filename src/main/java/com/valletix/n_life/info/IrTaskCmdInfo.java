/*
 * Holds the command parameters for an infrared task, mostly light settings, and packs them into a
 * 9-byte array with tobytes. Fields are set by the full constructor or the setters, and tobytes
 * then reads them in a fixed order.
 */
package com.valletix.n_life.info;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 红外任务操作类
 */
public class IrTaskCmdInfo implements Serializable {
    private byte ligthSwitch; // 开关
    private byte ligthMode; // 模式
    private byte ligthValue; // 灯的亮度(灯专用)
    private byte r; // 灯的颜色(灯专用)
    private byte b;
    private byte g;
    /**
     * tobytes reads indexes 0 and 1 of this array, so it needs at least two elements before
     * packing.
     */
    private byte[] ligthTime; // 开关操作，开时为打开时间，关时为关闭时间(灯专用)
    private byte tbd;

    public byte getLigthSwitch() {
        return ligthSwitch;
    }

    public void setLigthSwitch(byte ligthSwitch) {
        this.ligthSwitch = ligthSwitch;
    }

    public byte getLigthMode() {
        return ligthMode;
    }

    public void setLigthMode(byte ligthMode) {
        this.ligthMode = ligthMode;
    }

    public byte getLigthValue() {
        return ligthValue;
    }

    public void setLigthValue(byte ligthValue) {
        this.ligthValue = ligthValue;
    }

    public byte getR() {
        return r;
    }

    public void setR(byte r) {
        this.r = r;
    }

    public byte getB() {
        return b;
    }

    public void setB(byte b) {
        this.b = b;
    }

    public byte getG() {
        return g;
    }

    public void setG(byte g) {
        this.g = g;
    }

    public byte[] getLigthTime() {
        return ligthTime;
    }

    public void setLigthTime(byte[] ligthTime) {
        this.ligthTime = ligthTime;
    }

    public byte getTbd() {
        return tbd;
    }

    public void setTbd(byte tbd) {
        this.tbd = tbd;
    }

    /**
     * Builds the array in the order switch, mode, value, r, b, g, ligthTime[0], ligthTime[1], tbd,
     * with b placed before g. For ligthTime {5, 30}, those two bytes land at indexes 6 and 7. A
     * null argument or null ligthTime throws NullPointerException, and a shorter array throws
     * ArrayIndexOutOfBoundsException; any ligthTime bytes past index 1 are dropped.
     */
    public static byte[] tobytes(IrTaskCmdInfo irTaskCmdInfo) {
        byte[] cmdByte = null;
        byte[] b = { irTaskCmdInfo.getLigthSwitch(),
                irTaskCmdInfo.getLigthMode(), irTaskCmdInfo.getLigthValue(),
                irTaskCmdInfo.getR(), irTaskCmdInfo.getB(),irTaskCmdInfo.getG(),irTaskCmdInfo.getLigthTime()[0],
                irTaskCmdInfo.getLigthTime()[1],irTaskCmdInfo.getTbd()};
        cmdByte = b;
        return cmdByte;
    }

    public IrTaskCmdInfo(byte ligthSwitch, byte ligthMode, byte ligthValue,
                         byte r, byte b, byte g, byte[] ligthTime, byte tbd) {
        super();
        this.ligthSwitch = ligthSwitch;
        this.ligthMode = ligthMode;
        this.ligthValue = ligthValue;
        this.r = r;
        this.b = b;
        this.g = g;
        this.ligthTime = ligthTime;
        this.tbd = tbd;
    }

    /**
     * Leaves ligthTime null, so tobytes fails until setLigthTime supplies an array.
     */
    public IrTaskCmdInfo() {
    }

    @Override
    public String toString() {
        // ligthTime prints through Arrays.toString; the single bytes print as signed decimals.
        return "IrTaskCmdInfo [ligthSwitch=" + ligthSwitch + ", ligthMode="
                + ligthMode + ", ligthValue=" + ligthValue + ", r=" + r + ", b="
                + b+ ", g="
                + g  + ", ligthTime=" + Arrays.toString(ligthTime)

                + ", tbd=" + tbd + "]";
    }
}

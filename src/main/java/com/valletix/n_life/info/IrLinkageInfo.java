/*
 * Describes one infrared linkage task as a serializable bean: a source irid whose reading triggers
 * an action on a linkage irid, with either a min-max range or an exact value as the rule, and the
 * action given either as an IrTaskCmdInfo or as infraredcode text. Four constructors cover the
 * four combinations; each leaves the other rule fields at 0 and the other action field null.
 * Nothing in the bean records which constructor built it, so an exact value of 0 cannot be told
 * apart from an unset one.
 */
package com.valletix.n_life.info;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 红外联动实体类
 */
public class IrLinkageInfo implements Serializable {
    private short taskId; // 红外联动ID
    private String taskName; // 红外联动名称
    private int linkageType; // 红外联动类型:0普通,1温控
    private byte[] sourceIrid; // 源设备ID
    private byte[] linkageIrid; // 目标设备ID
    private int ruleMin; // 范围最小值
    private int ruleMax; // 范围最大值
    /**
     * Set only by the seven-argument constructors or setRuleVal; the eight-argument ones leave it
     * at 0.
     */
    private int ruleVal; // 精确值
    private IrTaskCmdInfo irTaskCmdInfo; // 联动动作指令内容
    /**
     * Alternative to irTaskCmdInfo; each constructor fills only one of the two.
     */
    private String infraredcode;
    public short getTaskId() {
        return taskId;
    }

    public void setTaskId(short taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getLinkageType() {
        return linkageType;
    }

    public void setLinkageType(int linkageType) {
        this.linkageType = linkageType;
    }

    public byte[] getSourceIrid() {
        return sourceIrid;
    }

    public void setSourceIrid(byte[] sourceIrid) {
        this.sourceIrid = sourceIrid;
    }

    public byte[] getLinkageIrid() {
        return linkageIrid;
    }

    public void setLinkageIrid(byte[] linkageIrid) {
        this.linkageIrid = linkageIrid;
    }

    public int getRuleMin() {
        return ruleMin;
    }

    public void setRuleMin(int ruleMin) {
        this.ruleMin = ruleMin;
    }

    public int getRuleMax() {
        return ruleMax;
    }

    public void setRuleMax(int ruleMax) {
        this.ruleMax = ruleMax;
    }

    public int getRuleVal() {
        return ruleVal;
    }

    public void setRuleVal(int ruleVal) {
        this.ruleVal = ruleVal;
    }

    public IrTaskCmdInfo getIrTaskCmdInfo() {
        return irTaskCmdInfo;
    }

    public void setIrTaskCmdInfo(IrTaskCmdInfo irTaskCmdInfo) {
        this.irTaskCmdInfo = irTaskCmdInfo;
    }
    public String getInfraredcode() {
        return infraredcode;
    }

    public void setInfraredcode(String infraredcode) {
        this.infraredcode = infraredcode;
    }
    /**
     * Range form with a command object: ruleMin and ruleMax are stored as given, with no check
     * that ruleMin does not exceed ruleMax, and ruleVal stays 0.
     */
    public IrLinkageInfo(short taskId, String taskName, int linkageType,
                         byte[] sourceIrid, byte[] linkageIrid, int ruleMin, int ruleMax,
                         IrTaskCmdInfo irTaskCmdInfo) {
        super();
        this.taskId = taskId;
        this.taskName = taskName;
        this.linkageType = linkageType;
        this.sourceIrid = sourceIrid;
        this.linkageIrid = linkageIrid;
        this.ruleMin = ruleMin;
        this.ruleMax = ruleMax;
        this.irTaskCmdInfo = irTaskCmdInfo;
    }

    /**
     * Range form with a code string; irTaskCmdInfo stays null. A literal null as the last argument
     * matches both eight-argument overloads and needs a cast to compile.
     */
    public IrLinkageInfo(short taskId, String taskName, int linkageType,
                         byte[] sourceIrid, byte[] linkageIrid, int ruleMin, int ruleMax,
                         String infraredcode) {
        this.taskId = taskId;
        this.taskName = taskName;
        this.linkageType = linkageType;
        this.sourceIrid = sourceIrid;
        this.linkageIrid = linkageIrid;
        this.ruleMin = ruleMin;
        this.ruleMax = ruleMax;
        this.infraredcode = infraredcode;
    }

    public IrLinkageInfo() {
    }

    /**
     * Exact-value form: ruleVal is set, ruleMin and ruleMax stay 0, and infraredcode stays null.
     */
    public IrLinkageInfo(short taskId, String taskName, int linkageType,
                         byte[] sourceIrid, byte[] linkageIrid, int ruleVal,
                         IrTaskCmdInfo irTaskCmdInfo) {
        super();
        this.taskId = taskId;
        this.taskName = taskName;
        this.linkageType = linkageType;
        this.sourceIrid = sourceIrid;
        this.linkageIrid = linkageIrid;
        this.ruleVal = ruleVal;
        this.irTaskCmdInfo = irTaskCmdInfo;
    }
    /**
     * Exact-value form with a code string; irTaskCmdInfo stays null, and as with the
     * eight-argument pair, a bare null last argument is ambiguous.
     */
    public IrLinkageInfo(short taskId, String taskName, int linkageType,
                         byte[] sourceIrid, byte[] linkageIrid, int ruleVal,
                         String infraredcode) {
        super();
        this.taskId = taskId;
        this.taskName = taskName;
        this.linkageType = linkageType;
        this.sourceIrid = sourceIrid;
        this.linkageIrid = linkageIrid;
        this.ruleVal = ruleVal;
        this.infraredcode = infraredcode;
    }
    @Override
    public String toString() {
        // Prints both rule styles and both action fields, so the unused ones show as 0 or null;
        // irTaskCmdInfo contributes its own toString.
        return "IrLinkageInfo [taskId=" + taskId + ", taskName=" + taskName
                + ", linkageType=" + linkageType + ", sourceIrid="
                + Arrays.toString(sourceIrid) + ", linkageIrid="
                + Arrays.toString(linkageIrid) + ", ruleMin=" + ruleMin
                + ", ruleMax=" + ruleMax +", ruleVal=" + ruleVal+ ", irTaskCmdInfo="
                + irTaskCmdInfo + ", infraredcode=" + infraredcode+ "]";
    }
}

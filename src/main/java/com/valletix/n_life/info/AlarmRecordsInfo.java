/*
 * Carries one alarm record as a serializable bean: the record id, the source device's uid bytes
 * and name, the rule code and value, and the creation time as text. Values go in through either
 * constructor or the setters and come out through the getters or toString, with no checks on
 * ranges or codes.
 */
package com.valletix.n_life.info;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 告警报警等记录实体类
 */
public class AlarmRecordsInfo implements Serializable {
    private int recordId; // 记录ID
    /**
     * Stored and returned as the same array reference, so a caller that changes its array after
     * setSrcUid also changes this record.
     */
    private byte[] srcUid; // 源设备uid
    private String srcDevName; // 设备名称
    private int ruleSymbol; // 设备上传值 0：小于 1：大于 2：等于 3：布防 4：撤防 5：温度溢出 6：湿度溢出
    private int ruleValue; // 告警后的值
    private String createTime; // 创建时间


    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public byte[] getSrcUid() {
        return srcUid;
    }

    public void setSrcUid(byte[] srcUid) {
        this.srcUid = srcUid;
    }

    public String getSrcDevName() {
        return srcDevName;
    }

    public void setSrcDevName(String srcDevName) {
        this.srcDevName = srcDevName;
    }

    public int getRuleSymbol() {
        return ruleSymbol;
    }

    public void setRuleSymbol(int ruleSymbol) {
        this.ruleSymbol = ruleSymbol;
    }

    public int getRuleValue() {
        return ruleValue;
    }

    public void setRuleValue(int ruleValue) {
        this.ruleValue = ruleValue;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public AlarmRecordsInfo(int recordId, byte[] srcUid, String srcDevName, int ruleSymbol, int ruleValue, String createTime) {
        super();
        this.recordId = recordId;
        this.srcUid = srcUid;
        this.srcDevName = srcDevName;
        this.ruleSymbol = ruleSymbol;
        this.ruleValue = ruleValue;
        this.createTime = createTime;
    }

    public AlarmRecordsInfo() {
        super();
    }

    /**
     * Same as the six-argument form but leaves createTime null, which toString then prints as
     * "null".
     */
    public AlarmRecordsInfo(int recordId, byte[] srcUid, String srcDevName, int ruleSymbol,
                            int ruleValue) {
        super();
        this.recordId = recordId;
        this.srcUid = srcUid;
        this.srcDevName = srcDevName;
        this.ruleSymbol = ruleSymbol;
        this.ruleValue = ruleValue;
    }

    @Override
    public String toString() {
        // srcUid is printed with Arrays.toString, so each byte appears as a signed decimal (0xFF
        // shows as -1), and a null uid prints as "null".
        return "AlarmRecordsInfo [recordId=" + recordId + ", srcUid="
                + Arrays.toString(srcUid) + ", srcDevName=" + srcDevName
                + ", ruleSymbol=" + ruleSymbol + ", ruleValue=" + ruleValue
                + ", createTime=" + createTime + "]";
    }

}

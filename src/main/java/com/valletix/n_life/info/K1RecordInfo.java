/*
 * Serializable record of one K1 lock event, an unlock or an alarm, holding its type, code, state,
 * member name, time, angle and knock dwell time. The fields are stored and returned unchanged,
 * with no checks or conversion.
 */
package com.valletix.n_life.info;

import java.io.Serializable;

/**
 * K1 门锁开锁与报警记录
 */
public class K1RecordInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The id is a boxed Integer, so it reads back null until setId runs, while every other numeric
     * field defaults to 0.
     */
    private Integer id;  // 记录ID
    private int type;  // 记录类型
    private int code;  // 开锁方式或报警码
    private int state;  // 状态
    private String memberName;  // 成员名称
    private String dateTime;  // 时间
    private int angle;  // 角度
    private int knocking;  // 敲门停留时间

    public K1RecordInfo() {

    }

    public Integer getId() {
        return id;
    }

    /**
     * The primitive int is autoboxed into the Integer field, so this setter cannot reset the id to
     * null.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public int getKnocking() {
        return knocking;
    }

    public void setKnocking(int knocking) {
        this.knocking = knocking;
    }
}

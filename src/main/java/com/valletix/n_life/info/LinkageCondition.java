package com.valletix.n_life.info;

import java.io.Serializable;
import java.util.Arrays;

/**
 * One trigger of a linkage. Which fields apply depends on conditionType: the device form uses uid
 * and value, and the time form uses month, day, weekdays, hour and minute.
 */
public class LinkageCondition implements Serializable {
    private byte[] uid; // 参照设备uid
    private int symbol; // 运算符:1==,2<,3>,4>=,5<=,6 and,7 or
    private byte value; // 设备指令
    private byte conditionType; //:1参照设备,2时间,3手动
    private byte month; //1-12 :	O.则此月每日
    private byte day; //1-31 :	O.则此日
    private byte weekdays; //1-7:		
    private byte hour; //0-23:		
    private byte minute; //0-59:		

    /**
     * @return the uid
     */
    public byte[] getUid() {
        return uid;
    }

    /**
     * @param uid the uid to set
     */
    public void setUid(byte[] uid) {
        // The caller's array is kept by reference, not copied, so changing that array later
        // changes this condition.
        this.uid = uid;
    }

    /**
     * @return the symbol
     */
    public int getSymbol() {
        return symbol;
    }

    /**
     * @param symbol the symbol to set
     */
    public void setSymbol(int symbol) {
        this.symbol = symbol;
    }

    /**
     * @return the value
     */
    public byte getValue() {
        return value;
    }

    /**
     * @param value the value to set
     */
    public void setValue(byte value) {
        this.value = value;
    }

    /**
     * @return the conditionType
     */
    public byte getConditionType() {
        return conditionType;
    }

    /**
     * @param conditionType the conditionType to set
     */
    public void setConditionType(byte conditionType) {
        this.conditionType = conditionType;
    }

    /**
     * @return the month
     */
    public byte getMonth() {
        return month;
    }

    /**
     * @param month the month to set
     */
    public void setMonth(byte month) {
        this.month = month;
    }

    /**
     * @return the day
     */
    public byte getDay() {
        return day;
    }

    /**
     * @param day the day to set
     */
    public void setDay(byte day) {
        this.day = day;
    }

    /**
     * @return the weekdays
     */
    public byte getWeekdays() {
        return weekdays;
    }

    /**
     * @param weekdays the weekdays to set
     */
    public void setWeekdays(byte weekdays) {
        this.weekdays = weekdays;
    }

    /**
     * @return the hour
     */
    public byte getHour() {
        return hour;
    }

    /**
     * @param hour the hour to set
     */
    public void setHour(byte hour) {
        this.hour = hour;
    }

    /**
     * @return the minute
     */
    public byte getMinute() {
        return minute;
    }

    /**
     * @param minute the minute to set
     */
    public void setMinute(byte minute) {
        this.minute = minute;
    }

    /**
     * @param uid
     * @param symbol
     * @param value
     * @param conditionType
     */
    public LinkageCondition(byte[] uid, int symbol, byte value, byte conditionType) {
        // Device-condition form. Month, day, weekdays, hour and minute stay 0.
        super();
        this.uid = uid;
        this.symbol = symbol;
        this.value = value;
        this.conditionType = conditionType;
    }

    /**
     * @param symbol
     * @param conditionType
     * @param month
     * @param day
     * @param weekdays
     * @param hour
     * @param minute
     */
    public LinkageCondition(int symbol, byte conditionType, byte month, byte day, byte weekdays, byte hour,
            byte minute) {
        // Time-condition form. uid stays null and value stays 0, so getUid returns null for these
        // conditions.
        super();
        this.symbol = symbol;
        this.conditionType = conditionType;
        this.month = month;
        this.day = day;
        this.weekdays = weekdays;
        this.hour = hour;
        this.minute = minute;
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" for the time form. Each byte prints signed, so 0xC8 shows
        // as -56.
        return "LinkageCondition [uid=" + Arrays.toString(uid) + ", symbol=" + symbol + ", value=" + value
                + ", conditionType=" + conditionType + ", month=" + month + ", day=" + day + ", weekdays=" + weekdays
                + ", hour=" + hour + ", minute=" + minute + "]";
    }
}

/*
 * Holds one lock record read over BLE. Its values are set once in the constructor and then read
 * through getters; it has no setters.
 */
package cn.quarirel.ble;

/**
 * 蓝牙读出的门锁开锁记录
 */
public class K1RecordInfo {

    private int id;  // 记录序号
    private int type;  // 记录类型
    private int state;  // 开锁状态
    private int code;  // 开锁方式
    private String memberName;  // 成员名称
    private String dateTime;  // 时间

    /**
     * Takes the values in field order without checks, so null names or dates are stored as given.
     */
    public K1RecordInfo(int id, int type, int state, int code, String memberName, String dateTime) {
        this.id = id;
        this.type = type;
        this.state = state;
        this.code = code;
        this.memberName = memberName;
        this.dateTime = dateTime;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public int getCode() {
        return code;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getDateTime() {
        return dateTime;
    }
}

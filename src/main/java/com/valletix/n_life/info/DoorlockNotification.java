/*
 * Holds one event reported by a door lock as a serializable bean: the lock's uid bytes, the user
 * id, and the event source and detail codes. The four-argument constructor fills every field; the
 * no-argument one leaves the ints at 0 and uid null until the setters run.
 */
package com.valletix.n_life.info;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 设备上传数据实体类
 */
public class DoorlockNotification implements Serializable {
    private byte[] uid;//设备的UID
    private int userId;//用户id
    private int eventSource;//事件源 0 ：开关 1：闭 2：有人来
    /**
     * Its meaning depends on eventSource, so the two fields must be read together.
     */
    private int event;//事件明细 eventSource=1,为2的时候则代表布防事件是由用户撤防引起的；eventSource=0，为3的时候代表 布防中自动开门

    public byte[] getUid() {
        return uid;
    }

    public void setUid(byte[] uid) {
        this.uid = uid;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getEventSource() {
        return eventSource;
    }

    public void setEventSource(int eventSource) {
        this.eventSource = eventSource;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public DoorlockNotification(byte[] uid ,int userId, int eventSource, int event) {
        super();
        this.uid = uid;
        this.userId = userId;
        this.eventSource = eventSource;
        this.event = event;
    }

    public DoorlockNotification() {
        super();
    }

    @Override
    public String toString() {
        // uid prints through Arrays.toString as signed decimal bytes, or "null" when unset.
        return "DoorlockNotification [uid=" + Arrays.toString(uid)  + ", userId=" + userId + ", eventSource=" + eventSource + ", event=" + event + "]";
    }


}

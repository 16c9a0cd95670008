/*
 * Holds one abnormal-event record as a serializable bean, with an id, an event code and the time
 * as text, set through the full constructor or the setters.
 */
package com.valletix.n_life.info;

import java.io.Serializable;

/**
 * 异常记录实体类
 *
 */
public class AbnormalRecordInfo implements Serializable {
    private int recordId; // 记录ID
    private int event; // 类型
    private String abnormalTime; // 异常时间


    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public String getAbnormalTime() {
        return abnormalTime;
    }

    public void setAbnormalTime(String abnormalTime) {
        this.abnormalTime = abnormalTime;
    }

    public AbnormalRecordInfo(int recordId, int event, String abnormalTime) {
        super();
        this.recordId = recordId;
        this.event = event;
        this.abnormalTime = abnormalTime;
    }

    /**
     * Leaves recordId and event at 0 and abnormalTime null until the setters fill them.
     */
    public AbnormalRecordInfo() {
        super();
    }


}

package com.allevel.smartdevicecontrol.model;

import com.tutk.IOTC.AVIOCTRLDEFs;

import java.util.UUID;

/**
 * One event of a camera's event list. Each event gets its own uuid so the playback screen can
 * hand back which one was watched.
 */
public class EventInfo {

    public int EventType;
    public AVIOCTRLDEFs.STimeDay EventTime;
    public int EventStatus;
    public long Time;
    private UUID m_UUID;

    public EventInfo(int eventType, AVIOCTRLDEFs.STimeDay eventTime, int eventStatus) {
        EventType = eventType;
        EventTime = eventTime;
        EventStatus = eventStatus;
        Time = eventTime.getTimeInMillis();
        m_UUID = UUID.randomUUID();
    }

    public String getUUID() {
        return m_UUID.toString();
    }
}

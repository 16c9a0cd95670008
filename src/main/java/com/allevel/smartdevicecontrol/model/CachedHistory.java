package com.allevel.smartdevicecontrol.model;

/**
 * A camera event search kept for the search screen: the event type and the searched period in
 * milliseconds.
 */
public class CachedHistory {


    public int EventType;
    public long StartTime;
    public long StopTime;
}

package com.xm.sdk.conversion;

import java.util.Date;
import java.util.TimeZone;

/**
 * Phone time in the form the device time sync takes: UTC seconds, zone offset and DST flag.
 */
public class UTCDate {

    /**
     * Current UTC time in seconds since 1970.
     */
    public static long getUTCTimeStr() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Offset of the phone's time zone from UTC in minutes, DST included.
     */
    public static int getZone() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
    }

    /**
     * 1 while the phone's time zone is in daylight saving time, else 0.
     */
    public static int getDst() {
        return TimeZone.getDefault().inDaylightTime(new Date()) ? 1 : 0;
    }
}

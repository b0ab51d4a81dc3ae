package com.tool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The game's clock, read from the device.
 */
public class ServerTime {

    /**
     * The current time as 17 digits, yyyyMMddHHmmssSSS, in GMT+08:00 as CustomDate reads it.
     */
    public static String currTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return format.format(new Date(getServerTime()));
    }

    public static long getServerTime() {
        return System.currentTimeMillis();
    }

    /**
     * Whole minutes from one time in ms to another.
     */
    public static long getMinutePoor(long from, long to) {
        return (to - from) / 60000;
    }
}

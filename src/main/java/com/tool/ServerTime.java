package com.tool;

import com.pelnolin.object.CustomDate;

/**
 * The game's clock, read from the device.
 */
public class ServerTime {

    /**
     * The current time as 17 digits, yyyyMMddHHmmssSSS, in GMT+08:00 as CustomDate reads it.
     */
    public static String currTime() {
        return String.valueOf(new CustomDate(getServerTime()).getDate());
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

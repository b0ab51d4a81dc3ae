/*
 * Checks three static time helpers without starting the game. ServerTime.currTime must give a
 * 17-digit GMT+08:00 stamp that parses back within the call's window. CustomDate must give the day
 * and packed date of a fixed instant. getMinutePoor must round millisecond gaps down to whole
 * minutes.
 */
package com.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelnolin.object.CustomDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/** Rule under sign-in and saves: ServerTime's and CustomDate's GMT+08:00 dates, whole-minute gaps. */
@RunWith(RobolectricTestRunner.class)
public class ServerTimeTest {

    @Test
    public void currTimeIsSeventeenDigitsInGmtPlusEight() throws Exception {
        long before = System.currentTimeMillis();
        String stamp = ServerTime.currTime();
        long after = System.currentTimeMillis();

        // yyyyMMddHHmmssSSS has 17 digits; parsed in GMT+08:00, the stamp must fall between the
        // clock readings taken around the call, so a stamp in another zone fails.
        assertTrue(stamp, stamp.matches("\\d{17}"));
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        long read = format.parse(stamp).getTime();
        assertTrue(stamp, read >= before && read <= after);
    }

    @Test
    public void customDateReadsItsFieldsAndDateInGmtPlusEight() {
        // With the default zone set to UTC, a 2 January result can only come from CustomDate
        // applying GMT+08:00 itself.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // 2026-01-01 20:00 UTC is already 2 January in GMT+08:00.
        CustomDate date = new CustomDate(1767297600000L);
        assertEquals(2, date.getDay());
        // The packed digits read 2026-01-02 04:00:00.000, which is 20:00 UTC plus 8 hours.
        assertEquals(20260102040000000L, date.getDate());
    }

    @Test
    public void minutePoorCountsWholeMinutes() {
        // 119999 ms is just under 2 minutes and counts as 1; 120000 ms is exactly 2.
        assertEquals(1, ServerTime.getMinutePoor(1000, 1000 + 119999));
        assertEquals(2, ServerTime.getMinutePoor(1000, 1000 + 120000));
    }
}

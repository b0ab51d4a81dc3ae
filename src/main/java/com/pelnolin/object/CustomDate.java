/*
 * Holds a calendar instant as separate fields plus the same digits as a yyyyMMddHHmmssSSS number
 * in date. It is built from a 17-digit string of that form, or from epoch milliseconds read in
 * GMT+08:00. Comparisons work on whole days: day_diff counts the days between two dates, and due
 * checks whether another date falls on a later day.
 */
package com.pelnolin.object;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CustomDate {

    private int Year;
    private int Month;
    private int Day;
    private int Hour;
    private int Minute;
    private int Second;
    private int MILLISECOND;
    private long date;

    /**
     * Any length other than 17 logs an error and leaves all fields 0. A string of the right length
     * with non-digits makes parseInt throw NumberFormatException.
     */
    public CustomDate(String time) {
        if (time.length() != 17) {
            Log.e("CustomTime", "时间长度不对- 时间：" + time);
            return;
        }

        Year = Integer.parseInt(time.substring(0, 4));
        Month = Integer.parseInt(time.substring(4, 6));
        Day = Integer.parseInt(time.substring(6, 8));
        Hour = Integer.parseInt(time.substring(8, 10));
        Minute = Integer.parseInt(time.substring(10, 12));
        Second = Integer.parseInt(time.substring(12, 14));
        MILLISECOND = Integer.parseInt(time.substring(14, 17));
        // 17 digits fit in a long, whose maximum has 19.
        date = Long.parseLong(time);
        Log.i("serverTime", "date:" + date);
    }

    public CustomDate(long time) {
        // The fields and date are both read in GMT+08:00.
        TimeZone china = TimeZone.getTimeZone("GMT+08:00");
        Calendar calendar = Calendar.getInstance(china);
        Date realTime = new Date(time);
        calendar.setTime(realTime);
        Year = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, so 1 is added to match the string form's 1 to 12.
        Month = calendar.get(Calendar.MONTH) + 1;
        Day = calendar.get(Calendar.DAY_OF_MONTH);
        Hour = calendar.get(Calendar.HOUR_OF_DAY);
        Minute = calendar.get(Calendar.MINUTE);
        Second = calendar.get(Calendar.SECOND);
        MILLISECOND = calendar.get(Calendar.MILLISECOND);
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyyMMddHHmmssSSS", Locale.getDefault());
        formatter.setTimeZone(china);
        String dateString = formatter.format(realTime);
        date = Long.parseLong(dateString);
        Log.i("serverTime", "date:" + date);
    }

    /**
     * Logs date before and after copying every field of the other date into this one.
     */
    public void setCustomDate(CustomDate customTime) {
        Log.i("serverTime-start", "date:" + date);
        Year = customTime.Year;
        Month = customTime.Month;
        Day = customTime.Day;
        Hour = customTime.Hour;
        Minute = customTime.Minute;
        Second = customTime.Second;
        MILLISECOND = customTime.MILLISECOND;
        date = customTime.date;
        Log.i("serverTime - end", "date:" + date);
    }

    /**
     * Turns each date into a day count from a fixed origin and subtracts. Years start in March: m
     * = (month + 9) % 12 makes March 0 and February 11. January and February (m of 10 or more)
     * count in the previous year, so the leap day falls at the year's end. (m * 306 + 5) / 10
     * gives the days before the month starts, 306 for m 10. Leap days come from y/4 - y/100 +
     * y/400.
     */
    private int day_diff(int year_start, int month_start, int day_start,
                         int year_end, int month_end, int day_end) {

        int y2, m2, d2;
        int y1, m1, d1;
        m1 = (month_start + 9) % 12;
        y1 = year_start - m1 / 10;
        d1 = 365 * y1 + y1 / 4 - y1 / 100 + y1 / 400 + (m1 * 306 + 5) / 10
                + (day_start - 1);
        m2 = (month_end + 9) % 12;
        y2 = year_end - m2 / 10;
        d2 = 365 * y2 + y2 / 4 - y2 / 100 + y2 / 400 + (m2 * 306 + 5) / 10
                + (day_end - 1);
        return (d2 - d1);
    }

    /**
     * Positive when the argument falls on a later day. Hours and smaller units are ignored.
     */
    public int day_diff(CustomDate customTime) {
        int day_ff = day_diff(Year, Month, Day, customTime.Year,
                customTime.Month, customTime.Day);
        return day_ff;
    }

    /** 是否已经过期,传入的日期是否大于该日期 */
    public boolean due(CustomDate customTime) {
        // Time of day is ignored, so an argument on the same day is not due.
        return getYMD(this) < getYMD(customTime);
    }

    /** 获得到的日期 */
    private int getYMD(CustomDate d) {
        // Packs the date into one ordered number: month 3 day 5 adds 305 to year * 10000.
        return d.Year * 10000 + d.Month * 100 + d.Day;
    }

    public int getYear() {
        return Year;
    }

    public int getMonth() {
        return Month;
    }

    public int getDay() {
        return Day;
    }

    public int getHour() {
        return Hour;
    }

    public int getMinute() {
        return Minute;
    }

    public int getSecond() {
        return Second;
    }

    public int getMILLISECOND() {
        return MILLISECOND;
    }

    public long getDate() {
        return date;
    }

}

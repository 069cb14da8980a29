/*
 * Converts and compares date strings in fixed patterns and reports the current date or time. Each
 * method builds its own SimpleDateFormat in the default time zone, and parse failures are caught
 * rather than thrown.
 */
package com.peldetix.app.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtils {

    private static DateUtils instance;

    public DateUtils() {

    }

    public static DateUtils getInstance() {
        if (instance == null) {
            instance = new DateUtils();
        }
        return instance;
    }

    // 将时间字符串转换为毫秒级时间
    public Long parseToMillis(String date, String datePattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
        long result = 0;
        try {
            // An unparsable string is caught below and leaves the result at 0.
            result = sdf.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    // 获取当前的日期 yyyy-MM-dd
    public String getCurrentDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        return formatter.format(curDate);
    }

    // 比较时间
    public String compareDates(String date1, String date2) {
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
        String result = "true";
        try {
            Date begin = dfs.parse(date1);
            Date end = dfs.parse(date2);
            // Gives "true" when date2 is earlier than date1, "equal" for the same day and "false"
            // when date2 is later.
            if (end.getTime() < begin.getTime()) {
                result = "true";
            } else if (end.getTime() == begin.getTime()) {
                result = "equal";
            } else {
                result = "false";
            }

        } catch (ParseException e) {
        }

        return result;
    }

    // 获取两个时间差 date2-date1
    public long millisBetween(String date1, String date2) {
        Long time1 = parseToMillis(date1, "yyyy-MM-dd");
        Long time2 = parseToMillis(date2, "yyyy-MM-dd");
        // Both dates parse to midnight, so the result is whole days in milliseconds, 86,400,000
        // per day apart, barring a daylight-saving shift.
        return time2 - time1;
    }

    // 获取当前的日期 yyyy-MM-dd HH:mm:ss
    public String getCurrentDateTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        return formatter.format(curDate);
    }

    // 判断是否在某段时间之间
    public boolean isTimeInRange(String startTime, String endTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        String curTime = formatter.format(new Date(System.currentTimeMillis()));
        // 格式化时间，只有时分秒有效
        long cur;
        try {
            // Re-parsing the formatted current time drops the date, so all three values are
            // offsets on the same reference day and compare by time of day alone.
            cur = formatter.parse(curTime).getTime();
            long start = formatter.parse(startTime).getTime();
            long end = formatter.parse(endTime).getTime();
            // When start is after end the range wraps past midnight: with 22:00:00 to 06:00:00, a
            // current time of 23:00:00 passes cur > start and 05:00:00 passes cur < end. Both
            // bounds are exclusive.
            if (start <= end ? cur > start && cur < end : cur > start || cur < end) {
                return true;
            } else {
                return false;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

}

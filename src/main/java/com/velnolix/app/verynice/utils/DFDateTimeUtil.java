/*
 * Converts between epoch milliseconds, Date, Joda DateTime and numeric or Chinese date strings,
 * and counts whole days relative to today. String inputs are parsed with a caller-supplied
 * SimpleDateFormat and then formatted with one of the shared static patterns. Weekday names come
 * from getWeekStr, which accepts both Calendar-style (0 = Sunday) and Joda-style (7 = Sunday)
 * numbers. Parse failures are printed and turned into null or an empty string rather than thrown.
 * Formatting uses the JVM's default time zone and locale.
 */
package com.velnolix.app.verynice.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;

public class DFDateTimeUtil {

    /**
     * 86,400,000 milliseconds in 24 hours. Day counts divide by this value, so any remainder is
     * truncated.
     */
    public static final long oneDay = 24 * 60 * 60 * 1000;

    /**
     * These shared instances can also serve as the format argument of the parsing helpers; for
     * example, getDateMMdd("2015-04-24T10:20", sdf_yyyyMMddTHHmm) gives "04-24".
     */
    public static SimpleDateFormat sdf_yyyyMMddTHHmm = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
    public static SimpleDateFormat sdf_yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat sdf_yyyyMMdd_CN = new SimpleDateFormat("yyyy年MM月dd日");
    public static SimpleDateFormat sdf_MMdd = new SimpleDateFormat("MM-dd");
    public static SimpleDateFormat sdf_MMdd_YueRi = new SimpleDateFormat("MM月dd日");
    public static SimpleDateFormat sdf_yyyyMMdd_HHmm_han = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
    public static SimpleDateFormat sdf_HHmm = new SimpleDateFormat("HH:mm");


    //把long类型的日期转化成 HH:mm 格式
    public static String long2HHmm(long longTime) {
        Date curDate = new Date(longTime);
        return sdf_HHmm.format(curDate);
    }

    //把long类型的日期转化成 yyyy-MM-dd 格式
    public static String long2yyyyMMdd(long longTime) {
        Date curDate = new Date(longTime);
        return sdf_yyyyMMdd.format(curDate);
    }

    public static Date getDate(String time, SimpleDateFormat format) {
        // Returns null when time does not match format, so callers must check it before use.
        Date date = null;
        try {
            date = format.parse(time);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 将longTime 改成 format 格式
     */
    public static String formatDate(long longTime, SimpleDateFormat format) {
        String result = "";
        try {
            Date date = new Date(longTime);
            result = format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * time 为输入时间 , format为输入的时间的format格式
     * 获取time对应的yyyy年MM月dd日 HH时mm分格式
     */
    public static String getFormatyyyyMMddHHmmHan(String time, SimpleDateFormat format) {
        Date date = null;
        try {
            date = format.parse(time);
            // Formatting happens inside the try, so a failed parse skips it and the method falls
            // through to the empty string.
            return getFormatyyyyMMddHHmmHan(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取date对应的yyyy年MM月dd日 HH时mm分格式
     */
    public static String getFormatyyyyMMddHHmmHan(Date date) {
        return sdf_yyyyMMdd_HHmm_han.format(date);
    }

    /**
     * time 为输入时间 , format为输入的时间的format格式
     * 获取time对应的 MM-dd 格式
     */
    public static String getDateMMdd(String time, SimpleDateFormat format) {
        Date date = null;
        try {
            date = format.parse(time);

            return getDateMMdd(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }


    public static String getDateMMdd(Date date) {
        return sdf_MMdd.format(date);
    }

    public static String getDateMMddYueRi(String time, SimpleDateFormat format) {
        Date date = null;
        try {
            date = format.parse(time);

            return getDateMMddYueRi(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getDateMMddYueRi(Date date) {
        return sdf_MMdd_YueRi.format(date);
    }

    public static String getWeek(String time, SimpleDateFormat format) {
        Date date = null;
        String week = "";
        try {
            date = format.parse(time);
            week = getWeek(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return week;
    }

    /**
     * 获取date对应的星期
     */
    public static String getWeek(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar numbers Sunday 1 through Saturday 7. Subtracting 1 gives the 0–6 keys that
        // getWeekStr expects, so a Wednesday yields 3 and 周三.
        int weekDay = cal.get(Calendar.DAY_OF_WEEK) - 1;
        return getWeekStr(weekDay);
    }

    /**
     * 0-周日 1-周一 ---输入数字转化成星期几
     */
    public static String getWeekStr(int weekDay) {
        String weekStr = "";
        switch (weekDay) {
            case 0:
                weekStr = "周日";
                break;
            case 1:
                weekStr = "周一";
                break;
            case 2:
                weekStr = "周二";
                break;
            case 3:
                weekStr = "周三";
                break;
            case 4:
                weekStr = "周四";
                break;
            case 5:
                weekStr = "周五";
                break;
            case 6:
                weekStr = "周六";
                break;
            // Joda's getDayOfWeek runs from Monday 1 to Sunday 7, so 7 also maps to Sunday for
            // getDateWeek.
            case 7:
                weekStr = "周日";
                break;
            default:
                // Out-of-range input returns a single space, not the empty string the parsing
                // helpers return on failure.
                weekStr = " ";
                break;
        }
        return weekStr;
    }

    /**
     * 获取星期
     * year: 年
     * monthOfYear 月
     * dayOfMonth 天
     */
    public static String getWeek(int year, int monthOfYear, int dayOfMonth) {

        Calendar cal = Calendar.getInstance();
        // Calendar.set takes a zero-based month, so monthOfYear is used as such: (2015, 3, 24)
        // means April 24. Hour and minute keep their current values, which does not change the
        // weekday.
        cal.set(year, monthOfYear, dayOfMonth);
        int weekDay = cal.get(Calendar.DAY_OF_WEEK) - 1;
        return getWeekStr(weekDay);
    }

    /**
     * 获取 dateTime 的星期几的指示 如: 2015-5-12 周二
     */
    public static String getDateWeek(DateTime dateTime) {
        String weekStr = getWeekStr(dateTime.getDayOfWeek());
        String year = String.valueOf(dateTime.getYear());
        String monthOfYear = String.valueOf(dateTime.getMonthOfYear());
        String dayOfMonth = String.valueOf(dateTime.getDayOfMonth());
        // Month and day are not zero-padded, so 2015-04-05 gives "2015-4-5 周日".
        return year + "-" + monthOfYear + "-" + dayOfMonth + " " + weekStr;
    }

    /**
     * 获取定义的时间同现在时间的天数
     * 比如 定义 2015-04-24 现在时间 2015-04-20 10:20  那么等于:4
     * year           2015
     * monthOfYear    4
     * dayOfMonth     24
     */
    public static long getDays(int year, int monthOfYear, int dayOfMonth) {


        long days = 0;

        // Joda months are one-based, unlike the Calendar month in getWeek(int, int, int): (2015,
        // 4, 24) is April 24 at midnight.
        DateTime mstart = new DateTime(year, monthOfYear, dayOfMonth, 0, 0);

        days = getDays(mstart);

        return days;
    }

    /**
     * 获取定义的时间同现在时间的天数
     * 比如 定义 2015-04-24 现在时间 2015-04-20 10:20  那么等于 4
     */
    public static long getDays(long longTime) {
        long days = 0;

        // The instant is not moved to midnight, so its time of day only adds a fraction that the
        // division drops: 24 April 10:20 against a today of 20 April still gives 4.
        DateTime mstart = new DateTime(longTime);

        days = getDays(mstart);

        return days;
    }

    public static long getDays(DateTime mstart) {
        //当前日期的零点
        DateTime now = new DateTime();
        // Midnight of today makes the result independent of the current time of day. Long division
        // truncates toward zero, so a target less than a full day before today's midnight also
        // gives 0, and earlier targets give negative counts.
        DateTime nowstart = new DateTime(now.getYear(), now.getMonthOfYear(), now.getDayOfMonth(), 0, 0);

        return (mstart.getMillis() - nowstart.getMillis()) / oneDay;
    }

    /**
     * 获取自定义两个时间之间的天数, 首尾两天都计算在内
     * 比如 定义 2015-04-20 10:20  与  2015-04-22 10:20 那么等于 3天
     */
    public static long getDays(DateTime firstDateTime, DateTime secondDateTime) {
        long days;
        // The +1 counts both ends. Two equal instants give 1, and 10:20 to 09:00 the next day
        // (22h40m) truncates to 0 and also gives 1.
        days = (secondDateTime.getMillis() - firstDateTime.getMillis()) / oneDay + 1;
        return days;
    }

    /**
     * 生成带当前时间戳的文件名
     */
    public static String getRandomFileName() {
        // The current epoch milliseconds follow the prefix, so two calls within the same
        // millisecond return the same name.
        return "verynice_" + new Date().getTime();
    }
}

/*
 * Converts between epoch milliseconds, Date objects and text in several fixed patterns, including
 * Chinese month/day and weekday labels. String overloads parse with a caller-supplied format and
 * then reformat through the Date overload. Parse failures are printed and turned into "" (or null
 * for getDate). Weekday names come from Calendar's DAY_OF_WEEK mapped through getWeekStr.
 */
package com.velnolix.api.verynice.weather.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DaDateTimeUtil {

    /**
     * Shared static formatters built with the default locale and time zone, so the output follows
     * the device's zone setting.
     */
    public static SimpleDateFormat sdf_yyyyMMddTHHmm = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
    public static SimpleDateFormat sdf_yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat sdf_yyyyMMdd_CN = new SimpleDateFormat("yyyy年MM月dd日");
    public static SimpleDateFormat sdf_MMdd = new SimpleDateFormat("MM-dd");
    public static SimpleDateFormat sdf_MMdd_YueRi = new SimpleDateFormat("MM月dd日");

    public static SimpleDateFormat sdf_yyyyMMdd_HHmm_han = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
    public static SimpleDateFormat sdf_yyyyMMdd_HHmmss_han = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
    public static SimpleDateFormat sdf_HHmm = new SimpleDateFormat("HH:mm");

    // 格式：小时：分钟
    public static String long2HHmm(long lo) {
        // Example: 0 ms gives "00:00" in a UTC zone and "08:00" in a UTC+8 zone.
        return sdf_HHmm.format(new Date(lo));
    }

    // 格式：年－月－日
    public static String long2yyyyMMdd(long lo) {
        return sdf_yyyyMMdd.format(new Date(lo));
    }

    /**
     * Returns null instead of throwing when parsing fails, so callers must null-check the result.
     */
    public static Date getDate(String time, SimpleDateFormat simpleDateFormat) {
        try {
            return simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses with the given format, then always outputs the fixed year/month/day hour/minute
     * pattern with Chinese unit characters.
     */
    public static String getFormatyyyyMMddHHmmHan(String time, SimpleDateFormat simpleDateFormat) {
        try {
            return getFormatyyyyMMddHHmmHan(simpleDateFormat.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Catches any Exception rather than only ParseException, since nothing here parses.
     */
    public static String getFormatyyyyMMddHHmmHan(long lo, SimpleDateFormat simpleDateFormat) {
        try {
            return getFormatyyyyMMddHHmmHan(new Date(lo));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getFormatyyyyMMddHHmmHan(Date date) {
        return sdf_yyyyMMdd_HHmm_han.format(date);
    }

    public static String getDateMMdd(String time, SimpleDateFormat simpleDateFormat) {
        try {
            return getDateMMdd(simpleDateFormat.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getDateMMdd(long lo, SimpleDateFormat simpleDateFormat) {
        try {
            return getDateMMdd(new Date(lo));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getDateMMdd(Date date) {
        return sdf_MMdd.format(date);
    }

    public static String getDateMMddYueRi(String time, SimpleDateFormat simpleDateFormat) {
        try {
            return getDateMMddYueRi(simpleDateFormat.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getDateMMddYueRi(Date date) {
        return sdf_MMdd_YueRi.format(date);
    }

    public static String getWeek(String time, SimpleDateFormat simpleDateFormat) {
        try {
            return getWeek(simpleDateFormat.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getWeek(long lo) {
        try {
            return getWeek(new Date(lo));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7; subtracting 1 gives 0 to 6, so Sunday
     * becomes 0 and reads "周日", and Monday becomes 1 and reads "周一".
     */
    public static String getWeek(Date date) {
        Calendar cal = Calendar.getInstance();

        cal.setTime(date);
        return getWeekStr(cal.get(Calendar.DAY_OF_WEEK) - 1);
    }

    public static String getWeek(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        // Calendar months are zero-based, so month 0 is January. Time fields keep the current
        // time, which does not change the weekday.
        cal.set(year, month, day);
        return getWeekStr(cal.get(Calendar.DAY_OF_WEEK) - 1);
    }

    /**
     * Both 0 and 7 map to Sunday, so Sunday-as-0 and Monday-first 1 to 7 numbering both work. Any
     * other value yields a single space, not an empty string.
     */
    public static String getWeekStr(int week) {
        String str = "";
        switch (week) {
            case 1:
                str = "周一";
                break;
            case 2:
                str = "周二";
                break;
            case 3:
                str = "周三";
                break;
            case 4:
                str = "周四";
                break;
            case 5:
                str = "周五";
                break;
            case 6:
                str = "周六";
                break;
            case 0:
            case 7:
                str = "周日";
                break;
            default:
                str =  " ";
                break;
        }
        return str;
    }

}

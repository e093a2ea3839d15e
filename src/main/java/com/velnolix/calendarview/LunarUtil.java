/*
 * Converts Gregorian dates to lunar dates for lunar years 1900 to 2099, using one packed int per
 * year. epochDay turns a Gregorian date into a day count. solarToLunar subtracts the count of the
 * lunar base day, then walks whole lunar years and months, whose lengths monthDays, leapMonthDays
 * and yearDays read from the packed table. The two resource lookups at the end load the name
 * arrays on every call.
 */
package com.velnolix.calendarview;

import android.content.Context;

import com.velnolix.app.verynice.R;

/**
 * 公历转农历，1900—2099 年。
 * LUNAR_INFO 每年一项：低 4 位为闰月月份（0 为无闰月），第 4—15 位自高到低为 1—12 月是否为大月（30 天），
 * 第 16 位为闰月是否为大月。农历 1900 年正月初一是公历 1900-01-31。
 */
public final class LunarUtil {
    /**
     * Lunar years index LUNAR_INFO as year - MIN_YEAR, so a year outside these bounds throws.
     */
    public static final int MIN_YEAR = 1900;
    public static final int MAX_YEAR = 2099;

    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2, // 1900
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977, // 1910
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970, // 1920
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950, // 1930
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557, // 1940
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0, // 1950
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0, // 1960
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6, // 1970
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570, // 1980
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0, // 1990
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5, // 2000
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930, // 2010
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530, // 2020
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45, // 2030
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0, // 2040
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0, // 2050
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4, // 2060
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0, // 2070
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160, // 2080
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252, // 2090
    };

    /** 公历 1900-01-31（农历 1900 年正月初一）的日序号 */
    private static final long BASE_DAY = epochDay(1900, 1, 31);

    private LunarUtil() {
    }

    /** 该年的闰月月份，0 为无闰月 */
    public static int leapMonth(int lunarYear) {
        // The low 4 bits hold the leap month's number.
        return LUNAR_INFO[lunarYear - MIN_YEAR] & 0xf;
    }

    /** 该年闰月的天数，无闰月为 0 */
    public static int leapMonthDays(int lunarYear) {
        if (leapMonth(lunarYear) == 0) {
            return 0;
        }
        // Bit 0x10000 chooses 30 or 29 days for the leap month.
        return (LUNAR_INFO[lunarYear - MIN_YEAR] & 0x10000) != 0 ? 30 : 29;
    }

    /** 该年第 month 月（非闰月）的天数 */
    public static int monthDays(int lunarYear, int month) {
        // 0x10000 >> month gives 0x8000 for month 1, down to 0x10 for month 12. A set bit means 30
        // days.
        return (LUNAR_INFO[lunarYear - MIN_YEAR] & (0x10000 >> month)) != 0 ? 30 : 29;
    }

    /** 该年的总天数 */
    public static int yearDays(int lunarYear) {
        // Adds the leap month's days to all 12 regular months, so a year with a leap month is
        // about one month longer.
        int days = leapMonthDays(lunarYear);
        for (int month = 1; month <= 12; month++) {
            days += monthDays(lunarYear, month);
        }
        return days;
    }

    /** 公历日期的日序号（1970-01-01 为 0） */
    static long epochDay(int year, int month, int day) {
        // Counts the year from March, so February, the month of varying length, falls at the end.
        // E.g. 1970-01-01 uses y 1969, era 4, yoe 369, doy 306 and doe 135080, and 4 * 146097 +
        // 135080 - 719468 = 0.
        long y = month <= 2 ? year - 1 : year;
        // era is a 400-year cycle of 146097 days. For a negative y, subtracting 399 makes the
        // division round down.
        long era = (y >= 0 ? y : y - 399) / 400;
        long yoe = y - era * 400;
        // Day of the year counted from March 1. E.g. March 1 is 0, and January 1 is (153 * 10 + 2)
        // / 5 = 306.
        long doy = (153 * (month + (month > 2 ? -3 : 9)) + 2) / 5 + day - 1;
        long doe = yoe * 365 + yoe / 4 - yoe / 100 + doy;
        return era * 146097 + doe - 719468;
    }

    /**
     * 公历转农历
     *
     * @return {农历年, 农历月, 农历日, 是否闰月(1 是 0 否)}
     */
    public static int[] solarToLunar(int year, int month, int day) {
        // Days since the lunar new year of 1900, which fell on 1900-01-31.
        int offset = (int) (epochDay(year, month, day) - BASE_DAY);
        int lunarYear = MIN_YEAR;
        // Stops at MAX_YEAR so the table is never read past 2099. Any later date is counted within
        // that year.
        while (lunarYear < MAX_YEAR && offset >= yearDays(lunarYear)) {
            offset -= yearDays(lunarYear);
            lunarYear++;
        }
        int leap = leapMonth(lunarYear);
        int lunarMonth = 1;
        boolean isLeap = false;
        // The leap month follows the regular month with the same number. Once month `leap` is used
        // up, the leap month's days are checked before moving on. E.g. with leap 6, an offset
        // still inside the next 29 or 30 days is leap month 6.
        for (; lunarMonth <= 12; lunarMonth++) {
            int days = monthDays(lunarYear, lunarMonth);
            if (offset < days) {
                break;
            }
            offset -= days;
            if (lunarMonth == leap) {
                if (offset < leapMonthDays(lunarYear)) {
                    isLeap = true;
                    break;
                }
                offset -= leapMonthDays(lunarYear);
            }
        }
        // offset counts from 0 within the month, so +1 gives the day. E.g. 1900-01-31 gives offset
        // 0 and {1900, 1, 1, 0}.
        return new int[]{lunarYear, lunarMonth, offset + 1, isLeap ? 1 : 0};
    }

    /** "正月".."腊月" */
    public static String getLunarMonth(Context context, int month) {
        // Reads the resource array on every call, unlike LunarCalendar's cached names.
        return context.getResources().getStringArray(R.array.lunar_month_names)[month - 1];
    }

    /** "初一".."三十" */
    public static String getLunarDay(Context context, int day) {
        return context.getResources().getStringArray(R.array.lunar_day_names)[day - 1];
    }
}

/*
 * Turns lunar month and day numbers into names from string resources, and picks the lunar line
 * shown in each calendar cell. init must run first: until it loads the two name arrays, every name
 * lookup here fails. getCellText converts the Gregorian date with LunarUtil, then checks the
 * festival tables before falling back to a month or day name.
 */
package com.velnolix.calendarview;

import android.content.Context;

import com.velnolix.app.verynice.R;

/**
 * 农历的名称：月名、日名和节日，名称取自资源，先 init 再用。
 */
public final class LunarCalendar {
    /**
     * Shared by the whole process and loaded once by init.
     */
    private static String[] monthNames;
    private static String[] dayNames;

    /** 农历节日：月*100+日 */
    private static final int[] LUNAR_FESTIVAL_DAYS = {101, 115, 505, 707, 815, 909, 1208};
    /**
     * Lined up by index with LUNAR_FESTIVAL_DAYS, e.g. key 815 (8th month, 15th day) picks the
     * fifth name.
     */
    private static final String[] LUNAR_FESTIVALS = {"春节", "元宵", "端午", "七夕", "中秋", "重阳", "腊八"};
    /** 公历节日：月*100+日 */
    private static final int[] SOLAR_FESTIVAL_DAYS = {101, 214, 308, 501, 601, 1001, 1225};
    private static final String[] SOLAR_FESTIVALS = {"元旦", "情人节", "妇女节", "劳动节", "儿童节", "国庆", "圣诞"};

    private LunarCalendar() {
    }

    /**
     * Later calls keep the arrays loaded from the first context.
     */
    public static void init(Context context) {
        if (monthNames == null) {
            monthNames = context.getResources().getStringArray(R.array.lunar_month_names);
            dayNames = context.getResources().getStringArray(R.array.lunar_day_names);
        }
    }

    /** 农历日名，如 "初八" */
    public static String numToChineseDay(int month, int day) {
        // day runs from 1 to 30 and indexes the name array directly.
        return dayNames[day - 1];
    }

    /** 农历月名，如 "五月"，闰月为 "闰五月" */
    public static String numToChineseMonth(int month, int leap) {
        return (leap == 1 ? "闰" : "") + monthNames[month - 1];
    }

    /**
     * 日历格子里农历一行的文字：节日，否则初一写月名，其余写日名。
     */
    static String getCellText(int year, int month, int day) {
        int[] lunar = LunarUtil.solarToLunar(year, month, day);
        boolean leap = lunar[3] == 1;
        // Leap months never show a lunar festival or 除夕.
        if (!leap) {
            // 除夕 is the last day of the 12th month, the 29th or the 30th depending on the year.
            if (lunar[1] == 12 && lunar[2] == LunarUtil.monthDays(lunar[0], 12)) {
                return "除夕";
            }
            String festival = find(LUNAR_FESTIVAL_DAYS, LUNAR_FESTIVALS, lunar[1] * 100 + lunar[2]);
            if (festival != null) {
                return festival;
            }
        }
        // Solar festivals are matched on the Gregorian month and day, and they override the plain
        // lunar names.
        String solar = find(SOLAR_FESTIVAL_DAYS, SOLAR_FESTIVALS, month * 100 + day);
        if (solar != null) {
            return solar;
        }
        // The 1st of a lunar month shows the month name instead of a day name.
        return lunar[2] == 1 ? numToChineseMonth(lunar[1], lunar[3]) : numToChineseDay(lunar[1], lunar[2]);
    }

    /**
     * Linear search over the parallel arrays. Returns null when the key is absent.
     */
    private static String find(int[] days, String[] names, int key) {
        for (int i = 0; i < days.length; i++) {
            if (days[i] == key) {
                return names[i];
            }
        }
        return null;
    }
}

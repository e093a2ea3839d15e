/*
 * Holds one Gregorian date with an optional mark text and colour, and derives lunar dates and
 * names from it through LunarUtil and LunarCalendar. Equality, hashing and ordering use only year,
 * month and day, so a marked copy and an unmarked copy of the same day are equal. toString gives
 * the yyyyMMdd key under which DCalendarView stores marks.
 */
package com.velnolix.calendarview;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日历上的一天：公历年月日、它的农历，以及标记（文字与颜色）。
 */
public class DCalendar {
    private int year;
    private int month;
    private int day;
    private String scheme;
    private int schemeColor;
    private final List<Scheme> schemes = new ArrayList<>();

    public static class Scheme {
        public Scheme() {
        }
    }

    public DCalendar() {
    }

    DCalendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * Calendar counts months from 0, hence the +1. Month here runs from 1 to 12.
     */
    static DCalendar today() {
        Calendar now = Calendar.getInstance();
        return new DCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public void addScheme(Scheme scheme) {
        schemes.add(scheme);
    }

    /** 这一天的农历，年月日为农历年月日 */
    public DCalendar getLunarCalendar() {
        // The result's fields hold the lunar year, month and day. Whether the month is a leap
        // month is dropped.
        int[] lunar = LunarUtil.solarToLunar(year, month, day);
        return new DCalendar(lunar[0], lunar[1], lunar[2]);
    }

    /** 农历月名，如 "冬月"，闰月为 "闰六月" */
    public String getLunarMonth() {
        int[] lunar = LunarUtil.solarToLunar(year, month, day);
        // lunar[3] is 1 for a leap month, which adds the leap prefix to the name.
        return LunarCalendar.numToChineseMonth(lunar[1], lunar[3]);
    }

    /** 农历日名，如 "初二" */
    public String getLunarDay() {
        int[] lunar = LunarUtil.solarToLunar(year, month, day);
        return LunarCalendar.numToChineseDay(lunar[1], lunar[2]);
    }

    public boolean isCurrentDay() {
        // Compares only year, month and day with the device's current date.
        return equals(today());
    }

    int compareTo(DCalendar other) {
        // Orders dates by their day count since 1970-01-01, so differing month lengths need no
        // special handling.
        return Long.compare(LunarUtil.epochDay(year, month, day), LunarUtil.epochDay(other.year, other.month, other.day));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DCalendar && ((DCalendar) o).year == year && ((DCalendar) o).month == month && ((DCalendar) o).day == day;
    }

    @Override
    public int hashCode() {
        // Packs the date into one number, e.g. 2024-03-05 gives 20240305.
        return (year * 100 + month) * 100 + day;
    }

    /** yyyyMMdd，也是标记表的键 */
    @Override
    public String toString() {
        // Month and day are zero-padded, e.g. year 2024, month 3, day 5 gives "20240305".
        return String.valueOf(year) + (month < 10 ? "0" : "") + month + (day < 10 ? "0" : "") + day;
    }
}

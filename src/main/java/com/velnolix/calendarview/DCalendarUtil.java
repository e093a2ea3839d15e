/*
 * Gregorian helpers built on LunarUtil.epochDay: month lengths, the weekday, the conversion from a
 * day count back to a date, and adding days by going through that count.
 */
package com.velnolix.calendarview;

public final class DCalendarUtil {
    private static final int[] DAYS = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    private DCalendarUtil() {
    }

    public static boolean isLeapYear(int year) {
        // E.g. 1900 is not a leap year (divisible by 100 but not 400), while 2000 is (divisible by
        // 400).
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    /** 公历某月的天数 */
    public static int getMonthDaysCount(int year, int month) {
        // month must be 1 to 12, or the array index fails.
        return month == 2 && isLeapYear(year) ? 29 : DAYS[month - 1];
    }

    /** 某日是星期几：1 为周日 … 7 为周六 */
    static int getDayOfWeek(int year, int month, int day) {
        // Day 0 (1970-01-01) was a Thursday: (0 + 4) % 7 + 1 = 5. The second % 7 turns negative
        // remainders for earlier dates into 0 to 6.
        return (int) (((LunarUtil.epochDay(year, month, day) + 4) % 7 + 7) % 7) + 1;
    }

    /** 日序号（1970-01-01 为 0）对应的公历日期 */
    static DCalendar fromEpochDay(long epochDay) {
        // Shifts the count to start at a March 1st so the leap day falls at the end of each year.
        // E.g. day 0: z 719468, era 4, doe 135080, yoe 369, doy 306, mp 10, which gives day 1,
        // month 1 and year 369 + 1600 + 1 = 1970.
        long z = epochDay + 719468;
        long era = (z >= 0 ? z : z - 146096) / 146097;
        long doe = z - era * 146097;
        long yoe = (doe - doe / 1460 + doe / 36524 - doe / 146096) / 365;
        long doy = doe - (365 * yoe + yoe / 4 - yoe / 100);
        long mp = (5 * doy + 2) / 153;
        int day = (int) (doy - (153 * mp + 2) / 5 + 1);
        int month = (int) (mp < 10 ? mp + 3 : mp - 9);
        return new DCalendar((int) (yoe + era * 400 + (month <= 2 ? 1 : 0)), month, day);
    }

    /** 加减若干天 */
    static DCalendar addDays(DCalendar calendar, int days) {
        return fromEpochDay(LunarUtil.epochDay(calendar.getYear(), calendar.getMonth(), calendar.getDay()) + days);
    }
}

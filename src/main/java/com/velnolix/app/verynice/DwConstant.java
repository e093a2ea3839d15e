/*
 * Holds lookup tables for note types and reminder choices as parallel arrays, where index i of a
 * label array matches index i of its value array. getTypeValue and getTypeColor map a type
 * position to a short label and an ARGB color, with two special codes, 1001 and 1002, placed
 * beyond the array range.
 */
package com.velnolix.app.verynice;

public class DwConstant {

    /**
     * Six labels for positions 0 to 5; the color array below follows the same order.
     */
    private static final String[] note_type_values = new String[]{"醒", "议", "记", "事", "假", "班"};
    private static final int[] note_type_colors = new int[]{0xfffdb933, 0xfff86402, 0xff0389c5, 0xffff0000, 0xff1fae06, 0xfff104ae};

    public static String[] getTypeValues() {
        return note_type_values;
    }

    /**
     * pos must be non-negative, since a negative value passes the length check and indexes the
     * array. Examples: 3 gives the fourth label, 1001 gives "里", and 7 falls through to "其他".
     */
    public static String getTypeValue(int pos) {
        if (pos < note_type_values.length)
            return note_type_values[pos];
        else if(pos ==  TYPE_DAYS_MATTER) {
            return "里";
        } else if(pos == TYPE_DAYS_MILESTONE) {
            return "目";
        }
        return "其他";
    }

    public static int getTypeColor(int pos) {
        if (pos < note_type_colors.length)
            return note_type_colors[pos];
        else if(pos == TYPE_DAYS_MATTER) {
            return 0xff0389c5;
        } else if(pos == TYPE_DAYS_MILESTONE) {
            return 0xfff86402;
        }
        // The fallback color is the same as the color at index 0.
        return 0xfffdb933;
    }

    public static final String[] note_notify_ahead_show = new String[]{"正点", "提前1分钟", "提前5分钟", "提前10分钟"
            , "提前15分钟", "提前30分钟", "提前1小时", "提前2小时", "提前8小时", "提前1天"};
    /**
     * Minutes matching the labels above by index, e.g. index 6, "提前1小时", is 60.
     */
    public static final int[] note_notify_ahead_values = new int[]{0, 1, 5, 10, 15, 30, 60, 120, 480, 1440};

    public static final String[] note_notify_repeat_show = new String[]{"不重复", "1分钟", "5分钟", "10分钟", "15分钟", "30分钟", "1小时", "2小时", "8小时", "1天"};
    public static final int[] note_notify_repeat_values = new int[]{0, 1, 5, 10, 15, 30, 60, 120, 480, 1440};

    /**
     * Linear search for an exact match: 30 returns 5, while an unlisted value such as 45 returns
     * 0, the same as the exact-time entry.
     */
    public static int getNotifyAheadIndex(long minute) {
        for (int i = 0; i < note_notify_ahead_values.length; i++) {
            if (minute == note_notify_ahead_values[i])
                return i;
        }
        return 0;
    }

    public static int getNotifyRepeatIndex(long minute) {
        for (int i = 0; i < note_notify_repeat_values.length; i++) {
            if(minute == note_notify_ahead_values[i])
                return i;
        }
        return 0;
    }

    public static final long REFRESH_AD_TIME = 300000;// 广告刷新时间间隔

    /**
     * Both codes lie above the array lengths, so they reach the special branches in getTypeValue
     * and getTypeColor.
     */
    public static final int TYPE_DAYS_MATTER = 1001;
    public static final int TYPE_DAYS_MILESTONE = 1002;

}

/*
 * Lookup tables for note types and reminder options, kept as index-aligned parallel arrays: each
 * *_show label sits at the same index as its *_values number, and each type label pairs with the
 * color at that same index. The lookup methods turn a stored number back into an array index for a
 * picker, falling back to index 0 when nothing matches.
 */
package com.velnolix.frame.verynice;

public class DFConstant {
    public static final String[] note_type_values = {"醒",
            "议",
            "记",
            "事",
            "假",
            "班"};

    /**
     * ARGB colors with full alpha, one for each entry of note_type_values.
     */
    public static final int[] note_type_colors = {0xfffdb933,
            0xfff86402,
            0xff0389c5,
            0xffFF0000,
            0xff1fae06,
            0xfff104ae};

    public static final String[] note_notify_ahead_show = {
            "正点",
            "提前1分钟",
            "提前5分钟",
            "提前10分钟",
            "提前15分钟",
            "提前30分钟",
            "提前1小时",
            "提前2小时",
            "提前8小时",
            "提前1天"
    };

    /**
     * Values are in minutes, so 1440 is one day; getNotifyAheadIndex(30) returns 5.
     */
    public static final int[] note_notify_ahead_values = {
            0,
            1,
            5,
            10,
            15,
            30,
            60,
            120,
            480,//8小时
            1440,//24小时
    };

    public static final String[] note_notify_repeat_show = {
            "不重复",
            "1分钟",
            "5分钟",
            "10分钟",
            "15分钟",
            "30分钟",
            "1小时",
            "2小时",
            "8小时",
            "1天"
    };

    public static final int[] note_notify_repeat_values = {
            0,
            1,
            5,
            10,
            15,
            30,
            60,
            120,
            480,//8小时
            1440,//24小时
    };

    public static final long REFRESH_AD_TIME=60*1000;//1分钟刷新一次

    /**
     * A type at or past the table length, such as 6, gets the fallback label.
     */
    public  static String getTypeValue(int type){
        if(type<note_type_values.length){
            return note_type_values[type];
        }
        return "其他";
    }

    /**
     * Scans for an exact match; an unlisted value such as 45 returns 0, the same index as the
     * first option.
     */
    public static int getNotifyAheadIndex(long tips_ahead){
        for(int i=0;i<note_notify_ahead_values.length;i++){
            if(tips_ahead==note_notify_ahead_values[i]){
                return i;
            }
        }
        return 0;
    }
    public static int getNotifyRepeatIndex(long tips_repeat){
        for(int i=0;i<note_notify_repeat_values.length;i++){
            if(tips_repeat==note_notify_ahead_values[i]){
                return i;
            }
        }
        return 0;
    }
}

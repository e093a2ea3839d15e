/*
 * Maps a lunar year to its stem-branch pair and zodiac animal by counting from year 4, modulo 60
 * for the pair and modulo 12 for the animal.
 */
package com.velnolix.calendarview;

/**
 * 干支纪年与生肖。公元 4 年为甲子年。
 */
public final class TrunkBranchAnnals {
    private static final String[] TRUNK = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] BRANCH = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] ANIMALS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};

    private TrunkBranchAnnals() {
    }

    /** 农历年的干支，如 2024 → "甲辰" */
    public static String getTrunkBranchYear(int lunarYear) {
        // For 2024 the cycle is 2020 % 60 = 40, giving stem 40 % 10 = 0 and branch 40 % 12 = 4.
        // Adding 60 before the second modulo keeps years below 4 from producing a negative index.
        int cycle = ((lunarYear - 4) % 60 + 60) % 60;
        return TRUNK[cycle % 10] + BRANCH[cycle % 12];
    }

    /** 农历年的生肖，如 2024 → "龙" */
    public static String getYearAnimals(int lunarYear) {
        return ANIMALS[((lunarYear - 4) % 12 + 12) % 12];
    }
}

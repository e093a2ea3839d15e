package com.velnolix.app.verynice.utils;

// The app's current state: the chosen city and the display settings.
public class ContentUtil {
    public static String NOW_CITY_ID = "";
    public static String NOW_CITY_NAME = "";

    public static String SYS_LANG = "zh";
    public static String APP_SETTING_LANG = "sys"; // "en" or "sys"
    public static String APP_SETTING_TESI = "mid"; // "small", "mid" or "large"
    public static String APP_PRI_TESI = "mid";
    public static String APP_SETTING_UNIT = "she"; // "hua" = ℉
    public static String APP_SETTING_THEME = "浅色"; // or "深色"

    public static boolean CITY_CHANGE = false;
    public static boolean UNIT_CHANGE = false;
    public static boolean WEATHER_ICON_CHANGE = false;
}

/*
 * Static accessors over one private preferences file, which each read and write opens by name from
 * the given context. Writes use apply, which commits in the background while the in-memory values
 * update at once, so a read right after a write sees the new value. Lists and beans pass through
 * the Gson built by DHGsonUtil and are stored as JSON strings under their key.
 */
package com.velnolix.app.verynice.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.velnolix.http.verynice.util.DHGsonUtil;

import java.util.ArrayList;
import java.util.List;

// SharedPreferences of the app; beans and lists are kept as JSON.
public class SpUtils {
    /**
     * File name shared by every method; changing it leaves values saved under the old name unread.
     */
    private static final String NAME = "dw_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static List<Integer> getIntList(Context context, String key) {
        List<Integer> list = DHGsonUtil.buildGson().fromJson(sp(context).getString(key, null),
                new TypeToken<List<Integer>>() {}.getType());
        // A null parse result, as for a key with no stored string, becomes a new empty list, so
        // callers never receive null here.
        return list == null ? new ArrayList<Integer>() : list;
    }

    public static void putIntList(Context context, String key, List<Integer> list) {
        // Stored as JSON text, the same form getIntList parses back.
        saveBean(context, key, list);
    }

    public static <T> T getBean(Context context, String key, Class<T> cls) {
        // No default is applied: the result is whatever parsing the stored string yields, which
        // may be null for an absent key.
        return DHGsonUtil.buildGson().fromJson(sp(context).getString(key, null), cls);
    }

    public static void saveBean(Context context, String key, Object bean) {
        putString(context, key, DHGsonUtil.buildGson().toJson(bean));
    }
}

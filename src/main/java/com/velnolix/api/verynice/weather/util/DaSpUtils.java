/*
 * Forwards saving and reading an object by key to SpUtils, passing the Context, key and class
 * through unchanged.
 */
package com.velnolix.api.verynice.weather.util;

import android.content.Context;

import com.velnolix.app.verynice.utils.SpUtils;

public class DaSpUtils {
    public static <T> T getBean(Context context, String key, Class<T> cls) {
        return SpUtils.getBean(context, key, cls);
    }

    public static void saveBean(Context context, String key, Object bean) {
        SpUtils.saveBean(context, key, bean);
    }
}

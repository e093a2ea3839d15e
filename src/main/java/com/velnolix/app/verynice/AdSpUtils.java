/*
 * Forwards a boolean preference write to SpUtils unchanged, under the caller's key.
 */
package com.velnolix.app.verynice;

import android.content.Context;

import com.velnolix.app.verynice.utils.SpUtils;

public class AdSpUtils {
    public static void putBoolean(Context context, String key, boolean value) {
        SpUtils.putBoolean(context, key, value);
    }
}

/*
 * Returns a fresh Gson that writes null fields as JSON null rather than dropping them.
 */
package com.velnolix.http.verynice.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class DHGsonUtil {
    public static Gson buildGson() {
        return new GsonBuilder().serializeNulls().create();
    }
}

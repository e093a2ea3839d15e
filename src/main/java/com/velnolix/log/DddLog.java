/*
 * Wraps android.util.Log behind one static switch, isDebug, which every method checks before
 * logging and LogConfig.configAllowLog sets. The overloads without a tag log under the fixed tag
 * DddLog.
 */
package com.velnolix.log;

import android.util.Log;

public class DddLog {
    private static final String TAG = "DddLog";
    public static boolean isDebug = true;
    private static final LogConfig logConfig = new LogConfig();

    public static LogConfig getLogConfig() {
        return logConfig;
    }

    public static void e(Object msg) {
        if (isDebug) {
            // A Throwable is passed as the third argument so its stack trace is logged, with an
            // empty message.
            if (msg instanceof Throwable) {
                Log.e(TAG, "", (Throwable) msg);
            } else {
                Log.e(TAG, String.valueOf(msg));
            }
        }
    }

    public static void e(String tag, String msg) {
        // String.valueOf turns a null msg into "null" rather than handing null to Log.
        if (isDebug) Log.e(tag, String.valueOf(msg));
    }

    public static void d(Object msg) {
        if (isDebug) Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (isDebug) Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (isDebug) Log.d(tag, String.valueOf(msg), tr);
    }

    public static void i(String tag, String msg) {
        if (isDebug) Log.i(tag, String.valueOf(msg));
    }

    public static class LogConfig {
        public LogConfig configAllowLog(boolean allowLog) {
            isDebug = allowLog;
            return this;
        }
    }
}

/*
 * Installs itself as the process-wide default handler for uncaught exceptions. It logs each
 * uncaught Throwable with DddLog, then forwards it to whatever handler was installed before.
 */
package com.velnolix.app.verynice.crash;

import android.content.Context;

import com.velnolix.log.DddLog;

// Logs an uncaught exception, then hands it on to the handler that was there before.
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Skipping this when already installed keeps defaultHandler from pointing at this object,
        // which would make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        DddLog.e(ex);
        // If there was no earlier handler, nothing further happens after the log.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}

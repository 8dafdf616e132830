package com.SybeDor.Helper;

import android.app.Activity;
import android.util.Log;

/**
 * Logs an uncaught exception through Utils, then lets the platform's handler end the app.
 */
public class UnCaughtException implements Thread.UncaughtExceptionHandler {
    Utils utils;
    Thread.UncaughtExceptionHandler platform;

    public UnCaughtException(Activity activity) {
        utils = new Utils(activity);
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Each screen installs one; the platform's handler is kept, not a chain of these.
        platform = previous instanceof UnCaughtException ? ((UnCaughtException) previous).platform : previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        utils.showExcpLog(Log.getStackTraceString(e));
        if (platform != null) {
            platform.uncaughtException(thread, e);
        }
    }
}

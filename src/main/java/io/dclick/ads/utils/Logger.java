/*
 * Static wrappers over android.util.Log at debug, info and error level. err also passes the
 * exception so its stack trace is logged, and String.valueOf turns a null message into "null".
 */
package io.dclick.ads.utils;

import android.util.Log;

/**
 * Writes the library's messages to logcat under one tag.
 */
public final class Logger {
    private static final String TAG = "DclickAds";

    private Logger() { }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void err(Exception e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}

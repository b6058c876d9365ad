/*
 * Logs a debug message and returns the given value unchanged, so it can be used inside
 * expressions.
 */
package ru.torbevik.webreader.util;

import android.util.Log;

public class LogUtils {


    public static <T> T logDebug(T value, String tag, String message) {
        Log.d(tag, message);
        return value;
    }
}

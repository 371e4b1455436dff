/*
 * Writes debug and error messages to logcat under one tag; d logs a null message as the text null.
 */
package com.belvono.jhdMemberH5App.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "jhdMemberH5App";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}

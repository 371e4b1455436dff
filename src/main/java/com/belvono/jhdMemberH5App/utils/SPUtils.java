/*
 * Reads and writes strings in one private preferences file, looked up by name on every call. put
 * saves with apply, so the disk write happens later, but later gets in the same process already
 * see the value.
 */
package com.belvono.jhdMemberH5App.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in the app's own SharedPreferences file.
 */
public class SPUtils {
    private static final String FILE_NAME = "share_data";

    public static void put(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static String get(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}

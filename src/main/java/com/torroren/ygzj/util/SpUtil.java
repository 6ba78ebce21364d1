/*
 * Reads and writes strings in one private SharedPreferences file, so every key shares that file.
 */
package com.torroren.ygzj.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具类。用户数据（APP_TOKEN、VERSION_NAME）存于同一个文件。
 */
public class SpUtil {

    private static final String USER_DATA = "user_data";

    private static SharedPreferences getUserData(Context context) {
        return context.getSharedPreferences(USER_DATA, Context.MODE_PRIVATE);
    }

    public static void putUserDataString(Context context, String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a get
        // right after returns the new value.
        getUserData(context).edit().putString(key, value).apply();
    }

    public static String getUserDataString(Context context, String key, String defValue) {
        return getUserData(context).getString(key, defValue);
    }
}

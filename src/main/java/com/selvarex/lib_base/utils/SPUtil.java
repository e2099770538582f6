package com.selvarex.lib_base.utils;

import android.content.Context;

/**
 * Each value lives in the SharedPreferences file of the given name, under the given key.
 */
public class SPUtil {

    public static void save(Context context, String name, String key, String value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String name, String key, String defValue) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static int getInt(Context context, String name, String key, int defValue) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getInt(key, defValue);
    }
}

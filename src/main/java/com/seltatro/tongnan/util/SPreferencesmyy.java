/*
 * Stores and reads single values in the private SharedPreferences file save_shared_data, picking
 * the typed put or get from the runtime class of the value passed in.
 */
package com.seltatro.tongnan.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPreferencesmyy {
    private static final String SP_NAME = "save_shared_data";

    /**
     * Writes synchronously with commit and returns its result; a null context, or a value of any
     * other type such as Double or null, returns false without writing.
     */
    public static boolean setData(Context context, String key, Object value) {
        if (context == null) return false;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        boolean SPResult = false;
        if (value instanceof String) {
            SPResult = sharedPreferences.edit().putString(key, (String) value).commit();
        } else if (value instanceof Long) {
            SPResult = sharedPreferences.edit().putLong(key, (Long) value).commit();
        } else if (value instanceof Boolean) {
            SPResult = sharedPreferences.edit().putBoolean(key, (Boolean) value).commit();
        } else if (value instanceof Float) {
            SPResult = sharedPreferences.edit().putFloat(key, (Float) value).commit();
        } else if (value instanceof Integer) {
            SPResult = sharedPreferences.edit().putInt(key, (Integer) value).commit();
        }
        return SPResult;
    }

    /**
     * The value argument is both the default and the type selector: getData(ctx, "k", 0) reads an
     * int and returns 0 when the key is absent. Any other type or null returns null, and reading a
     * key stored under another type makes SharedPreferences throw ClassCastException.
     */
    public static Object getData(Context context, String key, Object value) {
        if (context == null) return null;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        Object result = null;
        if (value instanceof String) {
            result = sharedPreferences.getString(key, (String) value);
        } else if (value instanceof Long) {
            result = sharedPreferences.getLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            result = sharedPreferences.getBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            result = sharedPreferences.getFloat(key, (Float) value);
        } else if (value instanceof Integer) {
            result = sharedPreferences.getInt(key, (Integer) value);
        }
        return result;
    }
}

package com.quamemex.fq.calculator.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small settings store (boolean, int or String values).
 */
public class SharePreferencesUtil {
    private static final String FILE_NAME = "fq_config";

    public static void saveData(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else editor.putString(key, String.valueOf(value));
        editor.apply();
    }

    /** The stored value, or defValue when the key was never saved. */
    public static Object getData(Context context, String key, Object defValue) {
        Object value = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getAll().get(key);
        return value != null ? value : defValue;
    }
}

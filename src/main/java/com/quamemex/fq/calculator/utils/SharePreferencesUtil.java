/*
 * Stores and reads single values in one private preferences file, picking the typed accessor from
 * the runtime class of the value or of the default.
 */
package com.quamemex.fq.calculator.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences by value type (String, Integer, Boolean, Float, Long).
 */
public class SharePreferencesUtil {
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
    }

    public static void saveData(Context context, String key, Object data) {
        SharedPreferences.Editor editor = sp(context).edit();
        // A type not matched here, including Double and null, is saved as its String.valueOf text,
        // so null is stored as "null".
        if (data instanceof Integer) editor.putInt(key, (Integer) data);
        else if (data instanceof Boolean) editor.putBoolean(key, (Boolean) data);
        else if (data instanceof Float) editor.putFloat(key, (Float) data);
        else if (data instanceof Long) editor.putLong(key, (Long) data);
        else editor.putString(key, String.valueOf(data));
        editor.apply();
    }

    public static Object getData(Context context, String key, Object defValue) {
        SharedPreferences sp = sp(context);
        if (defValue instanceof Integer) return sp.getInt(key, (Integer) defValue);
        if (defValue instanceof Boolean) return sp.getBoolean(key, (Boolean) defValue);
        if (defValue instanceof Float) return sp.getFloat(key, (Float) defValue);
        if (defValue instanceof Long) return sp.getLong(key, (Long) defValue);
        // A non-String default that matches no branch makes this cast throw ClassCastException; a
        // null default also lands here and returns the stored string or null.
        return sp.getString(key, (String) defValue);
    }
}

/*
 * Keeps values in the private "fq_config" shared preferences, fetched again from the application
 * context on every call. Objects and maps are written as fastjson strings through putString and
 * read back by parsing. apply makes a write visible to later reads at once and saves it to disk
 * asynchronously.
 */
package com.quamemex.fq.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quamemex.fq.app.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Preferences of the study side; objects are kept as JSON.
 */
public class SPUtils {
    private static SharedPreferences sp() {
        return AppUtils.getmInstance().getContext().getSharedPreferences("fq_config", Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        // A missing key reads as an empty string, not null.
        return sp().getString(key, "");
    }

    public static void putData(String key, Object data) {
        // A null object removes the key, so getData then returns null instead of parsing a stored
        // "null".
        if (data == null) {
            remove(key);
        } else {
            putString(key, JSON.toJSONString(data));
        }
    }

    public static <T> T getData(String key, Class<T> cls) {
        String json = sp().getString(key, null);
        // Returns null when the key is absent; stored JSON that doesn't fit cls fails inside
        // fastjson's parse.
        return json == null ? null : JSON.parseObject(json, cls);
    }

    public static Map<String, Boolean> getHashMapData(String key) {
        String json = sp().getString(key, null);
        // A missing key gives a new empty map instead of null, so a caller can add to it and store
        // it again with putHashMapData.
        return json == null ? new HashMap<>() : JSON.parseObject(json, new TypeReference<HashMap<String, Boolean>>() {
        });
    }

    public static void putHashMapData(String key, Map<String, Boolean> map) {
        putString(key, JSON.toJSONString(map));
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}

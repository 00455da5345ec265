/*
 * Thin wrappers over android.util.Log; the one-argument forms log under the tag "fq".
 */
package com.quamemex.fq.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "fq";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}

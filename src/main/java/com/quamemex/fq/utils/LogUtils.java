package com.quamemex.fq.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "fq";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}

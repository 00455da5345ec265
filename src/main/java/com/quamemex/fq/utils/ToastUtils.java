package com.quamemex.fq.utils;

import android.widget.Toast;

import com.quamemex.fq.app.AppUtils;

/**
 * One toast at a time: a new one replaces the one showing.
 */
public class ToastUtils {
    private static Toast toast;

    public static void show(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    /** isShow false shows nothing. */
    public static void show(boolean isShow, String msg) {
        if (isShow) show(msg);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(String msg, int duration) {
        cancel();
        toast = Toast.makeText(AppUtils.getmInstance().getContext(), msg, duration);
        toast.show();
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}

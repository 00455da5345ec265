package com.quamemex.fq.utils;

import android.app.Application;
import android.widget.Toast;

public class ToastUtils {

    public static void show(String msg) {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
        } catch (ReflectiveOperationException e) {
            LogUtils.i("toast: " + msg);
        }
    }
}

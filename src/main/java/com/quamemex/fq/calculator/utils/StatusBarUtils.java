/*
 * Sets the status-bar background colour and switches the contrast of its icons through window and
 * decor-view flags.
 */
package com.quamemex.fq.calculator.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int color) {
        // The window paints the status-bar colour only while it draws system bar backgrounds, so
        // the flag is added first.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }

    /** dark = true: dark status-bar icons (Android 6+). */
    public static void setStatusBarMode(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // All other system UI flags are kept; only the light-status-bar bit is set or cleared.
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}

/*
 * Adjusts a screen's status bar: translucency, icon shade and colour, and whether the root view
 * fits system windows. It also reads whether a navigation bar is shown, and its height, from
 * platform resources.
 */
package com.quamemex.fq.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Status bar look of a screen.
 */
public class StatusBarUtil {
    public static void setTranslucentStatus(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /** Dark icons on a light bar; false when the system can't do it (below API 23). */
    public static boolean setStatusBarDarkTheme(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit is set or cleared; every other visibility flag already on
        // the decor view is kept.
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        // Window.setStatusBarColor exists only from API 21.
        activity.getWindow().setStatusBarColor(color);
    }

    public static void setRootViewFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        // Only the first child of the content frame, the layout given to setContentView, gets the
        // flag; with no child, nothing changes.
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fitSystemWindows);
        }
    }

    /** Whether the device shows a navigation bar (the system's config_showNavigationBar). */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources res = context.getResources();
        // The resource is looked up by name in the android package; an id of 0 means it doesn't
        // exist, and the result is then false.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    /** The navigation bar's height, 0 when there is none. */
    public static int getNavigationBarHeightIfRoom(Context context) {
        if (!checkDeviceHasNavigationBar(context)) return 0;
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        // The height is the platform dimension in pixels; if that resource is missing, the result
        // is 0 even when a bar is reported.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}

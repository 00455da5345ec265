/*
 * Reads the display height in pixels from the context's resources.
 */
package com.quamemex.fq.calculator.utils;

import android.content.Context;

public class ScreenUtils {

    /** Screen height in px. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}

/*
 * Converts dp to px at the system density, rounding to the nearest pixel.
 */
package com.quamemex.fq.utils;

import android.content.res.Resources;

public class UiUtils {
    public static int dip2px(int dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}

package com.quamemex.fq.utils;

import android.content.res.Resources;

public class DisplayUtil {

    /** dp to px with the device density. */
    public static int dip2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}

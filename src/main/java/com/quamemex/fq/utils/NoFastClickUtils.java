package com.quamemex.fq.utils;

/**
 * Debounce for taps that open a screen.
 */
public class NoFastClickUtils {
    private static final int MIN_DELAY_TIME = 1000;
    private static long lastClickTime;

    /** True when the last allowed tap is at least a second ago; only an allowed tap counts. */
    public static boolean isNoFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < MIN_DELAY_TIME) {
            return false;
        }
        lastClickTime = time;
        return true;
    }
}

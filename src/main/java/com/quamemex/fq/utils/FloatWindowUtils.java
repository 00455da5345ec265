/*
 * Process-wide singleton registry of listeners that are told whether a floating window is shown,
 * and with what text.
 */
package com.quamemex.fq.utils;

import java.util.ArrayList;
import java.util.List;

public class FloatWindowUtils {
    private static final FloatWindowUtils INSTANCE = new FloatWindowUtils();
    private final List<OnFloatWindowListener> listeners = new ArrayList<>();

    public static FloatWindowUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Adding the same listener twice keeps both entries, and remove drops only the first match.
     */
    public void addOnFloatWindowListener(OnFloatWindowListener listener) {
        listeners.add(listener);
    }

    public void removeOnFloatWindowListener(OnFloatWindowListener listener) {
        listeners.remove(listener);
    }

    public interface OnFloatWindowListener {
        void floatWindow(boolean isShowFloatWindow, String text);
    }
}

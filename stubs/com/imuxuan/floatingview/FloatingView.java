// Stand-in for the FloatingView library (not served): remembers the activity the float view is attached to.
package com.imuxuan.floatingview;

import android.app.Activity;

public class FloatingView {
    private static final FloatingView INSTANCE = new FloatingView();
    private Activity attached;

    public static FloatingView get() {
        return INSTANCE;
    }

    public FloatingView attach(Activity activity) {
        attached = activity;
        return this;
    }

    public FloatingView detach(Activity activity) {
        if (attached == activity) attached = null;
        return this;
    }
}

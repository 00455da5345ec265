/*
 * Process-wide singleton list of activities that screens register in; it finishes them one at a
 * time, by exact class, or all together.
 */
package com.quamemex.fq.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open study screens.
 */
public class ActivityMangers {
    private static final ActivityMangers INSTANCE = new ActivityMangers();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityMangers getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishActivity(Activity activity) {
        // Only a listed activity that is not already finishing gets finish(); an unlisted one is
        // left untouched.
        if (activities.remove(activity) && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public void finishActivity(Class<?> cls) {
        // Iterates over a copy because finishActivity removes from the list, which would otherwise
        // throw ConcurrentModificationException; the match is by exact class, so subclasses are
        // skipped.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) finishActivity(activity);
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) finishActivity(activity);
    }
}

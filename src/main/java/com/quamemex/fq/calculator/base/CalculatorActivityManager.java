package com.quamemex.fq.calculator.base;

import android.app.Activity;

import java.util.Stack;

/**
 * The open calculator activities. killActivity drops one and finishes it; calling it twice is harmless.
 */
public class CalculatorActivityManager {
    private static final CalculatorActivityManager INSTANCE = new CalculatorActivityManager();
    private final Stack<Activity> activities = new Stack<>();

    public static CalculatorActivityManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void killActivity(Activity activity) {
        if (activities.remove(activity) && !activity.isFinishing()) {
            activity.finish();
        }
    }
}

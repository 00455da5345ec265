/*
 * Keeps one lazily created, process-wide instance that stores a single callback taking an activity
 * count. The getter returns whatever callback was last set, or null before any is set.
 */
package com.quamemex.fq.listener;

public class AppBackgroundListener {

    private static AppBackgroundListener mInstance;

    private AppBackgroundListener() {

    }

    public static AppBackgroundListener getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two racing threads from each creating one.
        if (mInstance == null) {
            synchronized (AppBackgroundListener.class) {
                if (mInstance == null) {
                    mInstance = new AppBackgroundListener();
                }
            }
        }
        return mInstance;
    }

    /**
     * Only one callback is held, so setting a new one replaces the previous one.
     */
    private OnAppBackgroundListener onAppBackgroundListener;


    public OnAppBackgroundListener getOnAppBackgroundListener() {
        return onAppBackgroundListener;
    }

    public void setOnAppBackgroundListener(OnAppBackgroundListener onAppBackgroundListener) {
        this.onAppBackgroundListener = onAppBackgroundListener;
    }


    public interface OnAppBackgroundListener {
        void activityCount(int activityNum);
    }
}

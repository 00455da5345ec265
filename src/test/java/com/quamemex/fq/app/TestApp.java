package com.quamemex.fq.app;

import java.lang.reflect.Field;

/**
 * The app under Robolectric (robolectric.properties): a process has one application, a test run
 * one per test, so AppUtils is pointed at each test's own before the app's set-up runs.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        try {
            Field instance = AppUtils.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}

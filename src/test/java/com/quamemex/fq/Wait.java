package com.quamemex.fq;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until the condition holds (requests answer on other threads). */
final class Wait {
    /** Points AppUtils at this test's application: its singleton outlives the application of an earlier test. */
    static void freshApp() throws Exception {
        java.lang.reflect.Field instance = com.quamemex.fq.app.AppUtils.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        java.lang.reflect.Method init = com.quamemex.fq.app.AppUtils.class.getDeclaredMethod("initAppContext", android.content.Context.class);
        init.setAccessible(true);
        init.invoke(null, org.robolectric.RuntimeEnvironment.getApplication());
    }

    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

package com.quamemex.fq.app;

import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.smtt.sdk.TbsDownloader;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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

    /**
     * The X5 SDK's own thread outlives the test and commits its settings there, while Robolectric drops
     * the settings writes still queued when the test ends; a commit caught so holds the SDK's lock for
     * good and the next test's set-up waits on it. So the test ends only after that thread's queue is run.
     */
    @Override
    public void onTerminate() {
        HandlerThread tbsThread = TbsDownloader.getsTbsHandlerThread();
        if (tbsThread != null && tbsThread.isAlive()) {
            CountDownLatch drained = new CountDownLatch(1);
            new Handler(tbsThread.getLooper()).post(drained::countDown);
            try {
                drained.await(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        super.onTerminate();
    }
}

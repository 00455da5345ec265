package com.quamemex.fq.app;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Background executors: one thread for disk work, a small pool for network work.
 */
public class AppExecutors {
    private final Executor diskIO = Executors.newSingleThreadExecutor();
    private final Executor networkIO = Executors.newFixedThreadPool(3);

    public Executor diskIO() {
        return diskIO;
    }

    public Executor networkIO() {
        return networkIO;
    }
}

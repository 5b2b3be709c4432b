/*
 * Queues Runnables on one shared cached thread pool, which reuses idle threads and otherwise
 * starts new ones with no upper limit.
 */
package com.velritix.app;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs background work on one shared thread pool.
 */
public class AppOperator {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void runOnThread(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}

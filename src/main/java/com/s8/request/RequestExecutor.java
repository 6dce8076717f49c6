package com.s8.request;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs HTTP request tasks off the caller's thread, a few at a time.
 */
public final class RequestExecutor {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    private RequestExecutor() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}

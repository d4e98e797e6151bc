package com.allenix.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The mod's one worker pool, shared by generation and NBT saves.
 *
 * <p>Made on first use, and made again after {@link #shutdown()}, so a second world in the same
 * JVM gets a working pool.</p>
 */
public final class SharedThreadPool {

    private SharedThreadPool() { /* utility */ }

    private static ExecutorService executor;

    /** One thread less than the processors, leaving one for the server thread; at least 1. */
    public static int getThreadCount() {
        return Math.max(1, Runtime.getRuntime().availableProcessors() - 1);
    }

    public static synchronized ExecutorService getExecutor() {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newFixedThreadPool(getThreadCount());
        }
        return executor;
    }

    public static Future<?> submit(Runnable task) {
        return getExecutor().submit(task);
    }

    /** Stops taking tasks; those already submitted still run. */
    public static synchronized void shutdown() {
        if (executor != null) {
            executor.shutdown();
        }
    }
}

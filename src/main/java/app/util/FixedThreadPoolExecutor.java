/*
 * Keeps one lazily created pool of fixed size and hands tasks to it. The static executor is filled
 * only when getInstance first builds the instance, at twice the processor count: 4 cores give 8
 * threads.
 */
package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FixedThreadPoolExecutor {
    private static int poolSize;
    private static ExecutorService executor;
    private static FixedThreadPoolExecutor instance;

    private FixedThreadPoolExecutor() {
        poolSize = Runtime.getRuntime().availableProcessors();
        executor = Executors.newFixedThreadPool(poolSize * 2);
    }

    public static final FixedThreadPoolExecutor getInstance() {
        if (instance == null) {
            instance = new FixedThreadPoolExecutor();
        }

        return instance;
    }

    public void execute(Runnable r) {
        executor.execute(r);
    }
}

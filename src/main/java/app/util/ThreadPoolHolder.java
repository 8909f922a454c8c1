/*
 * Holds one lazily created DynamicThreadPool. Its executor is built on first use and rebuilt after
 * shutdown.
 */
package app.util;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolHolder
{
    private static DynamicThreadPool pool;

    public static DynamicThreadPool getPool()
    {
        // Locking on the DynamicThreadPool class makes concurrent first calls create only one
        // pool.
        synchronized (DynamicThreadPool.class)
        {
            if (pool == null)
            {
                // Sets 2 core threads, at most 6, and a keep-alive of 1000 in the unit that
                // execute passes.
                pool = new DynamicThreadPool(2, 6, 1000);
            }
        }
        return pool;
    }

    public static class DynamicThreadPool
    {
        private ThreadPoolExecutor executor;
        private int corePoolSize;
        private int maxPoolSize;
        private long keepAliveTime;

        public DynamicThreadPool(int corePoolSize, int maxPoolSize, long keepAliveTime)
        {
            this.keepAliveTime = keepAliveTime;
            this.corePoolSize = corePoolSize;
            this.maxPoolSize = maxPoolSize;
        }

        public void execute(Runnable r)
        {
            // A shut-down executor rejects tasks, so a fresh one is built from the stored
            // settings. Because the deque has no bound, tasks wait in it instead of starting
            // threads beyond the core count.
            if (executor == null || executor.isShutdown())
            {
                executor =
                        new ThreadPoolExecutor(corePoolSize,
                                maxPoolSize,
                                keepAliveTime,
                                TimeUnit.MICROSECONDS,
                                new LinkedBlockingDeque<Runnable>(),
                                Executors.defaultThreadFactory());
            }
            executor.execute(r);
        }

    }
}

/*
 * Lazily created singleton that wraps a ThreadPoolExecutor with core size twice the processor
 * count, a maximum of 200 threads and a queue of 1024. A ThreadPoolExecutor only grows past its
 * core size once the queue is full. With 4 processors, 8 threads run, further tasks queue up to
 * 1024, then threads grow toward 200, and after that the AbortPolicy rejects new tasks.
 */
package app.util2;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3068177760294827260L;

    /**
     * Static fields that the constructor assigns when the singleton is first built.
     */
    private static int poolSize;
    private static ExecutorService pool;
    private static TaskExecutor instance;

    public static TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    private TaskExecutor() {
        poolSize = Runtime.getRuntime().availableProcessors();
        ThreadFactory factory = Executors.defaultThreadFactory();
        pool = new ThreadPoolExecutor(poolSize * 2, 200, 0, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(1024),
                factory, new ThreadPoolExecutor.AbortPolicy());
    }

    /**
     * Throws RejectedExecutionException once all 200 threads are busy and the queue is full.
     */
    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }
}

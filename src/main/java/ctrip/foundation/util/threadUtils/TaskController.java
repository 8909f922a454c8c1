package ctrip.foundation.util.threadUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs small tasks off the main thread on one shared pool. */
public class TaskController {

    private static final TaskController INSTANCE = new TaskController();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static TaskController get() {
        return INSTANCE;
    }

    public void executeRunnableOnThread(Runnable runnable) {
        if (runnable != null) {
            executor.execute(runnable);
        }
    }
}

/*
 * Queues wait tasks until execute runs them all in registration order and then empties the queue.
 * clear drops pending tasks without running them.
 */
package ctrip.android.map.adapter.task;

import java.util.ArrayList;
import java.util.List;

public class CAdapterMapInstanceAvailableTaskExecutor {
    private final List<CAdapterMapWaitTask> mTasks = new ArrayList<>();

    public void registerExecutor(CAdapterMapWaitTask task) {
        mTasks.add(task);
    }

    public void clear() {
        mTasks.clear();
    }

    public void execute() {
        for (CAdapterMapWaitTask task : mTasks) {
            task.run();
        }
        clear();
    }
}

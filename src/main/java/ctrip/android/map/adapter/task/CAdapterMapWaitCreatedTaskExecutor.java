/*
 * Collects tasks until execute runs them in order and then empties the list. A task that throws
 * stops the loop, and the list is then not cleared.
 */
package ctrip.android.map.adapter.task;

import java.util.ArrayList;
import java.util.List;

public class CAdapterMapWaitCreatedTaskExecutor {
    private List<CAdapterMapWaitTask> mTasks = new ArrayList<>();

    public void registerExecutor(CAdapterMapWaitTask task) {
        mTasks.add(task);
    }

    public void execute() {
        for (CAdapterMapWaitTask task : mTasks) {
            task.run();
        }
        mTasks.clear();
    }
}

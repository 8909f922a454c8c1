/*
 * Holds registered tasks until execute runs each one once in registration order. It then clears
 * the list, so a later execute runs only tasks registered after that.
 */
package ctrip.android.map.adapter.task;

import java.util.ArrayList;
import java.util.List;

public class CAdapterMapRenderCompleteTaskExecutor {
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

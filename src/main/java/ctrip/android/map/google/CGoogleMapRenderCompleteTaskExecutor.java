/*
 * Queues CGoogleMapLoadedTask callbacks to run once rendering completes, in registration order,
 * then empties the queue so a task runs at most once unless registered again.
 */
package ctrip.android.map.google;

import java.util.ArrayList;
import java.util.List;

public class CGoogleMapRenderCompleteTaskExecutor {
    private List<CGoogleMapLoadedTask> mTasks = new ArrayList<>();

    public void registerExecutor(CGoogleMapLoadedTask task) {
        mTasks.add(task);
    }

    public void execute() {
        for (CGoogleMapLoadedTask task : mTasks) {
            task.run();
        }
        clearAllTask();
    }

    public void clearAllTask() {
        mTasks.clear();
    }

}

/*
 * Queues CGoogleMapLoadedTask callbacks and runs them in registration order on execute. It then
 * empties the queue, so a task runs at most once unless registered again.
 */
package ctrip.android.map.google;

import java.util.ArrayList;
import java.util.List;

public class CGoogleMapLoadedExecutor {

    private List<CGoogleMapLoadedTask> mTasks = new ArrayList<CGoogleMapLoadedTask>();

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

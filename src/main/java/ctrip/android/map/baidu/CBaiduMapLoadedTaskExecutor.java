/*
 * Collects runnables and runs them in registration order when execute is called, then discards
 * them.
 */
package ctrip.android.map.baidu;

import java.util.ArrayList;
import java.util.List;

class CBaiduMapLoadedTaskExecutor {
    private List<Runnable> mTasks = new ArrayList<>();

    public void registerExecutor(Runnable runnable) {
        mTasks.add(runnable);
    }

    public void execute() {
        for (Runnable runnable : mTasks) {
            runnable.run();
        }
        // Clearing after the loop means a later execute does not rerun these tasks.
        clearAllTask();
    }

    public void clearAllTask() {
        mTasks.clear();
    }
}

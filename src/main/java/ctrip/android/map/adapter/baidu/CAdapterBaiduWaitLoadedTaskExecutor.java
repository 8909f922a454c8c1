/*
 * Holds tasks until execute is called, then runs them in registration order and empties the list,
 * so each registration runs once.
 */
package ctrip.android.map.adapter.baidu;

import ctrip.android.map.adapter.task.CAdapterMapWaitTask;

import java.util.ArrayList;
import java.util.List;

public class CAdapterBaiduWaitLoadedTaskExecutor {

    private final List<CAdapterMapWaitTask> mCAdapterBaiduWaitTaskList = new ArrayList<>();

    /**
     * Adding a pending task
     */
    public void registerExecutor(final CAdapterMapWaitTask waitTask) {
        // Duplicates are kept, so registering the same task twice runs it twice.
        mCAdapterBaiduWaitTaskList.add(waitTask);
    }

    /**
     * Clear pending tasks
     */
    public void clear() {
        mCAdapterBaiduWaitTaskList.clear();
    }

    /**
     * Perform tasks
     */
    public void execute() {
        for (CAdapterMapWaitTask task : mCAdapterBaiduWaitTaskList) {
            task.run();
        }
        clear();
    }
}

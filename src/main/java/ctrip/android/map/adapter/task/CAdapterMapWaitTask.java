/*
 * Single-method unit of deferred work that the task executors run.
 */
package ctrip.android.map.adapter.task;

public interface CAdapterMapWaitTask {
    void run();
}

/*
 * Presenter listener group bound to a view that cancels outstanding network work when onFail runs:
 * the calls tagged with the reason, the single pendingTask and every task in pendingTasks, after
 * which it drops the view. clearLoading cancels only pendingTask.
 */
package net.prirarel;

import app.presenter.PresenterContract;
import app.presenter.PresenterListenerGroup;

import net.Cancelable;
import net.CleanupHelpers;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 绑定view，释放时取消未完成的网络请求
 */
public abstract class ViewBoundCallback<View extends PresenterContract.PresenterViewHost> extends PresenterListenerGroup<View> {


    private Map<Object, List<Cancelable>> pendingTasks;

    public Cancelable pendingTask;

    public ViewBoundCallback() {
    }

    public ViewBoundCallback(View view) {
        this.view = view;
    }


    @Override
    public void onShow() {

        super.onShow();
    }

    @Override
    public void onRelease() {

        super.onRelease();
    }

    @Override
    public void onFail(String reason) {

        super.onFail(reason);
        // The reason string itself is the tag, so only client calls tagged with that same object
        // are cancelled.
        CleanupHelpers.Cleanup.release(reason);

        cancelPendingTask();

        if (pendingTasks != null && pendingTasks.size() > 0) {
            Iterator<Map.Entry<Object, List<Cancelable>>> iterator = pendingTasks.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Object, List<Cancelable>> entry = iterator.next();
                List<Cancelable> tasks = entry.getValue();
                if (tasks != null && tasks.size() > 0) {
                    for (Cancelable task : tasks) {
                        // Null and already-cancelled tasks are skipped; each list and then the map
                        // are cleared, so a second onFail finds nothing.
                        if (task != null && !task.isCancelled()) {
                            task.cancel2();
                        }
                    }
                    tasks.clear();
                }
            }
            pendingTasks.clear();
        }

        // Cleared last, after all cancellation, so that no late result reaches the view.
        view = null;
    }

    @Override
    public void clearLoading() {

        super.clearLoading();
        cancelPendingTask();
    }

    /**
     * Nulls the field after cancelling, so repeated calls from clearLoading and onFail do nothing.
     */
    private void cancelPendingTask() {
        if (pendingTask != null) {
            pendingTask.cancel2();
            pendingTask = null;
        }
    }


}

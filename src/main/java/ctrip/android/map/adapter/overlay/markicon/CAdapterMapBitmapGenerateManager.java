/*
 * Generates marker descriptors for a batch of marker options on one shared background pool, and
 * tells the caller once the whole batch is ready. addTasks submits one task per option. Each task
 * stores its result back into its option and then calls checkAllGenerated, which rescans the whole
 * batch list. The options list is the state shared between the tasks and the completion check, and
 * a per-batch once-only wrapper keeps the caller's listener from firing more than once. The thread
 * count is the positive value from CAdapterMapConfigUtil, or three when that value is not
 * positive.
 */
package ctrip.android.map.adapter.overlay.markicon;

import androidx.annotation.NonNull;

import ctrip.android.map.adapter.model.CMarkerOptions;
import ctrip.android.map.adapter.util.CAdapterMapConfigUtil;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class CAdapterMapBitmapGenerateManager {
    public interface OnBitmapsGeneratedListener {
        void onResult();
    }

    private static final int DEFAULT_MAX_THREAD_SIZE = 3;

    private final ThreadPoolExecutor mThreadPoolExecutor;

    private static CAdapterMapBitmapGenerateManager sInstance;

    /**
     * Lazily creates one shared manager. The null check is repeated inside the class lock so that
     * two threads racing past the first check still create only one instance.
     */
    public static CAdapterMapBitmapGenerateManager getInstance() {
        if (sInstance == null) {
            synchronized (CAdapterMapBitmapGenerateManager.class) {
                if (sInstance == null) {
                    sInstance = new CAdapterMapBitmapGenerateManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Builds the pool at three threads, then applies the configured count. The order of the two
     * setters matters because the pool rejects a core size above the maximum. Raising to 5 sets
     * the maximum to 5 first and then the core; lowering to 2 sets the core to 2 first and then
     * the maximum. A count of zero or below falls back to 3, which needs no change.
     */
    public CAdapterMapBitmapGenerateManager() {
        // The queue is unbounded, so tasks beyond the thread count wait in it instead of creating
        // extra threads.
        mThreadPoolExecutor = new ThreadPoolExecutor(DEFAULT_MAX_THREAD_SIZE, DEFAULT_MAX_THREAD_SIZE, 2, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable r) {
                return new Thread(r, "MapBitmap");
            }
        });
        int corePoolSizeFromMCD = CAdapterMapConfigUtil.getMaxThreadCountFromMCDConfig();
        if (corePoolSizeFromMCD <= 0) {
            corePoolSizeFromMCD = DEFAULT_MAX_THREAD_SIZE;
        }
        if (corePoolSizeFromMCD > DEFAULT_MAX_THREAD_SIZE) {
            mThreadPoolExecutor.setMaximumPoolSize(corePoolSizeFromMCD);
            mThreadPoolExecutor.setCorePoolSize(corePoolSizeFromMCD);
        } else if (corePoolSizeFromMCD != DEFAULT_MAX_THREAD_SIZE) {
            mThreadPoolExecutor.setCorePoolSize(corePoolSizeFromMCD);
            mThreadPoolExecutor.setMaximumPoolSize(corePoolSizeFromMCD);
        }
        // Lets even core threads end after the two-second idle time, so the pool holds no threads
        // between batches.
        mThreadPoolExecutor.allowCoreThreadTimeOut(true);
    }

    /**
     * Uses the caller's thread only to submit work. The listener normally fires later on a pool
     * thread, from whichever task completes the batch.
     */
    public void addTasks(List<CMarkerOptions> cMarkerOptions, CMarkerDescriptorProducer cMarkerDescriptorProducer, OnBitmapsGeneratedListener onBitmapsGeneratedListener) {
        // An empty batch completes at once on the caller's thread, without going through the pool.
        if (cMarkerOptions.size() == 0) {
            onBitmapsGeneratedListener.onResult();
            return;
        }
        // There is one flag per addTasks call, so separate batches each get their own single
        // delivery.
        final AtomicBoolean delivered = new AtomicBoolean(false);
        final OnBitmapsGeneratedListener onceListener = new OnBitmapsGeneratedListener() {
            @Override
            public void onResult() {
                if (onBitmapsGeneratedListener != null && delivered.compareAndSet(false, true)) {
                    onBitmapsGeneratedListener.onResult();
                }
            }
        };
        // Every task gets the same list, so each completion checks the whole batch and not just
        // its own option. With three options, it is the check run by the last task to finish that
        // sees all of them set.
        for (CMarkerOptions item : cMarkerOptions) {
            MarkerDescriptorTaskGenerateTask markerDescriptorTaskGenerateTask = new MarkerDescriptorTaskGenerateTask(item, cMarkerDescriptorProducer, new MarkerDescriptorTaskGenerateTask.OnGenerateCompleteListener() {
                @Override
                public void onGenerated() {
                    checkAllGenerated(cMarkerOptions, onceListener);
                }
            });
            mThreadPoolExecutor.submit(markerDescriptorTaskGenerateTask);
        }
    }

    /**
     * Fires the listener only when every option holds a descriptor marked set. Two tasks finishing
     * close together can both see all set; the batch listener passed in lets only the first through.
     */
    private void checkAllGenerated(List<CMarkerOptions> cMarkerOptions, OnBitmapsGeneratedListener onBitmapsGeneratedListener) {
        boolean isAllGenerated = true;
        for (CMarkerOptions item : cMarkerOptions) {
            // A missing descriptor and a descriptor with its flag unset both count as pending. A
            // producer that returns either one leaves the batch listener unfired.
            if (item.getCMarkerDescriptor() == null || !item.getCMarkerDescriptor().isHasSet()) {
                isAllGenerated = false;
                break;
            }
        }
        if (isAllGenerated) {
            if (onBitmapsGeneratedListener != null) {
                onBitmapsGeneratedListener.onResult();
            }
        }
    }
}

package com.syvero.push.core.util;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Runs tid binds one after another on a worker thread and keeps the state the last one reported: the next bind goes
 * out once the one before has its reply (so it carries the tid that reply brought), or after a minute without one.
 */
public class TidRequestHelper {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private volatile int requestState = ConstantUtil.TidRequestType.TID_REQUEST_UNUPLOAD.getValue();

    public int getRequestState() {
        return requestState;
    }

    public void enqueue(final TidBinder binder) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final CountDownLatch replied = new CountDownLatch(1);
                binder.bindTid2(binder.pushIdBean, new TidBinder.TidCallback() {
                    @Override
                    public void onTidStateChanged(int state) {
                        requestState = state;
                        if (state != ConstantUtil.TidRequestType.TID_REQUEST_UPLOADING.getValue()) {
                            replied.countDown();
                        }
                    }
                });
                try {
                    replied.await(1, TimeUnit.MINUTES);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        });
    }
}

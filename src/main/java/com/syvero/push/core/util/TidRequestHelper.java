package com.syvero.push.core.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs tid binds one after another on a worker thread and keeps the state the last one reported. */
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
                binder.bindTid2(binder.pushIdBean, new TidBinder.TidCallback() {
                    @Override
                    public void onTidStateChanged(int state) {
                        requestState = state;
                    }
                });
            }
        });
    }
}

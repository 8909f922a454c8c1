// Stand-in for React Native's one-shot future set from another thread.
package com.facebook.react.common.futures;

import java.util.concurrent.CountDownLatch;

public class SimpleSettableFuture<T> {
    private final CountDownLatch mReadyLatch = new CountDownLatch(1);
    private volatile T mResult;

    /**
     * A second set overwrites here; React Native's throws instead.
     */
    public void set(T result) {
        mResult = result;
        mReadyLatch.countDown();
    }

    public T getOrThrow() {
        try {
            mReadyLatch.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        return mResult;
    }
}

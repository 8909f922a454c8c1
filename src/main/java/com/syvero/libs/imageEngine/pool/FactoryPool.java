/*
 * Wraps a Pools.Pool so that acquire falls back to an ObjectFactory: it hands out a pooled
 * instance when the wrapped pool has one and otherwise creates a new one. Release simply returns
 * the instance to the wrapped pool, whose own limit decides whether it is kept.
 */
package com.syvero.libs.imageEngine.pool;

import androidx.core.util.Pools;

import com.syvero.flash.core.runtime.FlashChange;

public class FactoryPool<T> implements Pools.Pool<T> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5846921563238902439L;
    private Pools.Pool<T> mPool;
    private ObjectFactory<T> mFactory;
    private Resetter mReset;
    public FactoryPool(Pools.Pool pool, ObjectFactory factory, Resetter reset) {
        mPool = pool;
        mFactory = factory;

        mReset = reset;
    }

    @Override
    public T acquire() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (T) change._access$dispatch("acquire.()Ljava/lang/Object;", this);
        }
        T instance = mPool.acquire();
        if (instance == null) {
            instance = mFactory.create();
        }
        return instance;
    }

    @Override
    public boolean release(T instance) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("release.(Ljava/lang/Object;)Z", this, instance);
        }
        // Returns the wrapped pool's answer; SimplePool gives false once it is full.
        return mPool.release(instance);
    }
}

/*
 * Supplies a new instance whenever FactoryPool.acquire finds its backing pool empty.
 */
package com.syvero.libs.imageEngine.pool;

public interface ObjectFactory<T> {
    T create();
}

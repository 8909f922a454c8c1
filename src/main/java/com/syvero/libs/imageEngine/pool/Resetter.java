/*
 * Declares an empty generic interface, an instance of which FactoryPool stores alongside its
 * factory.
 */
package com.syvero.libs.imageEngine.pool;

public interface Resetter<T> {
}

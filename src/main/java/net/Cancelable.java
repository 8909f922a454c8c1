/*
 * Contract for a task that can be cancelled and asked whether it was.
 */
package net;

public interface Cancelable {
    void cancel2();

    boolean isCancelled();
}

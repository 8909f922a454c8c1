package com.syvero.novasdk.net;

/** Receives IM events of one kind from IMHandler. */
public interface IMObserver<T> {
    void onEvent(T event);
}

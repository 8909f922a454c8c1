package com.syvero.novasdk.net;

/** Result of an IM data request: code 0 with the data, or an error code and message. */
public abstract class DataCallback<T> extends ResultCallback<T> {
}

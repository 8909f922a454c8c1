/*
 * Generic callback that delivers a result code, a message and typed data together.
 */
package com.syvero.novasdk.net;

public abstract class ResultCallback<T> {

	public abstract void onResult(int resultCode, String msg, T data);
}

/*
 * Reports the outcome of one sent message, looked up by its request id.
 */
package com.syvero.novasdk.net;

public interface SendCallback {
	void onFail(int errorCode, String errorMsg);
	void onSuccess(Long msgId, Long seq_id);
	void onException();
}

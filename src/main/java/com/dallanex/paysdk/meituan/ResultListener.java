/*
 * Callback that receives a result code, optionally with an attached data object.
 */
package com.dallanex.paysdk.meituan;

public interface ResultListener {
	void onCode(int resultCode);

	void onCodeWithData(int code, Object data);
}

/*
 * Receives a share attempt's outcome: success, failure with a message, or cancellation.
 */
package com.library.share;

public interface OnShareListener {
    void onShareSuccess();
    void onShareFail(String failMsg);
    void onShareCancel();
}

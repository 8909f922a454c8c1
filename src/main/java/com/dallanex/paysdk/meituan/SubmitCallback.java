/*
 * ResponseCallback methods run on the request task's thread. Both outcomes are therefore posted to
 * the page's view, so onResponse and handleErrorCode run on the UI thread.
 */
package com.dallanex.paysdk.meituan;

/** Hands the payment request's answer (action 4) to the page on its UI thread. */
final class SubmitCallback extends ResponseCallback {

    static final int ACTION_PAY = 4;

    final CardElementsInputView inputView;

    SubmitCallback(CardElementsInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    final void onSuccess(int requestId, final String body) {
        inputView.post(new Runnable() {
            @Override
            public void run() {
                inputView.onResponse(ACTION_PAY, body);
            }
        });
    }

    @Override
    final void onFailure(int requestId, Throwable error, String body) {
        // The error and body are dropped; only the action code reaches the page.
        inputView.post(new Runnable() {
            @Override
            public void run() {
                inputView.handleErrorCode(ACTION_PAY);
            }
        });
    }
}

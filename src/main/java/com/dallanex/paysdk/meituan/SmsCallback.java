package com.dallanex.paysdk.meituan;

/**
 * Hands the SMS-code request's answer (action 513) to the page on its UI thread and ends the
 * page's pending SMS request.
 */
final class SmsCallback extends ResponseCallback {

    static final int ACTION_SMS = 513;

    final CardElementsInputView inputView;

    SmsCallback(CardElementsInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    final void onSuccess(int requestId, final String body) {
        inputView.post(new Runnable() {
            @Override
            public void run() {
                inputView.smsPending = false;
                inputView.onResponse(ACTION_SMS, body);
            }
        });
    }

    @Override
    final void onFailure(int requestId, Throwable error, String body) {
        inputView.post(new Runnable() {
            @Override
            public void run() {
                inputView.smsPending = false;
                inputView.handleErrorCode(ACTION_SMS);
            }
        });
    }
}

package unnamed;

/**
 * What a paying screen is told by {@link PayCore}: onPayBegin when a payment starts, onPayCallback
 * with the channel's result code (0 paid, -1 failed) and text, onPayCancel when the user leaves it.
 * Screens that take the result as onPayResult get it from onPayCallback, and onPayDone once the
 * payment has ended either way.
 */
public abstract class PayCallback {

    public void onPayBegin() {
    }

    public void onPayCallback(int code, String message) {
        onPayResult(code, message);
        onPayDone();
    }

    public void onPayCancel() {
        onPayDone();
    }

    public void onPayResult(int code, String message) {
    }

    public void onPayDone() {
    }
}

package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.syvero.hotel.paylibrary.PayListener;
import com.syvero.hotel.paylibrary.PayManager;

/**
 * Runs one payment of a screen over the payment channels ({@link PayManager}, the channel picked by
 * mode) and tells the screen's {@link PayCallback}: onPayBegin when it starts, onPayCallback with
 * the channel's result code (0 paid, -1 failed) and text, onPayCancel when the user leaves it.
 */
public class PayCore {

    private final PayCallback callback;
    private PayManager payManager;
    /** The phone wallet (UnionPay SE pay) found on this device, named by the UnionPay check. */
    private String seType;

    public PayCore(Activity activity, PayCallback callback) {
        this.callback = callback;
        this.payManager = new PayManager(activity, new PayListener() {
            @Override
            public void onPayResult(int resultCode, String message) {
                if (PayCore.this.callback != null) {
                    PayCore.this.callback.onPayCallback(resultCode, message);
                }
            }

            @Override
            public void onCancel() {
                if (PayCore.this.callback != null) {
                    PayCore.this.callback.onPayCancel();
                }
            }
        });
    }

    /** Pays with the channel of the mode, for the payment token the server gave. */
    public void pay(int mode, String token) {
        if (payManager == null) {
            return;
        }
        if (callback != null) {
            callback.onPayBegin();
        }
        payManager.pay(mode, token);
    }

    /** The result of a channel's own screen, from the host activity's onActivityResult. */
    public void handleResult(int requestCode, int resultCode, Intent data) {
        if (payManager != null) {
            payManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        handleResult(requestCode, resultCode, data);
    }

    public void setSeType(String seType) {
        this.seType = seType;
    }

    /** Drops the channels; later calls do nothing. */
    public void release() {
        payManager = null;
    }
}

package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

/**
 * Stand-in for the payment channels of the web screens (the payment SDKs are not part of this
 * build): every payment is reported as not paid.
 */
public class PaymentHelper {
    private PaymentListener listener;

    public PaymentHelper(Activity activity, PaymentListener listener) {
        this.listener = listener;
    }

    public void pay(Map<String, Object> params) {
        if (listener != null) {
            listener.onPaymentStart();
            listener.onPaymentResult(-1, "支付不可用");
        }
    }

    /** No payment app returns a result here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
        listener = null;
    }
}

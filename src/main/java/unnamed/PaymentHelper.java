package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.syvero.hotel.paylibrary.PayListener;
import com.syvero.hotel.paylibrary.PayManager;

import java.util.Map;

/**
 * The web screens' payments: the page's mode (as the other H5 payment calls take it) and token go to
 * the payment channels ({@link PayManager}), whose result is handed to the listener.
 */
public class PaymentHelper {
    /** Page mode (index) to PayManager mode, as PaymentHandlerUtil and PaymentPlugin convert it; -1 unsupported. */
    private static final int[] PAY_MODES = {-1, 2, 0, 1, 3, 4, -1, -1, 5};

    private PaymentListener listener;
    private PayManager payManager;

    public PaymentHelper(Activity activity, PaymentListener listener) {
        this.listener = listener;
        this.payManager = new PayManager(activity, new PayListener() {
            @Override
            public void onPayResult(int resultCode, String message) {
                if (PaymentHelper.this.listener != null) {
                    PaymentHelper.this.listener.onPaymentResult(resultCode, message);
                }
            }

            @Override
            public void onCancel() {
                if (PaymentHelper.this.listener != null) {
                    PaymentHelper.this.listener.onPaymentResult(-1, "支付已取消");
                }
            }
        });
    }

    public void pay(Map<String, Object> params) {
        if (listener == null || payManager == null) {
            return;
        }
        int mode = -1;
        try {
            mode = (int) Double.parseDouble(String.valueOf(params.get("mode")));
        } catch (NumberFormatException e) {
            // no mode: unsupported
        }
        listener.onPaymentStart();
        payManager.pay(mode >= 0 && mode < PAY_MODES.length ? PAY_MODES[mode] : -1, String.valueOf(params.get("token")));
    }

    /** Results of a payment channel's own screens. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (payManager != null) {
            payManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void release() {
        listener = null;
        payManager = null;
    }
}

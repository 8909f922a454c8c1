/*
 * Forwards booking-screen payments to the shared PaymentManager singleton: pay starts a payment
 * for the order number and id with the listener, and handleResult or handlePayResult passes a
 * PaymentResult on for handling.
 */
package unnamed;

import android.content.Context;

import app.payment.PaymentManager;
import com.syvero.hotel.paylibrary.model.PaymentResult;

import pay.channel.PayResultListener;

/** The booking screens' way into {@link PaymentManager}: pay an order, then handle the result. */
public class PayManager {

    /**
     * Created eagerly, so every caller shares one instance that holds no state of its own.
     */
    private static final PayManager INSTANCE = new PayManager();

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public void pay(Context context, String orderNo, long orderId, PayResultListener listener) {
        PaymentManager.getInstance().startPayment(context, orderNo, orderId, listener);
    }

    public void handlePayResult(Context context, PaymentResult result) {
        PaymentManager.getInstance().handlePayResult(context, result);
    }

    public void handleResult(Context context, PaymentResult result) {
        handlePayResult(context, result);
    }
}

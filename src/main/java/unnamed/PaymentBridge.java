/*
 * register must run before the page can call "payment"; each call replaces the stored parameters
 * and callback, then asks the host screen's PaymentHelper to pay, and the result goes back to the
 * page through sendResult.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.project.jsbridge.CommonServiceActivity;

import java.util.HashMap;

/**
 * The page's "payment" call: keeps the order parameters and the page's callback, starts the
 * payment with the screen's PaymentHelper, and hands the result back to the page.
 */
public class PaymentBridge {
    private final WebPageController pageController;
    private HashMap<String, Object> paymentParams;
    private BridgeCallback callback;

    public PaymentBridge(WebPageController pageController) {
        this.pageController = pageController;
    }

    public void register() {
        pageController.getWebView().registerHandler("payment", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback function) {
                HashMap<String, Object> params = null;
                // Data that fails to parse is logged and treated as no parameters, so the helper
                // is still called, with an empty map.
                try {
                    params = new Gson().fromJson(data, new TypeToken<HashMap<String, Object>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                paymentParams = params != null ? params : new HashMap<String, Object>();
                callback = function;
                // Only a CommonServiceActivity host with a helper starts a payment; on any other
                // host the parameters and callback are kept but nothing is paid.
                if (pageController.getActivity() instanceof CommonServiceActivity) {
                    PaymentHelper helper = ((CommonServiceActivity) pageController.getActivity()).getPaymentHelper();
                    if (helper != null) {
                        helper.pay(paymentParams);
                    }
                }
            }
        });
    }

    public HashMap getPaymentParams() {
        return paymentParams;
    }

    public BridgeCallback getCallback() {
        return callback;
    }

    /**
     * Answers through the callback argument, not the stored one; a null callback drops the result.
     */
    public void sendResult(String resultJson, BridgeCallback callback) {
        if (callback != null) {
            callback.onCallback(resultJson);
        }
    }
}

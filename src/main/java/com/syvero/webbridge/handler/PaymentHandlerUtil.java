/*
 * Registers the "appDoPayment" bridge handler, which parses a JSON payment request and passes the
 * converted mode and token to the context's pay core. The handler does not reply to the script
 * itself; it stores the parsed option and the callback in fields that the getters expose.
 * doCallBack sends a string to a callback, skipping a null one.
 */
package com.syvero.webbridge.handler;

import com.syvero.webbridge.CallBackFunction;

import java.util.HashMap;

import unnamed.JsonUtils;

public class PaymentHandlerUtil {
    // 支付Option中的Key
    //H5参数决定支付类型
    public static final String PAYMENT_OPTION_KEY_MODE = "mode";
    // 支付的凭证
    public static final String PAYMENT_OPTION_KEY_TOKEN = "token";
    // 给H5回调参数
    public static final String PAYMENT_OPTION_KEY_RESULT = "paymentResult";
    public static final String PAYMENT_OPTION_KEY_MESSAGE = "paymentMessage";

    protected String TAG = this.getClass().getSimpleName();
    private BridgeHandlerContext mBridgeContext;

    public PaymentHandlerUtil(BridgeHandlerContext bridgeContext) {
        this.mBridgeContext = bridgeContext;
    }


    public void registerDoPaymentHandler() {
        mBridgeContext.registerHandler("appDoPayment", new PaymentHandler());
    }

    class PaymentHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            // Both fields are overwritten on every call, even when the request fails the key
            // check, so only the latest request's option and callback are kept.
            paymentOption = (HashMap) JsonUtils.fromJson(data, HashMap.class);
            payCallBackFunction = function;

            if (paymentOption != null && paymentOption.containsKey(PAYMENT_OPTION_KEY_MODE)
                    && paymentOption.containsKey(PAYMENT_OPTION_KEY_TOKEN)) {
                // Parsing through Double accepts both "3" and "3.0" and truncates to an int, for
                // example "3.0" becomes mode 3.
                int mode = (int) Double.parseDouble(paymentOption.get(PAYMENT_OPTION_KEY_MODE).toString());
                String token = String.valueOf(paymentOption.get(PAYMENT_OPTION_KEY_TOKEN));

                // A mode with no mapping reaches the pay core as -1.
                mBridgeContext.getPayCore().pay(convertPayMode(mode), token);

            }
        }

        // 将H5传入的支付类型转换为原生支付类型
        private int convertPayMode(int mode)
        {

            // Maps page mode numbers to native ones: 1→2, 2→0, 3→1, 4→3, 5→4, 8→5; any other
            // value, such as 6 or 7, stays -1.
            int payMode = -1;
            switch (mode)
            {
                case 1:
                    payMode = 2;
                    break;

                case 2:
                    payMode = 0;
                    break;

                case 3:
                    payMode = 1;
                    break;

                case 4:
                    payMode = 3;
                    break;

                case 5:
                    payMode = 4;
                    break;

                case 8:
                    payMode = 5;
                    break;

                default:
                    break;
            }

            return payMode;
        }

    }


    public void doCallBack(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack(data);
        }
    }


    /**
     * Set by PaymentHandler on each request and stay null until the first appDoPayment call.
     */
    private CallBackFunction payCallBackFunction;
    private HashMap paymentOption;

    public CallBackFunction getPayCallBackFunction() {
        return payCallBackFunction;
    }

    public HashMap getPaymentOption() {
        return paymentOption;
    }
}

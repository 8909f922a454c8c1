/*
 * Each Sender method reports one "pay" event whose label names the chosen method, so the
 * statistics can count picks per method for each order.
 */
package unnamed;

import android.content.Context;

import com.syvero.base.stats.StatsReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports which payment method the guest picked for an order ("pay" events with the order id).
 */
public final class PayTracker {

    public static final class Sender {

        /**
         * Builds a fresh map holding only the order id under "orderId" and hands it to
         * StatsReporter with the event "pay" and the method label.
         */
        private static void send(Context context, String method, String orderId) {
            Map<String, Object> params = new HashMap<>();
            params.put("orderId", orderId);
            StatsReporter.report(context, "pay", method, params);
        }

        /**
         * Each wrapper only fixes the label passed to send.
         */
        public static void payAlipay(Context context, String orderId) { send(context, "alipay", orderId); }

        public static void payInstalment(Context context, String orderId) { send(context, "instalment", orderId); }

        public static void payAliWeb(Context context, String orderId) { send(context, "aliweb", orderId); }

        public static void payWeChat(Context context, String orderId) { send(context, "wechat", orderId); }

        public static void payUnionPay(Context context, String orderId) { send(context, "unionpay", orderId); }

        public static void payGuangDa(Context context, String orderId) { send(context, "guangda", orderId); }

        public static void payCmb(Context context, String orderId) { send(context, "cmb", orderId); }
    }
}

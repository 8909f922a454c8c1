package pay.channel;

import com.syvero.hotel.paylibrary.model.PaymentResult;

public interface PayResultListener {
    /**
     * 通知支付结果
     * @param result 支付结果
     */
    void onPayResult(PaymentResult result);
}

package unnamed;

import com.syvero.hotel.model.NewOrderModel;

/** The payment countdown of an order card. */
public class OrderCountDown {

    /** Told when an order's countdown has run out. */
    public interface OnCountDownFinishListener {
        void onCountDownFinish(NewOrderModel order);
    }
}

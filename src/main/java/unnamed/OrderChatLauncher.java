package unnamed;

import android.content.Intent;

import com.syvero.order.merchantorder.neworder.activity.MCOrderDetailActivity;
import com.syvero.project.BaseFragment;

/** Opens a merchant order's detail from the order list. */
public class OrderChatLauncher {

    /**
     * Starts {@link MCOrderDetailActivity} for the order (its id and number, the keys the detail reads)
     * from the fragment. The list tab {@code orderType} is not needed by the detail.
     */
    public static void openOrderDetail(BaseFragment fragment, String orderId, String orderNo, int orderType) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), MCOrderDetailActivity.class);
        intent.putExtra("orderID", orderId);
        intent.putExtra("orderNumber", orderNo);
        fragment.startActivity(intent);
    }
}

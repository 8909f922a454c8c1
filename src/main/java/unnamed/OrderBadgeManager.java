package unnamed;

import android.text.TextUtils;

import app.state.MessageCounter;

/**
 * The unhandled-order count of the merchant home's order tab. The count goes to the app's
 * {@link MessageCounter} (its order count, which the bottom bar's order badge shows); the server's
 * display text for it ("12", "99+") is kept beside it.
 */
public class OrderBadgeManager {

    private static final OrderBadgeManager INSTANCE = new OrderBadgeManager();

    private String pendingCountShow;

    private OrderBadgeManager() {
    }

    public static OrderBadgeManager getInstance() {
        return INSTANCE;
    }

    /** The number of orders waiting for the merchant. */
    public void setPendingCount(int count) {
        MessageCounter.getInstance().setInnerOrderWaitPayCount(Math.max(0, count));
    }

    /** The server's text for that number; empty clears it. */
    public void setPendingCountShow(String text) {
        pendingCountShow = TextUtils.isEmpty(text) ? null : text;
    }
}

package unnamed;

import android.content.Context;

import com.syvero.hotel.base.BaseActivity;

import app.tracking.ActionTracker;

/** User-action logging of the image viewers: each page change is logged with the screen's reference info. */
public class HouseCancelNavigator {

    public static void track(String logId, String refer, String actPage, String refPage) {
        ActionTracker.SourceTracker.trackSourceAction(null, refer, logId, refPage, actPage, null, null);
    }
    /** A tap on the like button of a house. */
    public static void navigate(Context context) {
        ClickTracker.track(context, "house_like_click");
    }

    /** A swipe across the cancel rules of a product. */
    public static void onRuleScroll(BaseActivity activity, long productId, boolean enableAction) {
        ClickTracker.track(activity, "cancel_rule_scroll", productId, enableAction);
    }

    /** A tap on the invoice link among the cancel rules of a product. */
    public static void onInvoiceClick(BaseActivity activity, long productId, boolean enableAction) {
        ClickTracker.track(activity, "cancel_rule_invoice", productId, enableAction);
    }
}

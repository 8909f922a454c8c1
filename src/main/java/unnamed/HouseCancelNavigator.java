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

    /** A video of a house played by a tap; onSale when the house is on sale (unit status 3). */
    public static void onVideoPlay(BaseActivity activity, long unitId, boolean onSale) {
        ClickTracker.track(activity, "house_video_play", unitId, onSale);
    }

    /** A video of a house that started by itself (on Wi-Fi). */
    public static void onVideoAutoPlay(BaseActivity activity, long unitId, boolean onSale) {
        ClickTracker.track(activity, "house_video_auto_play", unitId, onSale);
    }

    /** A tap on the VR view of a house. */
    public static void onVrClick(BaseActivity activity, long unitId) {
        ClickTracker.track(activity, "house_vr_click", unitId);
    }
}

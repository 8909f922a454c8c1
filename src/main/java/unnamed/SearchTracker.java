package unnamed;

import com.syvero.hotel.base.BaseActivity;
import com.syvero.project.useraction.model.UserActionModel;

import analytics.UserActionTracker;

/**
 * User-action events of the home search box (city, dates, guests, location, search button,
 * domestic/overseas tab), the home order card and the home feed, plus the search-list quick
 * filter. Each event carries the screen's referrer info, the clicked item's text and, where the
 * caller has one, its stats link; "fromHomeMenu" marks the box shown in the home tab.
 */
public class SearchTracker {

    private final BaseActivity activity;

    public SearchTracker(BaseActivity activity) {
        this.activity = activity;
    }

    /** A quick filter of the search list clicked, at its zero-based position. */
    public void trackFilterClick(String label, int position, String source) {
        send(activity, label, "7-" + (position + 1), source);
    }

    public static void trackCityClick(BaseActivity activity, String statsActLink) {
        send(activity, "城市", "1-1", statsActLink);
    }

    public static void trackCityClick(BaseActivity activity, boolean fromHomeMenu, String statsActLink) {
        send(activity, "城市", pos(fromHomeMenu, 1), statsActLink);
    }

    public static void trackDateClick(BaseActivity activity, String statsActLink) {
        send(activity, "日期", "1-2", statsActLink);
    }

    public static void trackCalendarClick(BaseActivity activity, boolean fromHomeMenu, String statsActLink) {
        send(activity, "日期", pos(fromHomeMenu, 2), statsActLink);
    }

    public static void trackGuestCountClick(BaseActivity activity, boolean fromHomeMenu, String statsActLink) {
        send(activity, "人数", pos(fromHomeMenu, 3), statsActLink);
    }

    public static void trackLocationClick(BaseActivity activity, boolean fromHomeMenu, String statsActLink) {
        send(activity, "我的位置", pos(fromHomeMenu, 4), statsActLink);
    }

    public static void trackLocateFailed(BaseActivity activity, boolean fromHomeMenu, String statsActLink) {
        send(activity, "定位失败", pos(fromHomeMenu, 4), statsActLink);
    }

    public static void trackSearchClick(BaseActivity activity, String statsActLink) {
        send(activity, "搜索", "1-5", statsActLink);
    }

    public static void trackSearchClick(BaseActivity activity, boolean fromHomeMenu, String keyword, String statsActLink) {
        UserActionTracker.track(new UserActionModel.UserActionBuilder()
                .buildRefInfoWithBaseActivity(activity)
                .buildActItemText("搜索")
                .buildActPos(pos(fromHomeMenu, 5))
                .buildActItemLink(statsActLink)
                .buildActItemOtherInfo(keyword)
                .build());
    }

    public static void trackTabSwitch(BaseActivity activity, boolean overseas, String statsActLink, boolean fromHomeMenu) {
        send(activity, overseas ? "海外" : "国内", pos(fromHomeMenu, 0), statsActLink);
    }

    /** The keyword box clicked; the text says which box (A/B) and domestic or overseas. */
    public static void trackClick(BaseActivity activity, String text) {
        send(activity, text, "1-6", null);
    }

    public static void trackClick(BaseActivity activity, boolean fromHomeMenu, String text) {
        send(activity, text, pos(fromHomeMenu, 6), null);
    }

    /** The guest-count screen closed without a choice. */
    public static void trackPeopleNumber(BaseActivity activity, boolean fromHomeMenu) {
        send(activity, "返回", pos(fromHomeMenu, 3), null);
    }

    public static void trackPeopleNumber(BaseActivity activity, String label, boolean fromHomeMenu) {
        send(activity, label, pos(fromHomeMenu, 3), null);
    }

    public static void trackOrderClick(BaseActivity activity, long orderId) {
        send(activity, "订单", "2-1", String.valueOf(orderId));
    }

    public static void trackPayClick(BaseActivity activity, long orderId) {
        send(activity, "支付", "2-2", String.valueOf(orderId));
    }

    public static void trackNavigationClick(BaseActivity activity, long orderId) {
        send(activity, "导航", "2-3", String.valueOf(orderId));
    }

    /** A home feed article clicked, at its one-based position. */
    public static void trackArticleClick(BaseActivity activity, int position, int articleId) {
        send(activity, String.valueOf(articleId), "24-1-" + position, String.valueOf(articleId));
    }

    private static String pos(boolean fromHomeMenu, int index) {
        return (fromHomeMenu ? "1-" : "0-") + index;
    }

    private static void send(BaseActivity activity, String text, String pos, String link) {
        UserActionModel.UserActionBuilder builder = new UserActionModel.UserActionBuilder()
                .buildRefInfoWithBaseActivity(activity)
                .buildActItemText(text)
                .buildActPos(pos);
        if (link != null) {
            builder.buildActItemLink(link);
        }
        UserActionTracker.track(builder.build());
    }
}

package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ctrip.foundation.util.UBTLogUtil;

/**
 * Click and page statistics. Every call becomes one action log entry: the key (event id or
 * position code such as "17-1-2") with the page it came from and the remaining values in order.
 */
public class ClickTracker {

    public static final ClickTracker instance = new ClickTracker(null);

    private final Object page;

    public ClickTracker(Object page) {
        this.page = page;
    }

    public static void track(Object page, String key, Object... values) {
        Map<String, Object> data = new HashMap<>();
        data.put("page", page == null ? "" : page.getClass().getSimpleName());
        List<Object> list = new ArrayList<>(Arrays.asList(values));
        data.put("values", list);
        UBTLogUtil.logAction(key, data);
    }

    /** A tap on view, logged under the "click" key with the view's class name. */
    public static void track(View view) {
        track(view == null ? null : view.getContext(), "click", view == null ? "" : view.getClass().getSimpleName());
    }

    public static void trackClick(View view) {
        track(view);
    }

    /** An action with no data of its own. */
    public static void track() {
        track(null, "action");
    }

    public static void trackClick(Object page, String key, Object... values) {
        track(page, key, values);
    }

    public static void trackEvent(Object page, String key, Object... values) {
        track(page, key, values);
    }

    public static void onEvent(Object page, String key, Object... values) {
        track(page, key, values);
    }

    /** A counted event (the count among the values). */
    public static void onEventCount(Object page, String key, Object... values) {
        track(page, key, values);
    }

    public static void trackClickWithExtra(Object page, String key, Object... values) {
        track(page, key, values);
    }

    public static void trackModuleClick(Object page, String key, Object... values) {
        track(page, key, values);
    }

    public static void trackHouseClick(Object page, String key, Object... values) {
        track(page, key, values);
    }

    /** Banner, item, preference and routine entries are logged under their 1-based position. */
    public static void trackBannerClick(Object page, int index, Object... values) {
        track(page, "banner-" + (index + 1), values);
    }

    public static void trackItemClick(Object page, int index, Object... values) {
        track(page, "item-" + (index + 1), values);
    }

    /** The same, with the index already as its text (such as "2"). */
    public static void trackItemClick(Object page, String index, Object... values) {
        track(page, "item-" + index, values);
    }

    public static void trackPreferenceClick(Object page, int index, Object... values) {
        track(page, "preference-" + (index + 1), values);
    }

    public static void trackRoutineClick(Object page, int index, Object... values) {
        track(page, "routine-" + (index + 1), values);
    }

    public static void trackRoutineClick(Object page, String index, Object... values) {
        track(page, "routine-" + index, values);
    }

    /** Page shown (from onResume): a page view under the page's class name. */
    public static void onPageStart(Object page) {
        onPageStart(page, page.getClass().getSimpleName());
    }

    /** Page left (from onPause). */
    public static void onPageEnd(Object page) {
        onPageEnd(page, page.getClass().getSimpleName());
    }

    public static void onPageStart(Object page, String name) {
        Map<String, Object> data = new HashMap<>();
        data.put("page", page == null ? "" : page.getClass().getSimpleName());
        UBTLogUtil.logPageView(name, data);
    }

    public static void onPageEnd(Object page, String name) {
        UBTLogUtil.endPageView();
    }

    public void track(String key) {
        track(page, key);
    }

    public void trackClick(String key, int position) {
        track(page, key, position);
    }

    public void trackClick(String key, int position, int id) {
        track(page, key, position, id);
    }

    public void onClick(View view) {
        track(page, "click", view.getId());
    }

    public void onListModeSwitch(boolean listMode) {
        track(page, "list_mode_switch", listMode);
    }

    public void onUnitClick(String unitName, int position, long unitId) {
        track(page, "unit_click", unitName, position, unitId);
    }
}

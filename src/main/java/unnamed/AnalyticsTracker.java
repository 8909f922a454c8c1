package unnamed;

import android.content.Context;

import com.baidu.mobstat.StatService;

/** Click events (event id + label) and page times of a screen, sent to the Baidu statistics service. */
public class AnalyticsTracker {

    public static void trackEvent(Context context, String eventId, String label) {
        StatService.onEvent(context, eventId, label);
    }

    public static void trackEvent(Context context, String eventId, String label, int count) {
        StatService.onEvent(context, eventId, label, count);
    }

    public static void track(Context context, String eventId, String label) {
        trackEvent(context, eventId, label);
    }

    /** A page named pageName comes into view. */
    public static void onPageStart(Context context, String pageName) {
        StatService.onPageStart(context, pageName);
    }

    /** The page named pageName leaves the view. */
    public static void onPageEnd(Context context, String pageName) {
        StatService.onPageEnd(context, pageName);
    }
}

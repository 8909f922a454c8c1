package unnamed;

import android.content.Context;

import com.baidu.mobstat.StatService;
import com.syvero.base.stats.StatsReporter;
import com.syvero.project.useraction.model.HyBridActionModel;
import com.syvero.project.useraction.model.UserActionModel;

import java.util.Date;

/**
 * Click and page statistics of the guest screens: events (event id + label) and page times go to the
 * Baidu statistics service; bridge calls of web pages go to the user-action log.
 */
public class ActionTracker {

    public static void trackEvent(Context context, String eventId, String label) {
        StatService.onEvent(context, eventId, label);
    }

    public static void trackEvent(Context context, String eventId, String label, int count) {
        StatService.onEvent(context, eventId, label, count);
    }

    public static void track(Context context, String eventId, String label) {
        trackEvent(context, eventId, label);
    }

    public static void track(Context context, String eventId, String label, int count) {
        trackEvent(context, eventId, label, count);
    }

    public static void onEvent(Context context, String eventId, String label) {
        trackEvent(context, eventId, label);
    }

    public static void onPageStart(Context context, String pageName) {
        StatService.onPageStart(context, pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        StatService.onPageEnd(context, pageName);
    }

    /** A back press on a search screen, with what the search was for. */
    public static void trackBack(Context context, String searchInfo) {
        trackEvent(context, "search_back", searchInfo == null ? "" : searchInfo);
    }

    /** A tap on a unit of a result list: its position, name and id. */
    public static void trackUnitClick(Context context, int position, String unitName, long unitId) {
        trackEvent(context, "unit_click", position + "|" + unitId + "|" + unitName);
    }

    /** Logs one bridge call of a web page: the action, its parameters and the page's URL. */
    public static void track(HyBridActionModel action) {
        if (action == null) {
            return;
        }
        UserActionModel model = new UserActionModel.UserActionBuilder().buildActTime(new Date())
                .buildActItemText(action.action).buildActItemOtherInfo(action.parameter)
                .buildActItemLink(action.targetUrl).build();
        StatsReporter.report(model);
    }
}

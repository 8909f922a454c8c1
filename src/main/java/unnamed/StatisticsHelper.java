package unnamed;

import android.content.Context;

/** Statistics of the comment list of a house: the score trend shown, tags and likes tapped, back. */
public class StatisticsHelper {

    public static void trackTrend(Context context, String unitId, String overall, String changeValue) {
        ClickTracker.track(context, "comment_list_trend", unitId, overall, changeValue);
    }

    public static void trackBackClick(Context context) {
        ClickTracker.track(context, "comment_list_back");
    }

    public static void trackTagClick(Context context, String unitId, String topic) {
        ClickTracker.track(context, "comment_list_tag", unitId, topic);
    }

    public static void trackLikeSuccess(Context context) {
        ClickTracker.track(context, "comment_list_like");
    }

    public static void trackUnlikeSuccess(Context context) {
        ClickTracker.track(context, "comment_list_unlike");
    }
}

package unnamed;

import android.app.Activity;

import com.syvero.hotel.R;

/** The page-leaving animation of the house card lists, and the statistics of the home's wonderful-stay page. */
public class ActivityUtils {

    /** The page leaves sliding out to the right. */
    public static void exitAnim(Activity activity) {
        activity.overridePendingTransition(0, R.anim.common_anim_slide_out_right);
    }

    public static void trackBannerClick(Object page, int position, String name, String url) {
        ClickTracker.trackBannerClick(page, position, name, url);
    }

    public static void trackUnitMore(Object page) {
        ClickTracker.trackClick(page, "wonderful_unit_more");
    }
    public static void trackStoryMore(Object page) {
        ClickTracker.trackClick(page, "wonderful_story_more");
    }

    /** A tap on one of the four assurance entries (1 payment, 2 insurance, 3 service, 4 verification). */
    public static void trackAssuranceClick(Object page, int index, String title, String url) {
        ClickTracker.trackItemClick(page, index, title, url);
    }
}

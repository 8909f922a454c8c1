package unnamed;

import android.content.Context;

/** Statistics of the picture above the house result list (campaign picture or ranking banner). */
public final class UnitListTracker {

    private UnitListTracker() {
    }

    public static void trackPictureClick(Context context, boolean abroad) {
        ClickTracker.track(context, "unit_list_picture", abroad);
    }
}

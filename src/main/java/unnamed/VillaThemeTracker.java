package unnamed;

import com.syvero.hotel.base.BaseActivity;
import com.syvero.project.useraction.model.UserActionModel;

import analytics.UserActionTracker;

/** User-action events of the villa theme list. */
public class VillaThemeTracker {

    /** A sort order chosen, at its zero-based place in the sort list. */
    public static void trackSortClick(BaseActivity activity, int index, String label) {
        UserActionTracker.track(new UserActionModel.UserActionBuilder()
                .buildRefInfoWithBaseActivity(activity)
                .buildActItemText(label)
                .buildActPos("3-" + (index + 1))
                .build());
    }
}

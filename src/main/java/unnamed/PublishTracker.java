package unnamed;

import com.syvero.libs.view.base.BaseFragment;
import com.syvero.project.BaseActivity;

import app.statistics.UserActionLogger;

/**
 * Click logs of the house publishing pages.
 */
public class PublishTracker {

    /** Logs which description template was picked: its order (1-based) and title. */
    public static void trackTemplateSelection(BaseActivity activity, String order, String title) {
        UserActionLogger.logActivityEvent(activity, order, title);
    }

    /** Logs a click on a publishing page: where (its position code) and what was clicked. */
    public static void trackClick(BaseFragment fragment, String actPos, String itemText) {
        UserActionLogger.logFragmentEvent(fragment, actPos, itemText);
    }
}

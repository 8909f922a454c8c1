package unnamed;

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
}

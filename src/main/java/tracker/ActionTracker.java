package tracker;

import analytics.UserActionTracker;
import com.syvero.project.useraction.model.UserActionModel;

/**
 * Records the user actions of the home tabs: a tab shown, and an action taken on a tab.
 */
public class ActionTracker {

    private static final ActionTracker INSTANCE = new ActionTracker();

    public static ActionTracker getInstance() {
        return INSTANCE;
    }

    /** The tab at tabPos, named tabName, was shown. */
    public void trackTab(String tabPos, String tabName) {
        UserActionTracker.track(new UserActionModel.UserActionBuilder().buildActPos(tabPos).buildActItemText(tabName).build());
    }

    /** The action named action was taken on the tab at tabPos, named tabName. */
    public void trackTabAction(String tabPos, String tabName, String action) {
        UserActionTracker.track(new UserActionModel.UserActionBuilder().buildActPos(tabPos).buildActItemText(tabName)
                .buildActItemOtherInfo(action).build());
    }
}

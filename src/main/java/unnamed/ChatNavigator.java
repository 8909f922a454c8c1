package unnamed;

import com.syvero.project.BaseActivity;
import com.syvero.project.useraction.model.UserActionModel;

import analytics.UserActionTracker;

/** The order screens' user-action reports. */
public class ChatNavigator {

    /** Reports a tap on the screen's item at position {@code pos} (e.g. "2-5-14-1") named {@code text}. */
    public static void sendEvent(BaseActivity activity, String pos, String text) {
        UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity)
                .buildActItemText(text).buildActPos(pos).build());
    }
}

package unnamed;

import com.syvero.order.merchantorder.model.EnumMOrderStatus;
import com.syvero.project.BaseActivity;
import com.syvero.project.BaseFragment;
import com.syvero.project.useraction.model.UserActionModel;

import analytics.UserActionTracker;

/** The order screens' user-action reports. */
public class ChatNavigator {

    /** Reports a tap on the screen's item at position {@code pos} (e.g. "2-5-14-1") named {@code text}. */
    public static void sendEvent(BaseActivity activity, String pos, String text) {
        UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity)
                .buildActItemText(text).buildActPos(pos).build());
    }

    /** The order list's tab {@code status} shown in {@code fragment}. */
    public static void notifyTabShown(BaseFragment fragment, EnumMOrderStatus status) {
        UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseFragment(fragment)
                .buildActItemText(status.getName(fragment.getContext())).buildActPos(String.valueOf(status.getValue())).build());
    }

    /** An action on the order at {@code index} of the list's tab {@code status}. */
    public static void trackOrderAction(BaseFragment fragment, EnumMOrderStatus status, int index, OrderActionType action, String orderId) {
        UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseFragment(fragment)
                .buildActItemText(action.getName()).buildActPos(status.getValue() + "-" + index).buildActItemOtherInfo(orderId).build());
    }

    /** An action on the order detail opened from the list's tab {@code tabStatus}; {@code info} says on what (e.g. the house id). */
    public static void trackAction(BaseActivity activity, int tabStatus, OrderActionType action, String info) {
        UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity)
                .buildActItemText(action.getName()).buildActPos(String.valueOf(tabStatus)).buildActItemOtherInfo(info).build());
    }

    /** The order detail's payout state tapped. */
    public static void trackSettlementStatus(BaseActivity activity, String statusText) {
        sendEvent(activity, "settlement", statusText);
    }

    /** The order detail's back button. */
    public static void trackBack(BaseActivity activity) {
        sendEvent(activity, "back", "返回");
    }
}

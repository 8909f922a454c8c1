/*
 * Records list-item events through UserActionTracker using two nested holders whose static methods
 * share one recipe: reference info from the activity, the list JSON string as item text, and the
 * position as the event position. Each holder has its own static $flashChange field, and when that
 * field is set the call goes to it and no event is built.
 */
package app.tracking;

import analytics.UserActionTracker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.project.useraction.model.UserActionModel;

public final class ListTracking {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4952577189512041870L;

    public ListTracking() {
    }

    public static final class ListItemTracker {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 5466963410620609348L;

        public ListItemTracker() {
        }

        /**
         * The position is formatted unchanged, so it stays zero-based in the event: position 0
         * yields "0" and position 3 yields "3".
         */
        public static void trackListItem(BaseActivity _activity, int zeroBasedPosition, String listJsonStr) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                // The int is boxed because the dispatch takes objects; returning here means this
                // holder records nothing while a handler is set.
                flashChange._access$dispatch("a.(Lcom/syvero/hotel/base/BaseActivity;ILjava/lang/String;)V", _activity, new Integer(zeroBasedPosition), listJsonStr);
                return;
            }
            UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(_activity).buildActItemText(listJsonStr).buildActPos(String.format("%d", zeroBasedPosition)).build());
        }
    }

    public static final class ListItemTapTracker {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 6615717785470840220L;

        public ListItemTapTracker() {
        }

        /**
         * Builds the same event fields as trackListItem; only the holder class, and so the
         * $flashChange field that is checked, differs.
         */
        public static void trackListItemTap(BaseActivity _activity, int zeroBasedPosition, String listJsonStr) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("a.(Lcom/syvero/hotel/base/BaseActivity;ILjava/lang/String;)V", _activity, new Integer(zeroBasedPosition), listJsonStr);
                return;
            }
            UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(_activity).buildActItemText(listJsonStr).buildActPos(String.format("%d", zeroBasedPosition)).build());
        }
    }

}

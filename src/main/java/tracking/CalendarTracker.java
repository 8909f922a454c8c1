package tracking;

import analytics.UserActionTracker;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.project.useraction.model.UserActionModel;

/** User-action events of the stay-date calendar. */
public class CalendarTracker {

    /** The calendar was closed; fromMenu: opened from the home menu, actLink: the link the opener asked to report. */
    public static void trackClose(BaseActivity activity, boolean fromMenu, String actLink) {
        UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity)
                .buildActItemText("关闭").buildActPos(fromMenu ? "1" : "2").buildActItemLink(actLink).build());
    }

    /** Dates were chosen (yyyy-MM-dd, or both empty when the range is not complete). */
    public static void trackSelectDates(BaseActivity activity, String checkIn, String checkOut, boolean fromMenu, String actLink) {
        UserActionTracker.track(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity)
                .buildActItemText(checkIn + "-" + checkOut).buildActPos(fromMenu ? "1" : "2").buildActItemLink(actLink).build());
    }
}

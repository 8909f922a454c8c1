package unnamed;

import android.content.Context;
import android.view.View;

import com.syvero.hotel.base.DialogUtils;

/**
 * Dialogs the older screens open: a message with two buttons, each with its own action (null just
 * closes), and a titled explanation.
 */
public class FacilityNavigator {

    public static void showDialog(Context context, String message, String firstButton, View.OnClickListener firstListener,
                                  String secondButton, View.OnClickListener secondListener) {
        DialogUtils.showTwoButtonDialog(context, message, firstButton, firstListener, secondButton, secondListener);
    }

    public static void showInfoDialog(Context context, String title, String content) {
        DialogUtils.showTitledAlertDialog(context, title, content);
    }

    /** The house's other check-in information, as a titled explanation; the tap is logged. */
    public static void showCheckinInfo(Context context, String info, int unitId, int unitStatus) {
        ClickTracker.track(context, "unit_detail_checkin_info", unitId, unitStatus == 3);
        DialogUtils.showTitledAlertDialog(context, "其他入住信息", info);
    }
}

package unnamed;

import android.app.Activity;
import android.app.Dialog;

import com.syvero.hotel.dal.EnumRequestType;

/**
 * Shows the loading dialog while a request runs, reusing the one already made, and dismisses it.
 */
public class LoadingDialogHelper {

    /** Shows dialog (a new {@link LoadingDialog} when null) unless the activity is finishing; returns it. */
    public static Dialog show(Dialog dialog, Activity activity, EnumRequestType requestType) {
        if (dialog == null) {
            dialog = new LoadingDialog(activity);
        }
        if (!activity.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }

    public static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

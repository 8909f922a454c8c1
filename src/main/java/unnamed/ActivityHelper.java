package unnamed;

import android.app.Activity;
import android.view.WindowManager;

/** Screen helpers: the soft keyboard of a screen. */
public interface ActivityHelper {

    static void hideSoftKeyboard(Activity activity) {
        KeyboardUtils.hideSoftKeyboard(activity);
    }

    /** The screen opens without the keyboard; when it comes up, the window pans instead of resizing. */
    static void init(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
}

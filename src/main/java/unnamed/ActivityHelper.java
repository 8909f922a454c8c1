package unnamed;

import android.app.Activity;

/** Screen helpers: hiding the soft keyboard of a screen. */
public interface ActivityHelper {

    static void hideSoftKeyboard(Activity activity) {
        KeyboardUtils.hideSoftKeyboard(activity);
    }
}

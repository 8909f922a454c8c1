package app.util;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

/** The keyboard, input and loading-layer helpers of {@link unnamed.KeyboardUtils} under this package. */
public class KeyboardUtils extends unnamed.KeyboardUtils {

    /** Lets a shown dialog's input take focus and brings the keyboard up with it. */
    public static void setupDialog(Dialog dialog) {
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}

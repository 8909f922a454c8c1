package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/** The keyboard helpers of {@link KeyboardUtils} under the name these screens use. */
public class KeyboardUtil extends KeyboardUtils {

    /** Hides the keyboard of the screen the context belongs to; other contexts have none to hide. */
    public static void hide(Context context) {
        if (context instanceof Activity) {
            hideSoftInput((Activity) context);
        }
    }

    public static void hide(Context context, View view) {
        hideSoftInput(context, view);
    }
}

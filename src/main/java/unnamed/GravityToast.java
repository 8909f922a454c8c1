package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/** A toast placed by gravity: in the middle of the screen unless told otherwise. */
public class GravityToast {

    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    public static void show(Context context, CharSequence text, int duration, int gravity) {
        ToastUtils.show(context, text, duration, gravity);
    }
}

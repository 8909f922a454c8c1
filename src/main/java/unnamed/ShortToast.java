package unnamed;

import android.content.Context;
import android.widget.Toast;

/** A short toast with the given text. */
public class ShortToast {

    public static void show(Context context, CharSequence text) {
        ToastUtils.show(context, text, Toast.LENGTH_SHORT);
    }
}

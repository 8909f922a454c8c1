package unnamed;

import android.content.Context;

import com.syvero.base.widget.ToastMaker;

/** The app's toast under another name: see {@link ToastMaker}. */
public class ToastHelper extends ToastMaker {

    public ToastHelper(Context context, CharSequence text, int duration) {
        super(context, text, duration);
    }

    public static ToastHelper makeText(Context context, CharSequence text, int duration) {
        return new ToastHelper(context, text, duration);
    }

    public static ToastHelper make(Context context, CharSequence text, int duration) {
        return new ToastHelper(context, text, duration);
    }

    /** Shows a short toast at once, placed by the gravity (e.g. Gravity.CENTER). */
    public static void show(Context context, CharSequence text, int gravity) {
        ToastHelper t = new ToastHelper(context, text, android.widget.Toast.LENGTH_SHORT);
        t.setGravity(gravity, 0, 0);
        t.show();
    }
}

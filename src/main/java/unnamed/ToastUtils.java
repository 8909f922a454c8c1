/*
 * Static shortcuts over ToastMaker: every overload builds the toast through makeText and shows it
 * at once, and they differ only in duration, gravity and where the context comes from.
 */
package unnamed;

import android.content.Context;

import com.syvero.base.widget.ToastMaker;

/** The app's toast under another name: see {@link ToastMaker}. */
public class ToastUtils extends ToastMaker {

    public ToastUtils(Context context, CharSequence text, int duration) {
        super(context, text, duration);
    }

    public static ToastUtils makeText(Context context, CharSequence text, int duration) {
        return new ToastUtils(context, text, duration);
    }

    public static void show(Context context, CharSequence text, int duration) {
        makeText(context, text, duration).show();
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        show(context, text, duration);
    }

    /**
     * The gravity places the toast with zero x and y offset, and setGravity is chained straight
     * into show.
     */
    public static void show(Context context, CharSequence text, int duration, int gravity) {
        makeText(context, text, duration).setGravity(gravity, 0, 0).show();
    }

    /** Shows a short toast on the application context. */
    public static void show(CharSequence text) {
        show(ctrip.foundation.FoundationContextHolder.getContext(), text);
    }
}

/*
 * Makes the app's toast through ToastMaker. makeText and makeTextRes only construct the toast;
 * neither factory shows it.
 */
package unnamed;

import android.content.Context;

import com.syvero.base.widget.ToastMaker;

/** The app's toast under another name: see {@link ToastMaker}. */
public class CustomToast extends ToastMaker {

    public CustomToast(Context context, CharSequence text, int duration) {
        super(context, text, duration);
    }

    public static CustomToast makeText(Context context, CharSequence text, int duration) {
        return new CustomToast(context, text, duration);
    }

    public static CustomToast makeTextRes(Context context, int resId, int duration) {
        // The text is looked up in the given context's resources, and an unknown id makes getText
        // throw.
        return new CustomToast(context, context.getResources().getText(resId), duration);
    }
}

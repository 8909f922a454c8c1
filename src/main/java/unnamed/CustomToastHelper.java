/*
 * Wraps ToastMaker under this class's type. make and makeText build a new instance the same way,
 * and neither shows it.
 */
package unnamed;

import android.content.Context;

import com.syvero.base.widget.ToastMaker;

/** The app's toast under another name: see {@link ToastMaker}. */
public class CustomToastHelper extends ToastMaker {

    public CustomToastHelper(Context context, CharSequence text, int duration) {
        super(context, text, duration);
    }

    public static CustomToastHelper makeText(Context context, CharSequence text, int duration) {
        return new CustomToastHelper(context, text, duration);
    }

    /**
     * Same as makeText, under a shorter name.
     */
    public static CustomToastHelper make(Context context, CharSequence text, int duration) {
        return new CustomToastHelper(context, text, duration);
    }
}

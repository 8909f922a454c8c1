/*
 * Wraps one Android Toast built on the application context, so no toast holds an activity. The
 * factories and constructors build an instance, show() and cancel() act on the held toast, and the
 * setters change it in place. The static show helpers build a short toast and show it in one call.
 */
package com.syvero.base.widget;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/** The app's toast: a {@link Toast} made on the application context, shown with {@link #show()}. */
public class ToastMaker {

    private final Toast toast;

    public ToastMaker(Context context) {
        // The text starts empty, so setText must fill it before show() or the toast appears blank.
        toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
    }

    public ToastMaker(Context context, CharSequence text, int duration) {
        // A null text becomes "", so Toast.makeText always gets a non-null text.
        toast = Toast.makeText(context.getApplicationContext(), text == null ? "" : text, duration);
    }

    public static ToastMaker makeText(Context context, CharSequence text, int duration) {
        return new ToastMaker(context, text, duration);
    }

    public static ToastMaker makeText(Context context, int resId, int duration) {
        // The id is resolved through the caller's resources before any toast exists, so an unknown
        // id throws Resources.NotFoundException here.
        return new ToastMaker(context, context.getResources().getText(resId), duration);
    }

    public static ToastMaker make(Context context, CharSequence text, int duration) {
        return new ToastMaker(context, text, duration);
    }

    /** Shows a short toast at once. */
    public static void show(Context context, CharSequence text) {
        makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, CharSequence text) {
        makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public void show() {
        toast.show();
    }

    public void cancel() {
        toast.cancel();
    }

    public ToastMaker setDuration(int duration) {
        toast.setDuration(duration);
        return this;
    }

    public ToastMaker setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
        return this;
    }

    /**
     * The same as setGravity, but it returns nothing, for callers that do not chain.
     */
    public void setGravity2(int gravity, int xOffset, int yOffset) {
        setGravity(gravity, xOffset, yOffset);
    }

    public void setText(CharSequence text) {
        toast.setText(text);
    }

    public void setText2(CharSequence text) {
        toast.setText(text);
    }

    public void setView(View view) {
        toast.setView(view);
    }
}

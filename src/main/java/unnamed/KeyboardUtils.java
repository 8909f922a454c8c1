package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Soft keyboard, input text and loading-overlay helpers shared by the form and detail screens.
 */
public class KeyboardUtils {

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void hideSoftInput(Context context, View view) {
        if (context != null && view != null) {
            imm(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Hides the keyboard of whatever view has the focus in the activity. */
    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        hideSoftInput(activity, focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static void hideSoftInputFromView(Context context, View view) {
        hideSoftInput(context, view);
    }

    public static void hideKeyboard(Context context, View view) {
        hideSoftInput(context, view);
    }

    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    public static void hideKeyboard(View view) {
        hideSoftInput(view.getContext(), view);
    }

    public static void hideSoftKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    public static void hideSoftKeyboard(Context context, View view) {
        hideSoftInput(context, view);
    }

    public static void showSoftInput(Context context, View view) {
        view.requestFocus();
        imm(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showSoftInput(View view) {
        showSoftInput(view.getContext(), view);
    }

    public static void showKeyboard(Context context, View view) {
        showSoftInput(context, view);
    }

    public static void showSoftKeyboard(Context context, View view) {
        showSoftInput(context, view);
    }

    /** The trimmed text of the field; empty for a field without text. */
    public static String getText(TextView view) {
        CharSequence text = view.getText();
        return text == null ? "" : text.toString().trim();
    }

    public static String getInputText(TextView view) {
        return getText(view);
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void applyBoldStyle(TextView view) {
        view.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
    }

    /** The app's number font (amounts and points). */
    public static void applyTypeface(TextView view) {
        view.setTypeface(TypefaceUtils.getTypeface(view.getContext()));
    }

    public static void applyLightStyle(TextView view) {
        view.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
    }

    /** Underlined text, as a tappable link. */
    public static void setLinkStyle(TextView view) {
        view.getPaint().setFlags(view.getPaint().getFlags() | android.graphics.Paint.UNDERLINE_TEXT_FLAG);
    }

    /** A one-line input field. */
    public static void setInputStyle(TextView view) {
        view.setSingleLine(true);
    }

    /** A row button that wraps its text, so that four or more fit next to each other. */
    public static void applyLayout(TextView view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(lp);
        }
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static ViewGroup getRootView(Activity activity) {
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }

    public static void removeGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    public static void removeOnGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        removeGlobalLayoutListener(view, listener);
    }

    /** The view drawn at its current size. */
    public static Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * A full-screen layer with a centred spinner laid over the activity's content, hidden until the
     * screen shows it; it swallows touches while visible.
     */
    public static ViewGroup createProgressView(Activity activity) {
        FrameLayout layer = new FrameLayout(activity);
        layer.setClickable(true);
        ProgressBar bar = new ProgressBar(activity);
        layer.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        layer.setVisibility(View.GONE);
        getRootView(activity).addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return layer;
    }

    public static ViewGroup createLoadingView(Activity activity) {
        return createProgressView(activity);
    }

    public static ViewGroup createProgress(Activity activity) {
        return createProgressView(activity);
    }

    /** The loading layer, already shown. */
    public static ViewGroup showLoadingView(Activity activity) {
        ViewGroup layer = createProgressView(activity);
        layer.setVisibility(View.VISIBLE);
        return layer;
    }
}

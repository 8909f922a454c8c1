package unnamed;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/** View helpers of the form and list screens, with the keyboard helpers of {@link KeyboardUtils}. */
public class ViewUtils extends KeyboardUtils {

    /**
     * Drops the references the input method manager keeps to a finishing activity's views, so the
     * activity can be collected. Fields this platform version does not have are skipped.
     */
    public static void clearActivityReferences(android.app.Activity activity) {
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        for (String name : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
            try {
                java.lang.reflect.Field field = android.view.inputmethod.InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object view = field.get(imm);
                if (view instanceof View && ((View) view).getContext() == activity) {
                    field.set(imm, null);
                }
            } catch (Throwable ignored) {
                // Not present or not accessible on this version.
            }
        }
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /** Puts the cursor after the text a field was filled with, so typing goes on from there. */
    public static void setupEditText(android.widget.EditText editText) {
        if (editText != null && editText.getText() != null) {
            editText.setSelection(editText.getText().length());
        }
    }

    /** Struck-through text, as for an original price. */
    public static void applyStrikeThrough(TextView view) {
        view.getPaint().setFlags(view.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    public static void setElevation(View view, float elevation) {
        view.setElevation(elevation);
    }

    public static void addOnGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    public static void addGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        addOnGlobalLayoutListener(view, listener);
    }

    /** A short sideways shake, as for a field whose input was refused. */
    public static void shakeView(View view) {
        android.view.animation.TranslateAnimation shake = new android.view.animation.TranslateAnimation(0, 10, 0, 0);
        shake.setDuration(500);
        shake.setInterpolator(new android.view.animation.CycleInterpolator(5));
        view.startAnimation(shake);
    }

    public static String getTextString(TextView view) {
        return getText(view);
    }
}

package toasts;

import android.content.Context;

import com.syvero.widget.SuccessToast;

/** Toasts of the profile's speed package: the success picture toast and the plain text one. */
public class ToastHelper {

    public static void showImageToast(Context context, String message, int duration) {
        SuccessToast.makeText(context, message, duration).show();
    }

    public static void showTextToast(Context context, String message, int duration) {
        app.toast2.ToastHelper.showToast(context, message, duration);
    }
}

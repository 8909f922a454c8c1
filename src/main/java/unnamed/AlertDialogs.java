package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.syvero.hotel.base.DialogUtils;

/** The app's standard alert dialogs (see {@link DialogUtils}) under the names the booking and house screens use. */
public class AlertDialogs extends DialogUtils {

    /** A message with one button; gravity places the message text. */
    public static Dialog showAlert(Context context, CharSequence message, int gravity, String buttonText, View.OnClickListener listener) {
        return showSingleButtonDialog(context, message == null ? null : message.toString(), gravity, buttonText, listener);
    }

    public static Dialog showDialog(Context context, CharSequence message, int gravity, String buttonText, View.OnClickListener listener) {
        return showAlert(context, message, gravity, buttonText, listener);
    }

    public static Dialog showMessage(Context context, CharSequence message, int gravity, String buttonText, View.OnClickListener listener) {
        return showAlert(context, message, gravity, buttonText, listener);
    }

    /** A message with two buttons, each with its own listener (null just closes the dialog). */
    public static Dialog showConfirmDialog(Context context, CharSequence message, CharSequence firstText, View.OnClickListener firstListener,
                                           CharSequence secondText, View.OnClickListener secondListener) {
        return showTwoButtonDialog(context, message, firstText == null ? null : firstText.toString(), firstListener,
                secondText == null ? null : secondText.toString(), secondListener);
    }

    public static Dialog createDialog(Context context, CharSequence message, CharSequence firstText, View.OnClickListener firstListener,
                                      CharSequence secondText, View.OnClickListener secondListener) {
        return showConfirmDialog(context, message, firstText, firstListener, secondText, secondListener);
    }

    /** Sizes a shown dialog to its content, centred on the screen. */
    public static void adjustDialog(Dialog dialog) {
        fitDialogToContent(dialog);
    }

    public static void applyDialogStyle(Dialog dialog) {
        fitDialogToContent(dialog);
    }
}

package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.syvero.base.core.AlertDialogHelper;

/** The plain dialogs of {@link DialogHelper} under the name these screens use. */
public class DialogUtils extends DialogHelper {

    /** A message with an ok and a cancel button ({@link AlertDialogHelper#createDialog}), not yet shown. */
    public static AlertDialog createDialog(Context context, CharSequence message, String okText, View.OnClickListener okListener,
                                           String cancelText, View.OnClickListener cancelListener) {
        return AlertDialogHelper.createDialog(context, message, okText, okListener, cancelText, cancelListener);
    }

    /** A message with a single ok button that closes it, not yet shown. */
    public static AlertDialog createTipDialog(Context context, String message) {
        return new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).create();
    }
}

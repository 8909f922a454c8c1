/*
 * Two static shortcuts that return an AlertDialog. showConfirm passes its message, button texts
 * and listeners to the inherited createDialog. showConfirmDialog, which also takes a title, passes
 * them to PermissionRequestDialog.createDialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.syvero.base.core.AlertDialogHelper;
import com.syvero.base.widget.PermissionRequestDialog;

/** The two-button confirm dialog under the name its callers import; built unshown, callers show it. */
public class ConfirmDialogHelper extends AlertDialogHelper {

    public static AlertDialog showConfirm(Context context, CharSequence message, String okText, View.OnClickListener okListener,
                                          String cancelText, View.OnClickListener cancelListener) {
        return createDialog(context, message, okText, okListener, cancelText, cancelListener);
    }

    /**
     * Takes the same arguments plus a title, all passed in order without change.
     */
    public static AlertDialog showConfirmDialog(Context context, CharSequence title, CharSequence message, String okText,
                                                View.OnClickListener okListener, String cancelText, View.OnClickListener cancelListener) {
        return PermissionRequestDialog.createDialog(context, title, message, okText, okListener, cancelText, cancelListener);
    }
}

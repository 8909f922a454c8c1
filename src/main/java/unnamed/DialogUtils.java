package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.syvero.base.core.AlertDialogHelper;
import com.syvero.hotel.model.orderInfo;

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

    /** The order's house, address, stay dates and room count in a titled tip dialog, shown. */
    public static Dialog show(Context context, orderInfo order) {
        StringBuilder message = new StringBuilder();
        if (order.unitAddress != null) {
            message.append(order.unitAddress).append('\n');
        }
        message.append(order.checkInDate).append(" - ").append(order.checkOutDate);
        if (order.bookingCount > 0) {
            message.append('\n').append(order.bookingCount).append("套");
        }
        return showTipDialog(context, order.unitName, message.toString());
    }
}

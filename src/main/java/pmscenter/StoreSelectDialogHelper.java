package pmscenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.syvero.merchantcenter.R;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.response.CustomBdialogReponse;
import com.syvero.project.utils.PreferenceUtils;
import com.syvero.project.widget.dialog.MerchantCenterPopDlg;

import java.util.List;

/** The signed-in account's store permissions and the store home's dialogs. */
public class StoreSelectDialogHelper {

    /** Whether the account's permission set (from the store home info) holds the given permission. */
    public static boolean hasPermission(int permission) {
        List<Integer> permissions = AppInsntance.getInstance().getPermissionSet();
        return permissions != null && permissions.contains(permission);
    }

    /**
     * The Mayi notice of the store home, with its two buttons; it stays until one is tapped (each
     * listener decides whether to close it).
     */
    public static Dialog showMaYiDialog(Context context, final View.OnClickListener leftListener,
                                        final View.OnClickListener rightListener) {
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.pms_center_mayi_alert_title)
                .setMessage(R.string.pms_center_mayi_alert_message)
                .setNegativeButton(R.string.pms_center_mayi_alert_left, null)
                .setPositiveButton(R.string.pms_center_mayi_alert_right, null)
                .setCancelable(false)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(leftListener);
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(rightListener);
            }
        });
        dialog.show();
        return dialog;
    }

    /** Shows the popup advert the store home stored ("pms_center", "start_popup_view_model"), if any. */
    public static void showDialog(Context context, FragmentManager manager) {
        CustomBdialogReponse.PopupDetailVo popup = PreferenceUtils.getObject("pms_center", "start_popup_view_model",
                CustomBdialogReponse.PopupDetailVo.class);
        if (popup != null) {
            MerchantCenterPopDlg.newInstance(popup).show(manager);
        }
    }
}

package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvero.lib.model.UserInfo;

/**
 * The guest screens' dialogs about the member and the booking (on top of {@link DialogHelper}'s
 * confirm and call dialogs): the member-discount explanation, tips and confirms that show at once,
 * a web page in a dialog, the service-line chooser and the account-type switch.
 */
public class MemberInfoDialog extends DialogHelper {

    /** A titled explanation with one button; shown. */
    public static Dialog show(Context context, String title, String content) {
        return showDialog(context, title, content);
    }

    /** A confirm dialog, shown at once. */
    public static Dialog showConfirm(Context context, String message, String okText, View.OnClickListener okListener,
                                     String cancelText, View.OnClickListener cancelListener) {
        return showConfirmDialog(context, message, cancelText, cancelListener, okText, okListener);
    }

    /** A confirm dialog with the default button texts, shown at once. */
    public static Dialog showConfirmDialog(Context context, String message, View.OnClickListener okListener,
                                           View.OnClickListener cancelListener) {
        return showConfirm(context, message, "确定", okListener, "取消", cancelListener);
    }

    /** Asks before clearing the search history; the listener runs on yes. */
    public static Dialog showConfirmDialog(Context context, DialogInterface.OnClickListener okListener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage("确定清空历史记录吗？")
                .setNegativeButton("取消", null).setPositiveButton("确定", okListener).create();
        dialog.show();
        return dialog;
    }

    /** A tip with an action button and a plain one, shown at once. */
    public static Dialog showTipDialog(Context context, String message, String actionText, View.OnClickListener actionListener,
                                       String closeText, View.OnClickListener closeListener) {
        return showConfirmDialog(context, message, closeText, closeListener, actionText, actionListener);
    }

    /** A page of the given url in a titled dialog. */
    public static Dialog showWebDialog(Context context, String title, String url) {
        WebView webView = new WebView(context);
        webView.loadUrl(url);
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setView(webView)
                .setPositiveButton("关闭", null).create();
        dialog.show();
        return dialog;
    }

    /** The bottom chooser between the domestic and the overseas service line; the caller shows it. */
    public static PopupWindow createServiceCallPopup(Context context, View.OnClickListener domesticListener,
                                                     View.OnClickListener overseasListener) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        final PopupWindow popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        addOption(layout, popup, "国内客服", domesticListener, null);
        addOption(layout, popup, "海外客服", overseasListener, null);
        addOption(layout, popup, "取消", null, null);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        return popup;
    }

    /**
     * The account-type chooser: the plain account (tag 0) and the company (KA) account (tag 1), the
     * current one marked. The listener gets the tapped row, whose tag is its type.
     */
    public static Dialog showAccountSwitchDialog(Activity activity, String title, UserInfo userInfo,
                                                 View.OnClickListener selectListener, View.OnClickListener cancelListener) {
        int current = userInfo == null ? -1 : (UserInfo.isKA(userInfo.getLoginAccountFlag()) ? 1 : 0);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setView(layout).create();
        addOption(layout, dialog, current == 0 ? "普通账号 ✓" : "普通账号", selectListener, 0);
        addOption(layout, dialog, current == 1 ? "企业账号 ✓" : "企业账号", selectListener, 1);
        addOption(layout, dialog, "取消", cancelListener, null);
        dialog.show();
        return dialog;
    }

    /** A row of a chooser: closes the chooser, then runs the listener with the row (tag set). */
    private static void addOption(LinearLayout layout, final Object chooser, String text,
                                  final View.OnClickListener listener, Object tag) {
        TextView row = new TextView(layout.getContext());
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        int pad = (int) (14 * layout.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setTag(tag);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooser instanceof PopupWindow) {
                    ((PopupWindow) chooser).dismiss();
                } else if (chooser instanceof Dialog) {
                    ((Dialog) chooser).dismiss();
                }
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        layout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}

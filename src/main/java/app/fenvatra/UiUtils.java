/*
 * Android helpers that hide or show the soft keyboard, prompt the user to open location or app
 * settings, and read the status bar height. Each method first checks the static $flashChange hook
 * and delegates to it when it is set. The settings prompt builds a confirm dialog whose positive
 * button launches a settings screen. If that screen cannot be found, it falls back to the general
 * settings screen.
 */
package app.fenvatra;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.widget.dialog.ConfirmDialogConfig;

public class UiUtils {
    public static final long serialVersionUID = 6499146340511044308L;
    public static volatile transient FlashChange $flashChange;


    /**
     * Hides the keyboard using the token of the activity's decor view, so no particular focused
     * view has to be passed. Flags 0 adds no extra conditions.
     */
    public static void hideKeyboard(Activity ac) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/app/Activity;)V", ac);
            return;
        }
        InputMethodManager imm = (InputMethodManager) ac.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ac.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Asks the input method manager obtained from the view's context to show the keyboard for this
     * view. Flags 0 requests it without the implicit or forced flags.
     */
    public static void showKeyboard(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;)V", view);
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    /**
     * When openLocationSettings is true, the button targets the location source screen. When it is
     * false, it targets this app's details page through a package: URI built from context. Only
     * the positive button gets a listener here, and the dialog is shown with show3 on context.
     */
    public static void showLocationSettingsDialog(final Context context, final boolean openLocationSettings) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Z)V", context, new Boolean(openLocationSettings));
            return;
        }
        new ConfirmDialogConfig.Builder()
                .setMessage("打开GPS提高定位的准确度,方便更准确地定位到你的位置。现在就设置您的GPS?")
                .setPositiveText("确定").setNegativeText("取消")
                .setPositiveListener(new View.OnClickListener() {
                    public static volatile transient FlashChange $flashChange;
                    public static final long serialVersionUID = -6776143582552511144L;

                    @Override
                    public void onClick(View v) {
                        FlashChange listenerChange = $flashChange;
                        if (listenerChange != null) {
                            listenerChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                            return;
                        }
                        // Called before the intent is built, with this listener, the clicked view
                        // and a signature string.
                        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        Intent intent = new Intent();
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when context is not an
                        // Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        if (openLocationSettings) {
                            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        } else {
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + context.getPackageName()));
                        }
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            intent.setAction(Settings.ACTION_SETTINGS);
                            try {
                                context.startActivity(intent);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }).build().show3(context);

    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("a.(Landroid/content/Context;)I", context)).intValue();
        }
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0
        // when the name is absent, which leaves the result at 0; otherwise the value is in pixels.
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}

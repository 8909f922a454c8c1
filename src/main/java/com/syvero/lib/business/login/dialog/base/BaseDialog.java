package com.syvero.lib.business.login.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog showing a builder's content view at the builder's gravity, sized and made cancelable by
 * one of the BaseDialogDefaults.
 */
public class BaseDialog extends Dialog {

    /** Window width (as a share of the screen width) and cancelability for each kind of dialog. */
    public enum BaseDialogDefaults {
        MESSAGE(0.8f, true);

        final float widthPercent;
        final boolean cancelable;

        BaseDialogDefaults(float widthPercent, boolean cancelable) {
            this.widthPercent = widthPercent;
            this.cancelable = cancelable;
        }
    }

    public BaseDialog(Context context, View contentView, int gravity, BaseDialogDefaults defaults) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        setCancelable(defaults.cancelable);
        setCanceledOnTouchOutside(defaults.cancelable);
        Window window = getWindow();
        if (window != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (metrics.widthPixels * defaults.widthPercent);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = gravity;
            window.setAttributes(params);
        }
    }
}

/*
 * Builds a bottom-anchored, full-width dialog that hosts the template picker widget. The widget's
 * item selections, and the dialog's show and dismiss events, are forwarded to a single dialog
 * listener. That listener is read only when each event fires, so it can be set after create. show,
 * dismiss and cancel catch and drop exceptions from the platform calls.
 */
package ctrip.base.ui.imageeditor.multipleedit.template;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import ctrip.android.ctimageeditor.R;
import ctrip.base.ui.imageeditor.multipleedit.CTMultipleImagesEditActivity;

public class CTTemplateDialog extends Dialog {
    public CTTemplateWidget mTemplateWidget;
    public TemplateDialogListener mDialogListener;

    public CTTemplateDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The activity is passed to the widget twice, as its context and as its second constructor
     * argument. The metadata is handed over before the widget becomes the content view.
     */
    public static CTTemplateDialog create(final CTMultipleImagesEditActivity activity, CTTemplateDataHandle.TemplateMetaData data) {

        final CTTemplateDialog dialog = new CTTemplateDialog(activity, R.style.CTImageEditDialogStyle);
        CTTemplateWidget templateWidget = new CTTemplateWidget(activity, activity);
        templateWidget.setTemplateListData(data);
        dialog.mTemplateWidget = templateWidget;
        dialog.setContentView(dialog.mTemplateWidget, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // The dismiss callback fires for both dismiss and cancel, including a tap outside or a
        // back press, since both are enabled above.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (dialog.mDialogListener != null) {
                    dialog.mDialogListener.onDialogDismiss();
                }
            }
        });

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                if (dialog.mDialogListener != null) {
                    dialog.mDialogListener.onDialogShow();
                }
            }
        });

        // Selections made in the widget are always reported with onlyInvertSwitch false.
        templateWidget.setOnTemplateWidgetEventListener(new CTTemplateWidget.OnTemplateWidgetEventListener() {
            @Override
            public void onItemSelected(CTTemplateWrapModel model) {
                if (dialog.mDialogListener != null) {
                    dialog.mDialogListener.onItemSelected(model, false);
                }
            }
        });
        // Gravity, animation and layout are applied to the window after the content is set, so the
        // widget spans the screen width at the bottom.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.CTMultipleImagesEditDialogAnimationFast);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }


    /**
     * Exceptions from showing are caught and dropped, so callers never see them.
     */
    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void cancel() {
        try {
            super.cancel();
        } catch (Exception e) {
        }
    }

    public void setDialogListener(TemplateDialogListener dialogListener) {
        mDialogListener = dialogListener;
    }

    /**
     * 模板选择对话框状态回调
     */
    public interface TemplateDialogListener {

        /**
         * 选中模板回调
         *
         * @param model 模板对象
         */
        void onItemSelected(CTTemplateWrapModel model, boolean onlyInvertSwitch);

        void onDialogDismiss();

        void onDialogShow();
    }
}

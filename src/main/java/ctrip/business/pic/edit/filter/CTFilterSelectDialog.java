/*
 * Bottom-anchored, full-screen dialog that hosts a CTFilterSelectWidget and relays its events.
 * create builds the dialog and widget for a multiple-images edit activity and wires three paths: a
 * close request from the widget dismisses the dialog, a filter change is forwarded to the dialog
 * listener, and the dialog's own show and dismiss events are forwarded too. The listener may be
 * set after create, because each forward checks it for null at the moment of the event.
 */
package ctrip.business.pic.edit.filter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import ctrip.android.commoncomponent.R;
import ctrip.business.pic.edit.imagesedit.CTMultipleImagesEditActivity;

public class CTFilterSelectDialog extends Dialog{

    public CTFilterSelectWidget filterSelectWidget;

    public FilterSelectDialogListener listener;

    public CTFilterSelectDialog(@NonNull Context context) {
        super(context);
    }

    public CTFilterSelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public  static CTFilterSelectDialog create(CTMultipleImagesEditActivity activity) {
        CTFilterSelectDialog dialog = new CTFilterSelectDialog(activity, R.style.CTImageEditDialogStyle);
        // The activity serves both as the widget's Context and as its second constructor argument.
        CTFilterSelectWidget widget = new CTFilterSelectWidget(activity, activity);
        dialog.filterSelectWidget = widget;
        dialog.setContentView(widget, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if(dialog.listener!=null){
                    dialog.listener.onDialogDismiss();
                }
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                if(dialog.listener!=null){
                    dialog.listener.onDialogShow();
                }
            }
        });
        widget.setFilterSelectWidgetListener(new CTFilterSelectWidget.FilterSelectWidgetListener() {
            @Override
            public void onFilterSelectClose() {
                // Closing from the widget goes through dismiss, so the dismiss listener above also
                // fires and onDialogDismiss reaches the listener.
                dialog.dismiss();
            }

            @Override
            public void onFilterSelectChanged(CTFilterSelectedModel filterSelectedModel) {
                if(dialog.listener!=null){
                    dialog.listener.onFilterSelectChanged(filterSelectedModel);
                }
            }
        });
        // The window is configured after the content is set: it is anchored at the bottom, uses
        // the dialog animation style and takes the full width and height.
        Window window=dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.CTMultipleImagesEditDialogAnimation);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Override
    public void show() {
        // Any exception from the base call is swallowed here, and likewise in dismiss and cancel
        // below, so a failing show, dismiss or cancel returns quietly instead of throwing to the
        // caller.
        try {
            super.show();
        }catch (Exception e){

        }

    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        }catch (Exception e){

        }
    }

    @Override
    public void cancel() {
        try {
            super.cancel();
        }catch (Exception e){

        }
    }

    public void setFilterSelectDialogListener(FilterSelectDialogListener listener){
        this.listener=listener;
    }

    public interface FilterSelectDialogListener{
        void onDialogDismiss();
        void onDialogShow();
        void onFilterSelectChanged(CTFilterSelectedModel filterSelectedModel);
    }

}

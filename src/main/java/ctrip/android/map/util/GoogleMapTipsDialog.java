/*
 * Shows a modal tips dialog with two buttons, whose layout and background are set in onCreate.
 * Tapping either button dismisses the dialog and then reports the choice to the optional
 * DialogClickCallback. Touches outside the dialog do not cancel it.
 */
package ctrip.android.map.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import ctrip.android.map.R;

public class GoogleMapTipsDialog extends Dialog {
    TextView sureBtn;
    TextView navigatBtn;
    DialogClickCallback callback;
    /**
     * The sure button maps to onPositiveBtnClick and the navigate button to onNegtiveBtnClick.
     * dismiss runs before the callback, so the callback sees a closed dialog.
     */
    private android.view.View.OnClickListener onClickListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.sure_btn) {
                dismiss();
                if (callback != null) {
                    callback.onPositiveBtnClick();
                }
            } else if (id == R.id.navigate_btn) {
                dismiss();
                if (callback != null) {
                    callback.onNegtiveBtnClick();
                }
            }
        }
    };

    public GoogleMapTipsDialog(Context context, DialogClickCallback callback) {
        super(context, R.style.map_dialog);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.google_map_dialog_bg);
        setContentView(R.layout.google_map_tips_dialog);
        sureBtn = (TextView) findViewById(R.id.sure_btn);
        navigatBtn = (TextView) findViewById(R.id.navigate_btn);
        sureBtn.setOnClickListener(onClickListener);
        navigatBtn.setOnClickListener(onClickListener);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        // Any exception from the framework call is caught and ignored here and in dismiss, so
        // callers never see a failed show or dismiss.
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

    public interface DialogClickCallback {
        void onPositiveBtnClick();

        void onNegtiveBtnClick();
    }

}

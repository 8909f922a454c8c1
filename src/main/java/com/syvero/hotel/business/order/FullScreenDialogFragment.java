package com.syvero.hotel.business.order;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import com.syvero.widget.dialog.BaseDialogFragment;

import unnamed.DialogHelper;

/**
 * Dialog fragment whose window has no title and fills the whole screen; subclasses inflate their
 * own content in onCreateView.
 */
public class FullScreenDialogFragment extends BaseDialogFragment {

    /** The host, set in onAttach; subclasses build their views and requests with it. */
    protected Context context;

    private Dialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /** Shows one loading spinner over the dialog, reused across calls. */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = DialogHelper.showProgressDialog(context, false, null);
        } else {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void super$onAttach(Context context) {
        super.onAttach(context);
    }

    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}

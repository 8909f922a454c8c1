/*
 * Base dialog fragment that lets subclasses show and hide one reusable progress dialog, using the
 * context saved in onAttach.
 */
package com.syvero.hotel.business.order;

import android.app.Dialog;
import android.content.Context;
import androidx.fragment.app.DialogFragment;

import unnamed.DialogHelper;

public class WithLoadingDialogFragment extends DialogFragment {

    protected Context context;

    private  Dialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

   protected void showLoadingDialog() {
        // The dialog is created on first use and shown again on later calls; dismissLoadingDialog
        // does nothing if it was never created.
        if (loadingDialog == null) {
            loadingDialog = DialogHelper.showProgressDialog(context, false, null);
        } else {
            loadingDialog.show();
        }
    }

  protected   void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}

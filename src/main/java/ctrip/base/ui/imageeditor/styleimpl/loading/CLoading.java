/*
 * Shows a progress dialog over a FragmentActivity and dismisses it later. The fragment returned by
 * the dialog manager is kept in a field, so each new show first closes the previous one. An
 * activity that is not a FragmentActivity is ignored without any dialog.
 */
package ctrip.base.ui.imageeditor.styleimpl.loading;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import ctrip.base.component.dialog.CtripBaseDialogFragmentV2;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;

public class CLoading implements ILoading {

    private CtripBaseDialogFragmentV2 mLoadingFragment;

    @Override
    public void show(Activity activity, LoadingConfig config) {
        if (!(activity instanceof FragmentActivity)) return;

        String dialog_message = config != null ? config.title : "";

        // Closes any dialog from an earlier call, so only one loading dialog is tracked in the
        // field at a time.
        dismiss();

        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder;
        builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.PROGRESS, "ImagesEditor");
        // The back and cancel flags are switched off so that the dialog closes through dismiss
        // rather than by the user.
        builder.setBackable(false).setBussinessCancleable(false).setSpaceable(false);
        // A null config or an empty title leaves the dialog with no message text.
        if(!TextUtils.isEmpty(dialog_message)) {
            builder.setDialogContext(dialog_message);
        }

        FragmentActivity activity_fragment = (FragmentActivity)activity;
        mLoadingFragment = CtripDialogManager.showDialogFragment(activity_fragment.getSupportFragmentManager(), builder.creat(), null, activity_fragment);
    }

    @Override
    public void dismiss() {
        if(mLoadingFragment != null) {
            mLoadingFragment.dismissSelf();
        }
    }
}

package ctrip.base.component.dialog;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Shows a framework dialog for a model: a loading dialog for PROGRESS, a confirm dialog for
 * EXCUTE. Button events go to the given callbacks and then to the target fragment or the
 * activity, whichever is a CtripHandleDialogFragmentEventBase.
 */
public class CtripDialogManager {

    static final String KEY_BUILDER = "CtripHDBaseDialogFragment";

    public static CtripBaseDialogFragmentV2 showDialogFragment(FragmentManager fragmentManager, CtripDialogExchangeModel model,
                                                              Fragment targetFragment, FragmentActivity activity) {
        return showDialogFragment(fragmentManager, model, null, targetFragment, activity);
    }

    /** Returns the dialog shown, or null when there is no model or no fragment manager. */
    public static CtripBaseDialogFragmentV2 showDialogFragment(FragmentManager fragmentManager, CtripDialogExchangeModel model,
                                                              CtripDialogCallBackContainer callBackContainer,
                                                              Fragment targetFragment, FragmentActivity activity) {
        if (model == null || fragmentManager == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_BUILDER, model.getBuilder());
        CtripBaseDialogFragmentV2 dialog;
        if (model.getCtripDialogType() == CtripDialogType.PROGRESS) {
            dialog = CtripProcessDialogFragmentV2.getInstance(bundle);
        } else {
            dialog = CtripHandleInfoDialogFragmentV2.getInstance(bundle);
        }
        if (callBackContainer != null) {
            dialog.positiveClickCallBack = callBackContainer.positiveClickCallBack;
            dialog.negativeClickCallBack = callBackContainer.negativeClickCallBack;
        }
        if (targetFragment != null) {
            dialog.setTargetFragment(targetFragment, 0);
        }
        fragmentManager.beginTransaction().add(dialog, model.getTag()).commitAllowingStateLoss();
        return dialog;
    }
}

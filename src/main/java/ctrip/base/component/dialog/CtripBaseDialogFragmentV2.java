package ctrip.base.component.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import ctrip.android.basebusiness.activity.CtripBaseActivity;

/**
 * Base of the framework's dialog fragments: holds the texts and callbacks, closes on Back and on
 * taps outside the box as the model allows, and keeps the host page's list of open dialog tags.
 */
public class CtripBaseDialogFragmentV2 extends DialogFragment {

    protected String mDialogTag = "";
    protected CharSequence mTitleTxt = "";
    protected CharSequence mContentTxt = "";
    protected CharSequence msubContentTxt = "";
    protected CharSequence mPositiveBtnTxt = "";
    protected CharSequence mNegativeBtnTxt = "";
    protected int gravity = -1;
    protected boolean mHasTitle = true;
    protected boolean mBackable = true;
    protected boolean mSpaceable = true;
    protected boolean mBussinessCancleable = false;
    public CtripDialogHandleEvent positiveClickCallBack;
    public CtripDialogHandleEvent negativeClickCallBack;

    /** Closes the dialog when the page's background is tapped and the model allows it. */
    protected View.OnClickListener mSpaceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mSpaceable) {
                dismissSelf();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Object builder = getArguments().getSerializable(CtripDialogManager.KEY_BUILDER);
            if (builder instanceof CtripDialogExchangeModel.CtripDialogExchangeModelBuilder) {
                CtripDialogExchangeModel model = ((CtripDialogExchangeModel.CtripDialogExchangeModelBuilder) builder).creat();
                mBackable = model.isBackable();
                mSpaceable = model.isSpaceable();
                mBussinessCancleable = model.isBussinessCancleable();
            }
        }
        setCancelable(mBackable);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(mSpaceable);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        FragmentActivity activity = getActivity();
        if (activity instanceof CtripBaseActivity && !((CtripBaseActivity) activity).getDialogFragmentTags().contains(getTag())) {
            ((CtripBaseActivity) activity).getDialogFragmentTags().add(getTag());
        }
    }

    @Override
    public void onDestroy() {
        FragmentActivity activity = getActivity();
        if (activity instanceof CtripBaseActivity) {
            ((CtripBaseActivity) activity).getDialogFragmentTags().remove(getTag());
        }
        super.onDestroy();
    }

    /** Closes the dialog; safe to call again or after the page state was saved. */
    public void dismissSelf() {
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }
}

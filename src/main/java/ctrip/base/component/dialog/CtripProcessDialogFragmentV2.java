/*
 * Builds and runs a loading dialog from the settings carried in its arguments. getInstance stores
 * the bundle that CtripDialogManager fills. onCreate turns the stored builder back into a model
 * and takes the tag and message from it. onCreateView then lays out a spinner, the message when
 * there is one, and a cancel button when the cancel flag inherited from the base class is set. A
 * tap on the cancel button dismisses the dialog before reporting its tag to the callback.
 */
package ctrip.base.component.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A loading dialog: a spinner, the model's message, and, when the business allows cancelling,
 * a cancel button reported to the single-button callback.
 */
public class CtripProcessDialogFragmentV2 extends CtripBaseDialogFragmentV2 {

    /**
     * Held only on this instance, not in the arguments; when it is null the cancel button just
     * dismisses the dialog.
     */
    private CtripSingleDialogFragmentCallBack mSingleDialogFragmentCallBack;

    public static CtripProcessDialogFragmentV2 getInstance(Bundle bundle) {
        CtripProcessDialogFragmentV2 fragment = new CtripProcessDialogFragmentV2();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setSingleDialogFragmentCallBack(CtripSingleDialogFragmentCallBack callBack) {
        mSingleDialogFragmentCallBack = callBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments or a builder, the tag and message keep whatever the base class holds.
        if (getArguments() != null) {
            CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder =
                    (CtripDialogExchangeModel.CtripDialogExchangeModelBuilder) getArguments().getSerializable(CtripDialogManager.KEY_BUILDER);
            if (builder != null) {
                CtripDialogExchangeModel model = builder.creat();
                mDialogTag = model.getTag();
                mContentTxt = model.getDialogContext();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 16dp in pixels, truncated: at density 2.75 this is 44, and the cancel button's top
        // padding is then 22.
        int padding = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(inflater.getContext()));
        if (!TextUtils.isEmpty(mContentTxt)) {
            TextView message = new TextView(inflater.getContext());
            message.setText(mContentTxt);
            message.setGravity(Gravity.CENTER);
            layout.addView(message);
        }
        if (mBussinessCancleable) {
            TextView cancel = new TextView(inflater.getContext());
            cancel.setText(android.R.string.cancel);
            cancel.setGravity(Gravity.CENTER);
            cancel.setPadding(padding, padding / 2, padding, 0);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the dialog before the callback is told; the tag passed on is the one
                    // read in onCreate.
                    dismissSelf();
                    if (mSingleDialogFragmentCallBack != null) {
                        mSingleDialogFragmentCallBack.onSingleBtnClick(mDialogTag);
                    }
                }
            });
            layout.addView(cancel);
        }
        return layout;
    }
}

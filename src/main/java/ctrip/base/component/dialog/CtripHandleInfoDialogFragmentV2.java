/*
 * Shows a two-button confirmation dialog whose settings come from a serialized exchange-model
 * builder in its arguments. onCreate unpacks the model into fields inherited from the base dialog
 * class. onCreateView inflates the layout, fills the title, the content and the optional
 * sub-content, and wires both buttons. A click runs the matching callback and dismisses the
 * dialog, then reports the dialog tag to the target fragment if it implements
 * CtripHandleDialogFragmentEventBase, or else to the host activity if that does.
 */
package ctrip.base.component.dialog;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ctrip.android.basebusiness.BaseUIConfig;
import ctrip.android.basebusinessui.R;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

/**
 * 弹出框，提供点击事件  确定按钮  取消按钮
 */
public class CtripHandleInfoDialogFragmentV2 extends CtripBaseDialogFragmentV2 {

    private TextView mDlgTitle;// 提示标题
    private TextView mDlgContent;// 提示的信息
    private TextView mBtnLeft;// 确定或取消按钮
    private TextView mRightBtn;// 取消或者确定按钮
    private CtripDialogType mOldDialogTag;
    private String mOldTag;
    private View.OnClickListener mExcuitePositiveListener;
    private View.OnClickListener mExcuiteNegativeListener;
    /**
     * Arguments must hold the builder under the key that onCreate reads; no other state is set on
     * the new fragment.
     */
    public static CtripHandleInfoDialogFragmentV2 getInstance(Bundle bundle) {
        CtripHandleInfoDialogFragmentV2 mInstance = new CtripHandleInfoDialogFragmentV2();
        mInstance.setArguments(bundle);
        return mInstance;
    }
    private TextView subContentTextView;
    /**
     * When true, each button's final text is copied into its content description.
     */
    private Boolean isAccessibility = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The arguments carry a builder, not a built model; creat() produces the model, and a
            // null model leaves every inherited field at its default.
            CtripDialogExchangeModel.CtripDialogExchangeModelBuilder mBuild =
                    (CtripDialogExchangeModel.CtripDialogExchangeModelBuilder) getArguments().getSerializable("CtripHDBaseDialogFragment");
            CtripDialogExchangeModel mModel = mBuild.creat();
            if (null != mModel) {
                mDialogTag = mModel.getTag();
                mOldTag = mModel.getOldTag();
                mOldDialogTag = mModel.getOldCtripDialogType();
                mTitleTxt = mModel.getDialogTitle();
                mPositiveBtnTxt = mModel.getPostiveText();
                mNegativeBtnTxt = mModel.getNegativeText();
                mContentTxt = mModel.getDialogContext();
                msubContentTxt = mModel.getDialogSubContext();
                // A gravity of -1 keeps the layout's own gravity for the content text.
                gravity = mModel.getGravity();
                isAccessibility = mModel.getAccessibility();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_dialog_excute_layout, container, false);
        // Clicks on the root view go to the space-click listener from the base class.
        view.setOnClickListener(mSpaceClickListener);
        mDlgTitle = (TextView) view.findViewById(R.id.titel_text);
        mDlgContent = (TextView) view.findViewById(R.id.content_text);
        subContentTextView = (TextView) view.findViewById(R.id.subContent_text);
        // Sub-content starts hidden and is shown only when its text is non-empty.
        subContentTextView.setVisibility(View.GONE);
        if (!StringUtil.emptyOrNull(mContentTxt.toString())) {
            mDlgContent.setText(mContentTxt);
            if (gravity != -1) {
                mDlgContent.setGravity(gravity);
            }
            // Restyles the content only when the two constant codes from the base UI config
            // compare equal and the content contains the exit-confirmation phrase.
            if (getActivity() != null && BaseUIConfig.getBaseUIBusinessConfig().getConstantCode().get("SOURCEID_INT") == BaseUIConfig.getBaseUIBusinessConfig().getConstantCode().get("SID_JINLI")) {
                if (mContentTxt.toString().contains("确认退出")) {
                    mDlgContent.setTextAppearance(getActivity(), R.style.text_22_666666_sdw);
                }
            }
        }
        if (msubContentTxt != null && StringUtil.isNotEmpty(msubContentTxt.toString())) {
            subContentTextView.setText(msubContentTxt);
            subContentTextView.setVisibility(View.VISIBLE);
        }
        mBtnLeft = (TextView) view.findViewById(R.id.lef_btn);
        mRightBtn = (TextView) view.findViewById(R.id.right_btn);
        // The title keeps its layout visibility unless it has text and mHasTitle is set.
        if (!StringUtil.emptyOrNull(mTitleTxt.toString()) && mHasTitle) {
            mDlgTitle.setVisibility(View.VISIBLE);
            mDlgTitle.setText(mTitleTxt);
        }
        mExcuitePositiveListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Positive clicks log through the base UI log config, while negative clicks log
                // through UBTLogUtil under a different action key.
                BaseUIConfig.getBaseUILogConfig().logTrace("c_confirm", null);
                Fragment targetFragment = null;
                FragmentActivity mTargetActivity = null;
                // The callback runs before dismissal; if it throws, the trace is printed and both
                // target lookups are skipped, so the dialog closes but no event is dispatched.
                try {
                    if (positiveClickCallBack != null ) {
                        positiveClickCallBack.callBack();
                    }
                    targetFragment = getTargetFragment();
                    mTargetActivity = getActivity();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismissSelf();
                // The target fragment takes priority; the activity is told only when no target
                // fragment implements the interface.
                if (targetFragment != null && targetFragment instanceof CtripHandleDialogFragmentEventBase) {
                    CtripHandleDialogFragmentEventBase mReciveEvent = (CtripHandleDialogFragmentEventBase) targetFragment;
                    mReciveEvent.onPositiveBtnClick(mDialogTag);
                } else if (mTargetActivity != null && mTargetActivity instanceof CtripHandleDialogFragmentEventBase) {
                    CtripHandleDialogFragmentEventBase mReciveEvent =
                            (CtripHandleDialogFragmentEventBase) mTargetActivity;
                    mReciveEvent.onPositiveBtnClick(mDialogTag);
                }
            }
        };
        mExcuiteNegativeListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UBTLogUtil.logAction("c_exit_cancel", null);
                Fragment targetFragment = null;
                FragmentActivity mTargetActivity = null;
                try {
                    if (negativeClickCallBack != null ) {
                        negativeClickCallBack.callBack();
                    }
                    targetFragment = getTargetFragment();
                    mTargetActivity = getActivity();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismissSelf();
                if (targetFragment != null && targetFragment instanceof CtripHandleDialogFragmentEventBase) {
                    CtripHandleDialogFragmentEventBase mReciveEvent = (CtripHandleDialogFragmentEventBase) targetFragment;
                    mReciveEvent.onNegtiveBtnClick(mDialogTag);
                } else if (mTargetActivity != null && mTargetActivity instanceof CtripHandleDialogFragmentEventBase) {
                    CtripHandleDialogFragmentEventBase mReciveEvent =
                            (CtripHandleDialogFragmentEventBase) mTargetActivity;
                    mReciveEvent.onNegtiveBtnClick(mDialogTag);
                }
            }
        };
        // On API level 14 and above the positive action is on the right button and the negative on
        // the left, and older levels swap them. Empty texts fall back to the ok and cancel
        // strings.
        if (Build.VERSION.SDK_INT >= 14) {
            if (!StringUtil.emptyOrNull(mPositiveBtnTxt.toString())) {
                mRightBtn.setText(mPositiveBtnTxt);
            } else {
                mRightBtn.setText(R.string.ok);
            }
            mRightBtn.setOnClickListener(mExcuitePositiveListener);
            mRightBtn.setBackgroundResource(R.drawable.common_btn_dialog_selector);
            if (!StringUtil.emptyOrNull(mNegativeBtnTxt.toString())) {
                mBtnLeft.setText(mNegativeBtnTxt);
            } else {
                mBtnLeft.setText(R.string.cancel);
            }
            mBtnLeft.setOnClickListener(mExcuiteNegativeListener);
            mBtnLeft.setBackgroundResource(R.drawable.common_btn_dialog_selector);

        } else {
            if (!StringUtil.emptyOrNull(mPositiveBtnTxt.toString())) {
                mBtnLeft.setText(mPositiveBtnTxt);
            } else {
                mBtnLeft.setText(R.string.ok);
            }
            mBtnLeft.setOnClickListener(mExcuitePositiveListener);
            mBtnLeft.setBackgroundResource(R.drawable.common_btn_dialog_selector);

            if (!StringUtil.emptyOrNull(mNegativeBtnTxt.toString())) {
                mRightBtn.setText(mNegativeBtnTxt);
            } else {
                mRightBtn.setText(R.string.cancel);
            }
            mRightBtn.setOnClickListener(mExcuiteNegativeListener);
            mRightBtn.setBackgroundResource(R.drawable.common_btn_dialog_selector);
        }
        // This runs after both labels are set, so the descriptions also match the fallback labels.
        if (isAccessibility) {
            mBtnLeft.setContentDescription(mBtnLeft.getText());
            mRightBtn.setContentDescription(mRightBtn.getText());
        }
        return view;
    }
}

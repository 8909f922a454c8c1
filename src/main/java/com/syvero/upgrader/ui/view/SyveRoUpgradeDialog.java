/*
 * Shows server-supplied upgrade data (title, text, optional head image, up to two buttons) as a
 * non-cancelable DialogFragment. newInstance puts the DlgModel in the arguments Bundle and keeps
 * the three callbacks on the instance. onCreate reads the model back, and onCreateView builds
 * every view from it. isSingleButton picks between a two-button and a one-button layout. Each
 * button, and the back key, dismisses the dialog first and then runs its callback. onDestroy drops
 * the callbacks.
 */
package com.syvero.upgrader.ui.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.base.util.ScreenUtils;
import com.syvero.libs.imageEngine.ImageEngine;
import unnamed.StringUtils2;
import com.syvero.upgrader.R;
import com.syvero.upgrader.model.response.GetUpgradeInfoResponse;
import com.syvero.widget.dialog.BaseDialogFragment;

public class SyveRoUpgradeDialog extends BaseDialogFragment {

    public TextView mTxtTitle;
    private TextView mTxtContent;
    private Button mConfirmBtn;
    private Button mCancelBtn;
    private LinearLayout llContent;
    private ImageView topImage;
    /**
     * Filled in onCreate from the arguments, and read throughout onCreateView, which runs after
     * onCreate.
     */
    public GetUpgradeInfoResponse.DlgModel data;
    /**
     * The callbacks are kept per dialog instance.
     */
    private View.OnClickListener mConfirmCallback;
    private View.OnClickListener mCancelCallback;
    private View.OnClickListener mKeyBackCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unpackBundle();
        // Framework cancellation is off. The dialog closes only through the button handlers or the
        // back-key listener below, which call dismiss directly.
        setCancelable(false);

    }

    /**
     * Reads the arguments set by newInstance, so the fragment must be built through newInstance.
     */
    private void unpackBundle() {
        Bundle bundle = getArguments();
        data = (GetUpgradeInfoResponse.DlgModel) bundle.getSerializable("data");
    }


    /**
     * This is the only way to build the dialog with its data. The callbacks are stored on the
     * dialog rather than in the Bundle, so they are not kept across recreation from saved state.
     * Any of them may be null.
     */
    public static SyveRoUpgradeDialog newInstance(GetUpgradeInfoResponse.DlgModel data, View.OnClickListener onClickConfirm, View.OnClickListener onClickCancel, View.OnClickListener keyBackCallback) {
        SyveRoUpgradeDialog dialog = new SyveRoUpgradeDialog();
        dialog.mConfirmCallback = onClickConfirm;
        dialog.mCancelCallback = onClickCancel;
        dialog.mKeyBackCallback = keyBackCallback;
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Works on the fragment's dialog before the returned layout becomes its content. The
        // transparent window background lets the layout's own shape show.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View layout = inflater.inflate(R.layout.dlg_syvero_upgrade, null);
        RelativeLayout llyButtonArea = (RelativeLayout) layout.findViewById(R.id.lly_button_area);
        mTxtContent = (TextView) layout.findViewById(R.id.tv_message);
        topImage = (ImageView) layout.findViewById(R.id.iv_top_image);
        llContent = (LinearLayout) layout.findViewById(R.id.upgrade_ll_content);
        // An empty text or title hides its view rather than leaving a blank gap.
        if (StringUtils2.isEmpty(data.text)) {
            mTxtContent.setVisibility(View.GONE);
        } else {
            mTxtContent.setText(data.text);
            mTxtContent.setVisibility(View.VISIBLE);
        }
        mTxtTitle = (TextView) layout.findViewById(R.id.tv_title);
        if (StringUtils2.isEmpty(data.title)) {
            mTxtTitle.setVisibility(View.GONE);
        } else {
            mTxtTitle.setVisibility(View.VISIBLE);
            mTxtTitle.setText(data.title);
        }
        mConfirmBtn = (Button) layout.findViewById(R.id.btn_confirm);
        mCancelBtn = (Button) layout.findViewById(R.id.btn_cancel);

        // Two buttons are used only when both okButton and cancelButton have non-empty text. Any
        // other case goes to the single-button branch.
        if (!isSingleButton()) {

            /**
             * 两个按钮
             */
            if (data.okButton != null && StringUtils2.isNotEmpty(data.okButton.text)) {
                mConfirmBtn.setText(data.okButton.text);
                mConfirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses before running the callback, so the callback runs with this
                        // dialog already closing and may open another one.
                        dismiss();
                        if (mConfirmCallback != null) {
                            mConfirmCallback.onClick(v);
                        }
                    }
                });
            } else {
                mConfirmBtn.setVisibility(View.GONE);
            }
            if (data.cancelButton != null && StringUtils2.isNotEmpty(data.cancelButton.text)) {
                mCancelBtn.setText(data.cancelButton.text);
                mCancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (mCancelCallback != null) {
                            mCancelCallback.onClick(v);
                        }
                    }
                });
            } else {
                mCancelBtn.setVisibility(View.GONE);
                llyButtonArea.setGravity(Gravity.CENTER);
            }
        } else {
            /**
             * 一个按钮
             */
            mConfirmBtn.setVisibility(View.GONE);
            mCancelBtn.setVisibility(View.GONE);
            // The single button prefers the ok text and confirm callback. If only the cancel
            // button has text, it shows that text and runs the cancel callback instead. For
            // example, okButton null and cancelButton.text "Later" gives one button labelled
            // "Later" that calls mCancelCallback. If neither has text, no button is shown and only
            // the back key closes the dialog.
            if (data.okButton != null && StringUtils2.isNotEmpty(data.okButton.text)) {
                Button mSignleBtn = (Button) layout.findViewById(R.id.btn_single_confirm);
                mSignleBtn.setVisibility(View.VISIBLE);
                mSignleBtn.setText(data.okButton.text);
                mSignleBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (mConfirmCallback != null) {
                            mConfirmCallback.onClick(v);
                        }
                    }
                });
            } else if (data.cancelButton != null && StringUtils2.isNotEmpty(data.cancelButton.text)) {
                Button mSignleBtn = (Button) layout.findViewById(R.id.btn_single_confirm);
                mSignleBtn.setVisibility(View.VISIBLE);
                mSignleBtn.setText(data.cancelButton.text);
                mSignleBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (mCancelCallback != null) {
                            mCancelCallback.onClick(v);
                        }
                    }
                });
            }
        }
        // With hasHeadImage true but an empty imageUrl, the image view stays visible with whatever
        // the layout gives it. With a URL, the image loads over the placeholder drawable.
        if (data.hasHeadImage) {
            if (StringUtils2.isNotEmpty(data.imageUrl)) {
                ImageEngine.load(data.imageUrl).placeholder(R.drawable.bg_syvero_upgrade).into(topImage);
            }
        } else {
            topImage.setVisibility(View.GONE);
        }
        //将Dialog的返回按键拦截
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The back key dismisses the dialog and calls mKeyBackCallback with a null view,
                // so that callback must not rely on its argument. It returns false so the event is
                // not consumed, but cancelable is false, so default handling does not close the
                // dialog a second time. Every other key returns true and is swallowed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    if (mKeyBackCallback != null) {
                        mKeyBackCallback.onClick(null);
                    }
                    return false;
                } else {
                    return true;
                }
            }
        });
        // Applied again after the views and key listener are set up.
        setCancelable(false);
        return layout;
    }

    /**
     * True when either button is null or has empty text. For example, okButton.text "Update" with
     * cancelButton null gives true, so one button is used.
     */
    private boolean isSingleButton() {
        return data.cancelButton == null || !StringUtils2.isNotEmpty(data.cancelButton.text) || data.okButton == null || !StringUtils2.isNotEmpty(data.okButton.text);
    }

    /**
     * Fills llContent with three rows labelled "1.", "2." and "3.", all with the same fixed text.
     * Each row gets a 3dp bottom margin converted to pixels. Then the list is shown and the plain
     * text view is hidden. It needs onCreateView to have run, since llContent and mTxtContent are
     * assigned there.
     */
    private void initContent() {
        for (int i = 0; i < 3; i++) {
            UpgradeItemView upgradeItemView = new UpgradeItemView(getContext(), i + 1 + ".", "改善产品性能，让体验更加流畅,顺畅且高效");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = ScreenUtils.dip2px(3.0F);
            llContent.addView(upgradeItemView.getRootView(), layoutParams);
        }
        llContent.setVisibility(View.VISIBLE);
        mTxtContent.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing this dialog's callbacks releases their references.
        mCancelCallback = null;
        mConfirmCallback = null;
        mKeyBackCallback = null;
    }
}

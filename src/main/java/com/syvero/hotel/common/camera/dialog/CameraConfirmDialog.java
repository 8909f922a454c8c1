/*
 * Shows a non-cancelable confirm dialog with a message, an optional title, a confirm button and an
 * optional cancel button. Each factory overload puts the texts, and in one overload an
 * orange-color flag, into the arguments bundle, and stores the click listeners directly on the new
 * instance. onCreate reads the bundle back into fields, and onCreateView builds the view from
 * those fields. The confirm button, the cancel button and the back key each dismiss the dialog
 * first and then run their stored listener when one is set.
 */
package com.syvero.hotel.common.camera.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.StringUtils2;
import com.syvero.tav.R;
import com.syvero.widget.dialog.BaseDialogFragment;

/**
 * Non-cancelable confirm dialog whose text comes from arguments and whose click handlers are kept
 * in the dialog's own fields.
 */
public class CameraConfirmDialog extends BaseDialogFragment {
    public static final long serialVersionUID = -6188510738310577575L;



    private String TAG = CameraConfirmDialog.class.getName();

    /**
     * Filled by unpackBundle. A null or empty title hides the title view, and a null or empty
     * cancel text hides the cancel button. A null or empty confirm text keeps the layout's own
     * confirm label.
     */
    private String mMessage, mConfirmTxt, mCancelTxt, mTitle;
    /**
     * False unless the factory that takes the flag set it to true.
     */
    private boolean isShowOrangeColor;
    /**
     * Kept per dialog instance; they are not restored after the fragment is recreated.
     */
    private View.OnClickListener mCancelCallback;
    private View.OnClickListener mConfirmCallback;
    private View.OnClickListener mKeyBackCallback;

    /**
     * The arguments must be unpacked here so the fields are ready before onCreateView reads them.
     * setCancelable(false) stops outside touches and normal back handling from closing the dialog,
     * which leaves the back key to the key listener set in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unpackBundle();
        this.setCancelable(false);
    }

    /**
     * 初始化Dialog
     *
     * @param message       提示信息
     * @param title         对话框标题
     * @param confirmTxt    确认按钮提示语
     * @param confirm       确认按钮监听器
     * @param cancelTxt     取消按钮提示语
     * @param cancelListener 取消按钮监听器
     * @return CameraConfirmDialog
     */

    public static CameraConfirmDialog newInstance(String message,
                                                  String title,
                                                  String confirmTxt,
                                                  View.OnClickListener confirm,
                                                  String cancelTxt,
                                                  View.OnClickListener cancelListener) {

        CameraConfirmDialog confirmDialog = new CameraConfirmDialog();
        // Stored on this dialog only.
        confirmDialog.mConfirmCallback = confirm;
        confirmDialog.mCancelCallback = cancelListener;
        // These keys must match the ones unpackBundle reads back; an unmatched key just comes back
        // as null.
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putString("title", title);
        args.putString("confirm", confirmTxt);
        args.putString("cancel", cancelTxt);
        confirmDialog.setArguments(args);
        return confirmDialog;
    }

    public static CameraConfirmDialog newInstance(String message,
                                                  String title,
                                                  String confirmTxt,
                                                  View.OnClickListener confirm,
                                                  String cancelTxt,
                                                  View.OnClickListener cancelListener,
                                                  boolean isShowOrangeColor) {

        // Same as the six-argument factory, plus the isShowOrangeColor flag; no other overload
        // writes that flag.
        CameraConfirmDialog confirmDialog = new CameraConfirmDialog();
        confirmDialog.mConfirmCallback = confirm;
        confirmDialog.mCancelCallback = cancelListener;
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putString("title", title);
        args.putString("confirm", confirmTxt);
        args.putString("cancel", cancelTxt);
        args.putBoolean("isShowOrangeColor", isShowOrangeColor);
        confirmDialog.setArguments(args);
        return confirmDialog;
    }


    public static CameraConfirmDialog newInstance(String message,
                                                  String title,
                                                  String confirmTxt,
                                                  View.OnClickListener confirm,
                                                  String cancelTxt,
                                                  View.OnClickListener cancelListener,
                                                  View.OnClickListener KeyBackListener) {

        // The back-key listener set here is later called with a null View, so it must not rely on
        // its argument.
        CameraConfirmDialog confirmDialog = new CameraConfirmDialog();
        confirmDialog.mConfirmCallback = confirm;
        confirmDialog.mCancelCallback = cancelListener;
        // Only this overload sets the back-key handler.
        confirmDialog.mKeyBackCallback = KeyBackListener;
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putString("title", title);
        args.putString("confirm", confirmTxt);
        args.putString("cancel", cancelTxt);
        confirmDialog.setArguments(args);
        return confirmDialog;
    }

    /**
     * 初始化Dialog
     *
     * @param message       提示信息
     * @param confirmTxt    确认按钮提示语
     * @param confirmAction 确认按钮监听器
     * @param cancelTxt     取消按钮提示语
     * @param cancelAction  取消按钮监听器
     * @return CameraConfirmDialog
     */
    public static CameraConfirmDialog newInstance(String message,
                                                  String confirmTxt, View.OnClickListener confirmAction, String cancelTxt,
                                                  View.OnClickListener cancelAction) {
        // An empty title hides the title view.
        return newInstance(message, "", confirmTxt, confirmAction, cancelTxt, cancelAction);
    }

    /**
     * 初始化Dialog
     *
     * @param message       提示信息
     * @param title         主标题
     * @param confirmTxt    确认按钮提示语
     * @return CameraConfirmDialog
     */
    public static CameraConfirmDialog newTitleInstance(String message, String title,
                                                       String confirmTxt) {
        // Empty cancel text hides the cancel button, and a null confirm listener makes confirm
        // only dismiss, giving a titled dialog with a single button.
        return newInstance(message, title, confirmTxt, null, "", null);
    }

    /**
     * 初始化Dialog
     *
     * @param message    提示信息
     * @param confirmTxt 确认按钮提示语
     * @return CameraConfirmDialog
     */
    public static CameraConfirmDialog newInstance(String message,
                                                  String confirmTxt) {
        // Gives one confirm button that only dismisses, with no title and no cancel button.
        return newInstance(message, "", confirmTxt, null, "", null);
    }

    /**
     * 初始化Dialog
     *
     * @param message       提示信息
     * @param confirmTxt    确认按钮提示语
     * @param confirmAction 确认按钮监听器
     * @return CameraConfirmDialog
     */
    public static CameraConfirmDialog newInstance(String message,
                                                  String confirmTxt, View.OnClickListener confirmAction) {
        // Null cancel text hides the cancel button.
        return newInstance(message, "", confirmTxt, confirmAction, null, null);
    }

    /**
     * 初始化Dialog
     *
     * @param message       提示信息
     * @param confirmAction 确认按钮监听器
     * @return CameraConfirmDialog
     */
    public static CameraConfirmDialog newInstance(String message,
                                                  View.OnClickListener confirmAction) {
        // A null confirm text keeps the layout's default confirm label, because onCreateView only
        // sets non-empty text.
        return newInstance(message, null, confirmAction);
    }

    /**
     * 初始化Dialog
     *
     * @param message 提示信息
     * @return CameraConfirmDialog
     */
    public static CameraConfirmDialog newInstance(String message) {
        // An empty listener so confirming simply dismisses.
        return newInstance(message, "", null, new View.OnClickListener() {

            // Does nothing because the confirm handler has already called dismiss before this
            // runs.
            @Override
            public void onClick(View v) {

            }
        }, null, null);
    }

    /**
     * Needs getArguments() to be non-null, which every factory sets up; a dialog built with the
     * bare constructor would fail here during onCreate.
     */
    private void unpackBundle() {
        Bundle b = getArguments();
        mMessage = b.getString("message");
        mConfirmTxt = b.getString("confirm");
        mCancelTxt = b.getString("cancel");
        mTitle = b.getString("title");
        isShowOrangeColor = b.getBoolean("isShowOrangeColor",false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The no-title feature has to be requested before the dialog's content view is set, so it
        // happens here before the view is returned. The transparent window background lets the
        // layout's own background show through.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        // With no parent passed, the layout root's layout_ attributes are not applied.
        View view = inflater.inflate(R.layout.confirm_dialog, null);

        RelativeLayout messageLlayout = (RelativeLayout) view
                .findViewById(R.id.lly_message_area);

        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
        tvMessage.setText(mMessage);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        // GONE rather than empty text, so a missing title takes up no space above the message.
        if (StringUtils2.isEmpty(mTitle)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(mTitle);
        }


        Button confirm = (Button) view.findViewById(R.id.btn_confirm);
        // The confirm text color is set to white here, whatever color the layout gives.
        confirm.setTextColor(getResources().getColor(R.color.all_white));
        // Null or empty text keeps the label from the layout.
        if (StringUtils2.isNotEmpty(mConfirmTxt)) {
            confirm.setText(mConfirmTxt);
        }
        // Dismisses before running the confirm listener; with a null listener the button only
        // closes the dialog.
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                if (mConfirmCallback != null) {
                    mConfirmCallback.onClick(v);
                }

            }
        });

        // A missing cancel text hides this button but still leaves its handler attached.
        Button cancel = (Button) view.findViewById(R.id.btn_cancel);
        // Empty cancel text (the one-button factories) hides the cancel button.
        if (StringUtils2.isNotEmpty(mCancelTxt)) {
            cancel.setText(mCancelTxt);
        } else {
            cancel.setVisibility(View.GONE);
        }
        // Works like confirm: it dismisses first and then runs the cancel listener when one is
        // set.
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                if (mCancelCallback != null) {
                    mCancelCallback.onClick(v);
                }
            }
        });

        // The back key has to be handled here because the dialog is non-cancelable. Back dismisses
        // the dialog and calls the back listener with a null View, and returning false leaves the
        // event unconsumed. Every other key returns true, which consumes it before the dialog's
        // own handling can see it.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    if (mKeyBackCallback != null) {
                        mKeyBackCallback.onClick(null);
                    }
                    return false; // 默认返回 false
                } else
                    return true;
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        // The superclass runs first. The listeners are then set to null, so the destroyed fragment
        // no longer holds whatever objects they capture.
        super.onDestroy();
        // Clears this dialog's handlers on destroy.
        mCancelCallback = null;
        mConfirmCallback = null;
        mKeyBackCallback = null;
    }
}

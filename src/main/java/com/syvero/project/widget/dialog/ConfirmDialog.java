/*
 * Shows a two-button confirmation dialog. The static factories put the title, message and button
 * texts into the fragment arguments and put the click listeners directly into fields. onCreate
 * copies the arguments into fields through unpackBundle. onCreateView then uses those fields to
 * hide empty texts and label the buttons, and it wires each button and the back key to dismiss the
 * dialog before running its listener. onDestroy clears the listeners once the fragment is gone.
 */
package com.syvero.project.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvero.project.R;
import unnamed.StringUtils2;
import com.syvero.widget.dialog.BaseDialogFragment;

/**
 * Two-button confirm dialog. The texts travel in arguments, but the listeners are held in the
 * dialog's own fields.
 */
public class ConfirmDialog extends BaseDialogFragment {
    private String TAG = ConfirmDialog.class.getName();

    /**
     * Kept per dialog instance; they are not restored after the fragment is recreated.
     */
    private View.OnClickListener mConfirmCallback;
    private View.OnClickListener mCancelCallback;
    /**
     * Only the overload that takes keyBackCall sets this field.
     */
    private View.OnClickListener mKeyBackCallback;

    /**
     * Title text read from the "title" argument; when StringUtils2.isEmpty judges it empty,
     * onCreateView hides the title view.
     */
    private String mTitle;
    /**
     * Content text
     */
    private String mMessage;

    /**
     * Positive Button text
     */
    private String mConfirmTxt;

    /**
     * Negative Button text
     */
    private String mCancelTxt;

    /**
     * TextView which displays content text
     */
    private TextView mTxtMessage;

    /**
     * Confirm Button
     */
    private Button mConfirmBtn;
    /**
     * Cancel Button
     */
    private Button mCancelBtn;

    /**
     * Public and also returned by getTitleView; it stays null until onCreateView has run.
     */
    public TextView mTxtTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run in onCreate because onCreateView reads the fields it fills.
        unpackBundle();
        // Cancelable is false unless asked for, so outside touches do not close the dialog. Back is
        // handled by the key listener instead.
        this.setCancelable(getArguments() != null && getArguments().getBoolean("cancelable", false));
    }

    /**
     * The shorter overloads delegate to this factory. It stores the texts in a new Bundle under
     * "message", "title", "confirm" and "cancel" and stores both listeners on the instance. It
     * writes no "cancelable" key, so onCreate leaves the dialog non-cancelable.
     */
    public static ConfirmDialog newInstance(String message, String title, String confirmTxt,
                                                    View.OnClickListener yesCall, String cancelTxt, View.OnClickListener cancelCall) {

        final ConfirmDialog dialog = new ConfirmDialog();
        dialog.mConfirmCallback = yesCall;
        dialog.mCancelCallback = cancelCall;
        final Bundle args = new Bundle();
        args.putString("message", message);
        args.putString("title", title);
        args.putString("confirm", confirmTxt);
        args.putString("cancel", cancelTxt);
        dialog.setArguments(args);

        return dialog;
    }

    /** As the six-argument form; cancelable lets a touch outside or back close the dialog. */
    public static ConfirmDialog newInstance(String message, String title, String confirmTxt,
                                                    View.OnClickListener yesCall, String cancelTxt, View.OnClickListener cancelCall, boolean cancelable) {
        ConfirmDialog dialog = newInstance(message, title, confirmTxt, yesCall, cancelTxt, cancelCall);
        // This writes into the same Bundle that setArguments received, so onCreate later finds the
        // flag under "cancelable".
        dialog.getArguments().putBoolean("cancelable", cancelable);
        return dialog;
    }

    /**
     * Takes the same texts as the six-argument form plus a listener that runs after the back key
     * dismisses the dialog; it writes no "cancelable" flag, so the dialog stays non-cancelable.
     */
    public static ConfirmDialog newInstance(String message, String title, String confirmTxt,
                                                    View.OnClickListener yesCall, String cancelTxt, View.OnClickListener cancelCall, View.OnClickListener keyBackCall) {

        final ConfirmDialog dialog = new ConfirmDialog();
        dialog.mConfirmCallback = yesCall;
        dialog.mCancelCallback = cancelCall;
        dialog.mKeyBackCallback = keyBackCall;
        final Bundle args = new Bundle();
        args.putString("message", message);
        args.putString("title", title);
        args.putString("confirm", confirmTxt);
        args.putString("cancel", cancelTxt);
        dialog.setArguments(args);

        return dialog;
    }


    public static ConfirmDialog newInstance(String message, String confirmTxt,
                                                    View.OnClickListener yesCall, String cancelTxt, View.OnClickListener canelCallback) {

        // Passes "" as the title, which onCreateView hides.
        return newInstance(message, "", confirmTxt, yesCall, cancelTxt, canelCallback);
    }

    public static ConfirmDialog newTitleInstance(String message, String title, String confirmTxt) {
        // Passing "" as the cancel text hides the cancel button and its divider, leaving one
        // centred confirm button with no listener.
        return newInstance(message, title, confirmTxt, null, "", null);
    }


    public static ConfirmDialog newInstance(String message, String confirmTxt) {
        return newInstance(message, "", confirmTxt, null, "", null);
    }

    /**
     * The cancel text is null here, unlike the "" in the two-argument form, so the cancel button
     * stays visible with the text from the layout.
     */
    public static ConfirmDialog newInstance(String message, String confirmTxt, View.OnClickListener yesCall) {
        return newInstance(message, "", confirmTxt, yesCall, null, null);
    }


    public static ConfirmDialog newInstance(String message, View.OnClickListener yesCall) {
        // A null confirm text leaves the confirm button's layout text in place.
        return newInstance(message, null, yesCall);
    }

    public static ConfirmDialog newInstance(String message) {
        // Both button texts are null, so both buttons keep their layout text and stay visible;
        // confirm and cancel only dismiss the dialog.
        return newInstance(message, "", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, null, null);
    }


    /**
     * Unpack the bundle so that we can access its content
     */
    private void unpackBundle() {
        // Relies on the Bundle that one of the factories set.
        final Bundle args = getArguments();

        mMessage = args.getString("message");
        mConfirmTxt = args.getString("confirm");
        mCancelTxt = args.getString("cancel");
        mTitle = args.getString("title");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // To remove black corners, request no title and set parent background as transparent

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Inflated without a parent, so the root's layout params from the XML are not resolved
        // against a container.
        View view = inflater.inflate(R.layout.dlg_merchant_comfirm, null);

        RelativeLayout buttonControlSection = (RelativeLayout) view.findViewById(R.id.lly_message_area);
        mTxtMessage = (TextView) view.findViewById(R.id.tv_message);

        // An empty message sets the view to GONE, so it takes no space in the layout.
        if (StringUtils2.isEmpty(mMessage)) {
            mTxtMessage.setVisibility(View.GONE);
        } else {
            mTxtMessage.setText(mMessage);

            mTxtMessage.setVisibility(View.VISIBLE);
        }

        mTxtTitle = (TextView) view.findViewById(R.id.tv_title);

        if (StringUtils2.isEmpty(mTitle)) {
            mTxtTitle.setVisibility(View.GONE);
        } else {
            mTxtTitle.setVisibility(View.VISIBLE);
            mTxtTitle.setText(mTitle);
        }

        mConfirmBtn = (Button) view.findViewById(R.id.btn_confirm);

        // When the confirm text is empty, the button keeps the text defined in the layout.
        if (StringUtils2.isNotEmpty(mConfirmTxt)) {
            mConfirmBtn.setText(mConfirmTxt);
        }

        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, and the listener receives the
                // button as its view.
                dismiss();

                if (mConfirmCallback != null) {
                    mConfirmCallback.onClick(v);
                }
            }
        });

        mCancelBtn = (Button) view.findViewById(R.id.btn_cancel);


        // The cancel text has three cases. Non-empty text becomes the label. Exactly "" hides the
        // cancel button and the vertical divider and centres the remaining button in
        // lly_message_area. Null matches neither branch, so the button keeps its layout text. For
        // example, newTitleInstance passes "" and shows one button, while newInstance(message,
        // confirmTxt, yesCall) passes null and shows two.
        if (StringUtils2.isNotEmpty(mCancelTxt)) {
            mCancelBtn.setText(mCancelTxt);
        } else if (mCancelTxt != null && mCancelTxt.equals("")) {

            buttonControlSection.setGravity(Gravity.CENTER);
            mCancelBtn.setVisibility(View.GONE);
            View verticalDivider = view.findViewById(R.id.buttonVerticalDivider);

            verticalDivider.setVisibility(View.GONE);
        }

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (mCancelCallback != null) {

                    mCancelCallback.onClick(v);
                }
            }
        });


        // For back, the listener returns false, so the dialog's normal back handling still follows
        // the dismiss. For any other key it returns true, which consumes the event so the dialog
        // does nothing further with it.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    dismiss();
                    if (mKeyBackCallback != null) {
                        // The back listener receives null as its view, so it cannot use the
                        // argument.
                        mKeyBackCallback.onClick(null);
                    }

                    return false;
                }

                return true;
            }
        });


        return view;
    }

    /**
     * These getters return null until onCreateView has created the views, so callers should adjust
     * the views only after that.
     */
    public TextView getTitleView() {
        return mTxtTitle;
    }

    public TextView getMessageView() {
        return mTxtMessage;
    }

    public Button getConfirmBtn() {
        return mConfirmBtn;
    }

    public Button getCancelBtn() {
        return mCancelBtn;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears this dialog's callbacks, dropping references held past its life.
        mCancelCallback = null;
        mConfirmCallback = null;
        mKeyBackCallback = null;
    }

}

/*
 * Shows a modal, non-cancelable dialog whose content line is a message followed by a highlighted
 * mobile number, with a notice line and cancel and confirm buttons. newInstance stores the three
 * click listeners in static fields and packs the texts into the arguments Bundle. onCreate reads
 * the texts back into instance fields, and onCreateView builds the view from them. Each way out,
 * whether a button or the back key, dismisses the dialog first and then calls the matching static
 * listener if one is set.
 */
package com.syvero.order.merchantorder.neworder.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvero.order.merchantorder.R;
import com.syvero.widget.dialog.BaseDialogFragment;

public class SendMessageDialogFragment extends BaseDialogFragment {
    /**
     * Listeners are static and shared by every instance; newInstance sets all three, so a null
     * argument clears the one left from an earlier dialog.
     */
    private static View.OnClickListener confirmListener;
    private static View.OnClickListener cancelListener;
    private static View.OnClickListener backListener;

    /**
     * Copied from the arguments in onCreate; each can be null if the caller passed null to
     * newInstance.
     */
    private String messageText;
    private String mobileNumber;
    private String noticeText;

    /** The dialog for message text {@code message} to {@code mobile}, with a notice line and its buttons' listeners. */
    public static SendMessageDialogFragment newInstance(String message, String mobile, String notice,
                                                        View.OnClickListener cancelCall, View.OnClickListener confirmCall,
                                                        View.OnClickListener backCall) {
        cancelListener = cancelCall;
        confirmListener = confirmCall;
        backListener = backCall;
        // The texts travel in the arguments Bundle, which the fragment keeps when it is recreated;
        // the listeners are static fields and are not part of that Bundle.
        SendMessageDialogFragment dialog = new SendMessageDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putString("mobile", mobile);
        args.putString("notice", notice);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * These getters return whatever the most recent newInstance call stored, not values tied to
     * this instance.
     */
    public static View.OnClickListener getCancelListener() {
        return cancelListener;
    }

    public static View.OnClickListener getConfirmListener() {
        return confirmListener;
    }

    public static View.OnClickListener getBackListener() {
        return backListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        // Because the dialog is not cancelable, neither the back key nor a touch outside closes it
        // by itself; the key listener set in onCreateView handles back.
        setCancelable(false);
    }

    private void readArguments() {
        // Expects arguments set by newInstance; a fragment created any other way gets a null
        // Bundle here.
        Bundle bundle = getArguments();
        messageText = bundle.getString("message");
        mobileNumber = bundle.getString("mobile");
        noticeText = bundle.getString("notice");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Drops the title bar and clears the window background so only the inflated layout is
        // drawn.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = inflater.inflate(R.layout.mc_order_detail_send_message_dialog, null);

        TextView tvContent = (TextView) view.findViewById(R.id.mc_order_detail_send_message_dialog_tv_content);
        TextView tvNotice = (TextView) view.findViewById(R.id.mc_order_detail_send_message_dialog_tv_notice);
        Button cancelButton = (Button) view.findViewById(R.id.mc_order_detail_send_message_dialog_bt_cancel);
        Button confirmButton = (Button) view.findViewById(R.id.mc_order_detail_send_message_dialog_bt_confirm);

        // Both parts must be non-empty; if either is null or empty, the content view keeps the
        // text its layout gives it.
        if (!TextUtils.isEmpty(messageText) && !TextUtils.isEmpty(mobileNumber)) {
            SpannableString spanString = new SpannableString(messageText + mobileNumber);
            // The color span covers only the number: with message "abc" and mobile "123", the text
            // is "abc123" and the span runs from 3 to 6, end exclusive.
            spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF671B")),
                    messageText.length(), messageText.length() + mobileNumber.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setText(spanString);
        }

        tvNotice.setText(noticeText);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog before notifying, so the callback runs with the dialog already
                // dismissed; with no listener the button only closes it.
                dismiss();
                if (cancelListener == null) {
                    return;
                }
                cancelListener.onClick(v);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as cancel: dismiss first, then call the confirm listener if one is
                // set.
                dismiss();
                if (confirmListener == null) {
                    return;
                }
                confirmListener.onClick(v);
            }
        });

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back has to dismiss explicitly since the dialog is not cancelable; backListener
                // gets a null view, so it must not rely on its argument.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    if (null != backListener) {
                        backListener.onClick(null);
                    }
                    // Returning false leaves the back event unconsumed after the dismiss.
                    return false;
                } else {
                    // Returning true consumes every key other than back, so none of them reach the
                    // dialog's default handling.
                    return true;
                }
            }
        });
        return view;
    }
}

/*
 * Shows a full-screen, non-cancelable confirm dialog whose message, title and two button labels
 * come from the arguments Bundle, and whose button clicks dismiss it and then call the static
 * confirm or cancel listener. onCreate copies the arguments into fields before onCreateView reads
 * them to fill the views. The two listeners are static, so every instance shares them, and
 * onDestroy clears them. Apart from the super$ methods, each method first checks the static
 * $flashChange hook; when it is set, the call goes to it with a dispatch string and the arguments,
 * and the method's own body does not run.
 */
package com.syvero.order.merchantorder.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.order.merchantorder.R;
import com.syvero.widget.dialog.BaseDialogFragment;

import unnamed.StringUtils;

public class AnswerAndCommentDialog extends BaseDialogFragment {
    public static transient volatile FlashChange $flashChange;
    /**
     * Static, so one pair of listeners serves every instance at once, and the destroy of any
     * instance sets both back to null unless that fragment is recreating.
     */
    private static View.OnClickListener confirmListener;
    private static View.OnClickListener cancelListener;
    public static final long serialVersionUID = 5933302877564025679L;
    private String cancelText;
    private String confirmText;
    private String message;
    private String title;
    private String className = AnswerAndCommentDialog.class.getName();

    /**
     * Returns the shared static confirm listener, or the hook's result when $flashChange is set;
     * the confirm handler calls it twice, once to test and once to invoke.
     */
    public static View.OnClickListener getConfirmListener() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (View.OnClickListener) flashChange._access$dispatch("a.()Landroid/view/View$OnClickListener;", new Object[0]) : confirmListener;
    }

    /**
     * Cancel-side counterpart of getConfirmListener, read by the cancel button's handler.
     */
    public static View.OnClickListener getCancelListener() {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (View.OnClickListener) flashChange._access$dispatch("b.()Landroid/view/View$OnClickListener;", new Object[0]) : cancelListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // Arguments are copied before the view is built, and setCancelable(false) stops back
        // presses and outside touches from closing the dialog, so within this class the two
        // buttons are what dismiss it.
        super.onCreate(savedInstanceState);
        readArguments();
        setCancelable(false);
    }

    private void readArguments() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("c.()V", this);
            return;
        }
        // Needs an arguments Bundle set before the fragment is created; a missing key leaves its
        // field null, and for cancel a null and an empty string lead to different layouts.
        Bundle args = getArguments();
        this.message = args.getString("message");
        this.confirmText = args.getString("confirm");
        this.cancelText = args.getString("cancel");
        this.title = args.getString("title");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (View) flashChange._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }
        // Feature 1 is Window.FEATURE_NO_TITLE; with the transparent window background, only the
        // inflated layout itself is drawn.
        getDialog().requestWindowFeature(1);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Inflated with a null root, so the root's own layout attributes are not applied; the
        // window size is set in onActivityCreated instead.
        View view = inflater.inflate(R.layout.order_answer_comment_dialog, null);
        RelativeLayout lytMessage = (RelativeLayout) view.findViewById(R.id.rl_message_area);
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
        tvMessage.setText(this.message);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        // 8 is View.GONE and 0 is View.VISIBLE, so an empty title removes the title row rather
        // than leaving a blank gap.
        if (StringUtils.isEmpty(this.title)) {
            tvTitle.setVisibility(8);
        } else {
            tvTitle.setVisibility(0);
            tvTitle.setText(this.title);
        }
        Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        // An empty confirmText keeps whatever label the layout gives the button.
        if (StringUtils.isNotEmpty(this.confirmText)) {
            btnConfirm.setText(this.confirmText);
        }
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6766235799503013715L;

            @Override
            public void onClick(View v) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Dismisses before calling the listener, so the listener runs with the dialog
                // already closing; it receives the button view, not the dialog.
                AnswerAndCommentDialog.this.dismiss();
                if (AnswerAndCommentDialog.getConfirmListener() != null) {
                    AnswerAndCommentDialog.getConfirmListener().onClick(v);
                }
            }
        });
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        // A non-empty cancelText relabels the button, while null keeps the layout's label and both
        // buttons; only an exactly empty string takes the single-button path, which also hides the
        // divider and sets gravity 17 (Gravity.CENTER) on the message area, e.g. cancel set to ""
        // in the arguments.
        if (StringUtils.isNotEmpty(this.cancelText)) {
            btnCancel.setText(this.cancelText);
        } else if (this.cancelText != null && this.cancelText.equals("")) {
            // An explicitly empty cancel text hides the cancel button
            lytMessage.setGravity(17);
            btnCancel.setVisibility(8);
            view.findViewById(R.id.buttonVerticalDivider).setVisibility(8);
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5610297803147285072L;

            @Override
            public void onClick(View v) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Same order as the confirm handler: dismiss first, then the shared cancel
                // listener if one is set.
                AnswerAndCommentDialog.this.dismiss();
                if (AnswerAndCommentDialog.getCancelListener() != null) {
                    AnswerAndCommentDialog.getCancelListener().onClick(v);
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Runs after super so the dialog window is in place; -1 is MATCH_PARENT for width and
        // height, making the transparent window fill the screen.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(-1, -1);
        }
    }

    @Override
    public void onDestroy() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
        // Clearing the static listeners drops references to whoever registered them. Any later
        // instance needs them set again; they are kept across a configuration change so that the
        // recreated dialog still reports the click.
        if (!isRecreating()) {
            cancelListener = null;
            confirmListener = null;
        }
    }

    /**
     * Calls BaseDialogFragment's onActivityCreated directly, without this class's override or its
     * hook check.
     */
    public void super$onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Runs the parent onCreate alone, without reading arguments or changing cancelability.
     */
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs the parent onDestroy alone, leaving the static listeners as they are.
     */
    public void super$onDestroy() {
        super.onDestroy();
    }
}

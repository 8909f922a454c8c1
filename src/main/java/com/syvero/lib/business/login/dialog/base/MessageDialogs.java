/*
 * Builds a centered message dialog from a fixed layout that has a title, a message, an optional
 * cancel button and a confirm button. MessageDialogBuilder looks up those views once in its
 * constructor. Its fluent setters write straight into the views, and build() checks them before
 * handing off to the base builder. Button clicks come back to the builder itself, which dismisses
 * the dialog and then passes the choice to a DialogButtonListener. Every method first checks the
 * static $flashChange field; when it is non-null, the call and its arguments go to that object and
 * the local body is skipped.
 */
package com.syvero.lib.business.login.dialog.base;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.business.login.R;

/**
 * 常用的弹窗，比如：消息对话框
 */
public final class MessageDialogs {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 800929583224700057L;

    /**
     * Callback for the two buttons. Each method receives the dialog that getDialog() returns at
     * click time, after any auto-dismiss has been requested.
     */
    public interface DialogButtonListener {
        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }

    public static final class MessageDialogBuilder extends BaseDialogFragment.Builder<MessageDialogBuilder> implements View.OnClickListener {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 2884680939976080890L;
        private boolean autoDismiss = true;
        private TextView cancelView;
        private TextView confirmView;
        private DialogButtonListener listener;
        private View lineView;
        private TextView messageView;
        private TextView titleView;

        /**
         * Sets the layout, the message defaults and center gravity (17 is Gravity.CENTER), then
         * looks up the five views. It registers itself as the click listener for both buttons, so
         * onClick below receives their taps.
         */
        public MessageDialogBuilder(FragmentActivity activity) {
            super(activity);
            this.setLayoutId(R.layout.uc_dialog_message);
            this.setDialogDefaults(BaseDialog.BaseDialogDefaults.MESSAGE);
            this.setGravity(17);
            this.titleView = (TextView) this.findView(R.id.tv_dialog_message_title);
            this.messageView = (TextView) this.findView(R.id.tv_dialog_message_message);
            this.cancelView = (TextView) this.findView(R.id.tv_dialog_message_cancel);
            this.lineView = this.findView(R.id.v_dialog_message_line);
            this.confirmView = (TextView) this.findView(R.id.tv_dialog_message_confirm);
            this.cancelView.setOnClickListener(this);
            this.confirmView.setOnClickListener(this);
        }

        public MessageDialogBuilder setTitle(CharSequence text) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (MessageDialogBuilder) change._access$dispatch("a.(Ljava/lang/CharSequence;)Lcom/syvero/lib/business/login/dialog/base/a$a;",
                        this, text);
            }
            this.titleView.setText(text);
            return this;
        }

        public MessageDialogBuilder setMessage(CharSequence text) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (MessageDialogBuilder) change._access$dispatch("b.(Ljava/lang/CharSequence;)Lcom/syvero/lib/business/login/dialog/base/a$a;",
                        this, text);
            }
            this.messageView.setText(text);
            return this;
        }

        public MessageDialogBuilder setCancelText(CharSequence text) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (MessageDialogBuilder) change._access$dispatch("c.(Ljava/lang/CharSequence;)Lcom/syvero/lib/business/login/dialog/base/a$a;",
                        this, text);
            }

            // Starts as GONE (8) and becomes VISIBLE (0) only for non-null, non-empty text. For
            // example, setCancelText("") keeps 8, which hides both the cancel button and the
            // divider line.
            int visibility = 8;
            this.cancelView.setText(text);
            this.cancelView.setVisibility(text != null && !"".equals(text.toString()) ? 0 : 8);
            if (text != null) {
                if (!"".equals(text.toString())) {
                    visibility = 0;
                }
            }

            // The divider between the buttons follows the cancel button, so a lone confirm button
            // has no line beside it.
            this.lineView.setVisibility(visibility);
            // 没有取消按钮时，确认按钮使用单按钮背景
            this.confirmView.setBackgroundResource(text != null && !"".equals(text.toString()) ? R.drawable.dialog_message_right_button : R.drawable.dialog_message_one_button);
            return this;
        }

        public MessageDialogBuilder setConfirmText(CharSequence text) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (MessageDialogBuilder) change._access$dispatch("d.(Ljava/lang/CharSequence;)Lcom/syvero/lib/business/login/dialog/base/a$a;",
                        this, text);
            }
            this.confirmView.setText(text);
            return this;
        }

        public MessageDialogBuilder setListener(DialogButtonListener listener) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (MessageDialogBuilder) change._access$dispatch("a.(Lcom/syvero/lib/business/login/dialog/base/a$b;)Lcom/syvero/lib/business/login/dialog/base/a$a;",
                        this, listener);
            }
            this.listener = listener;
            return this;
        }

        @Override
        public BaseDialog build() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (BaseDialog) change._access$dispatch("d.()Lcom/syvero/lib/business/login/dialog/base/BaseDialog;",
                        this);
            }

            // An empty title sets the title view to GONE instead of leaving a blank row, so the
            // title is optional.
            if ("".equals(this.titleView.getText().toString())) {
                this.titleView.setVisibility(8);
            }

            // The message is required: if it has no text, build() throws before the base builder
            // creates anything.
            if ("".equals(this.messageView.getText().toString())) {
                throw new IllegalArgumentException("Dialog message not null");
            }
            return super.build();
        }

        @Override
        public void onClick(View view) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                return;
            }
            // Reports the click to TASMDispatcher before any dismissal or listener call.
            TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            // Dismissal comes first, so the listener's getDialog() call happens after dismiss()
            // has been requested.
            if (this.autoDismiss) {
                this.dismiss();
            }

            // Without a listener, a click only dismisses. Clicks are matched by identity against
            // the two button views, and any other view triggers no callback.
            if (this.listener != null) {
                if (view != this.confirmView) {
                    if (view == this.cancelView) {
                        this.listener.onCancel(this.getDialog());
                    }
                } else {
                    this.listener.onConfirm(this.getDialog());
                }
            }
        }

        /**
         * Calls the base build() directly, skipping the empty-title and empty-message checks in
         * the override above.
         */
        public BaseDialog super$build() {
            return super.build();
        }
    }


    public MessageDialogs() {
        super();
    }
}

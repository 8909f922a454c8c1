/*
 * Shows a confirmation dialog with a title, a message, an optional checkbox and confirm and cancel
 * buttons. Builder collects texts, gravity and visibility values and passes them through
 * newInstance into an arguments Bundle. onCreate reads that Bundle back, and onCreateView inflates
 * the layout, then bindViews copies the values onto the views. The click and check callbacks live
 * in static fields shared by every instance, so they must be set before the user acts, and
 * onDestroy clears only those this instance captured in onCreate. Most methods first check
 * $flashChange and, when it is set, hand the call to it and return its result.
 */
package com.syvero.pms.dialogfragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.widget.dialog.BaseDialogFragment;

import unnamed.DensityUtils;
import unnamed.R;

@NBSInstrumented
public class GeneralConfirmDialog extends BaseDialogFragment implements View.OnClickListener {

    // Hot-patch hook: when set, every method call is routed through it instead of the body below.
    public transient static volatile FlashChange $flashChange;

    public static final long serialVersionUID = 5099144409203740835L;
    /**
     * Shared by every instance and read at click time, not at creation, so replacing it also
     * changes the confirm action of a dialog that is already open.
     */
    private static View.OnClickListener confirmListener;
    /**
     * Runs after the dialog is dismissed on a cancel click; while it is null, cancel only closes
     * the dialog.
     */
    private static View.OnClickListener cancelListener;
    /**
     * Looked up by the checkbox callback on every change, so a later setter takes effect on an
     * open dialog too.
     */
    private static CompoundButton.OnCheckedChangeListener checkedChangeListener;
    private TextView messageView;
    private TextView cancelView;
    private TextView confirmView;
    private TextView titleView;
    private String message;
    private String confirmText;
    private String cancelText;
    private String title;
    /**
     * A Gravity value given to the message view; it is 0 when the arguments lack the key.
     */
    private int messageGravity;
    private String checkboxText;
    /**
     * Visibility constants such as View.VISIBLE or View.GONE, passed to setVisibility unchanged; a
     * missing key yields 0, which is View.VISIBLE.
     */
    private int checkboxVisibility;
    private int messageVisibility;
    private CheckBox checkBox;
    private Context context;
    /**
     * Snapshots of the static listeners taken in onCreate. onDestroy compares them by reference,
     * so a static slot is cleared only if nobody replaced it after this dialog was created.
     */
    private View.OnClickListener ownConfirmListener;
    private View.OnClickListener ownCancelListener;
    private CompoundButton.OnCheckedChangeListener ownCheckedChangeListener;

    /**
     * Stores the listener in the shared static slot and returns what was stored, which is always
     * the argument itself; passing null removes the confirm action for every instance.
     */
    public static View.OnClickListener setConfirmListener(View.OnClickListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View.OnClickListener) change._access$dispatch("a.(Landroid/view/View$OnClickListener;)Landroid/view/View$OnClickListener;", listener);
        }
        confirmListener = listener;
        return confirmListener;
    }

    /**
     * Called by the checkbox callback on each change instead of capturing the listener once, so
     * the current static value is used.
     */
    public static CompoundButton.OnCheckedChangeListener getCheckedChangeListener() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CompoundButton.OnCheckedChangeListener) change._access$dispatch("a.()Landroid/widget/CompoundButton$OnCheckedChangeListener;");
        }
        return checkedChangeListener;
    }

    /**
     * The parameter shadows the static field, which is why the assignment names the class
     * explicitly; the return value is the argument.
     */
    public static CompoundButton.OnCheckedChangeListener setCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CompoundButton.OnCheckedChangeListener) change._access$dispatch("a.(Landroid/widget/CompoundButton$OnCheckedChangeListener;)Landroid/widget/CompoundButton$OnCheckedChangeListener;", checkedChangeListener);
        }
        GeneralConfirmDialog.checkedChangeListener = checkedChangeListener;
        return checkedChangeListener;
    }

    /**
     * Public entry point; all the work is delegated to createDialog, so the arguments Bundle is
     * built in one place.
     */
    public static GeneralConfirmDialog newInstance(String message, String title, String confirmText, String cancelText, String checkBoxText, int messageGravity, int checkBoxVisibility, int tv_msgVisibility) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (GeneralConfirmDialog) change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;III)Lcom/syvero/pms/dialogfragment/GeneralConfirmDialog;", message, title, confirmText, cancelText, checkBoxText, new Integer(messageGravity), new Integer(checkBoxVisibility), new Integer(tv_msgVisibility));
        }
        return createDialog(message, title, confirmText, cancelText, checkBoxText, messageGravity, checkBoxVisibility, tv_msgVisibility);
    }

    private static GeneralConfirmDialog createDialog(String message, String title, String confirmText, String cancelText, String checkboxText, int messageGravity, int checkboxVisibility, int messageVisibility) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (GeneralConfirmDialog) change._access$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;III)Lcom/syvero/pms/dialogfragment/GeneralConfirmDialog;", message, title, confirmText, cancelText, checkboxText, new Integer(messageGravity), new Integer(checkboxVisibility), new Integer(messageVisibility));
        }
        // These key strings must match the ones read in loadArguments exactly; renaming only one
        // side silently gives null texts and 0 for the int values.
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putString("title", title);
        args.putString("confirmTxt", confirmText);
        args.putString("cancelTxt", cancelText);
        args.putString("checkboxTxt", checkboxText);
        args.putInt("message_gravity", messageGravity);
        args.putInt("cb_visibility", checkboxVisibility);
        args.putInt("tv_msg_visibility", messageVisibility);
        // Values go into the arguments rather than the constructor because the fragment framework
        // keeps arguments when it recreates a fragment.
        GeneralConfirmDialog fragment = new GeneralConfirmDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttach.(Landroid/content/Context;)V", this, context);
            return;
        }
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // Tracing is started before the super call and ended after all setup, so the whole of
        // onCreate falls inside the traced span.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Must run before the views are built, since bindViews reads the fields it fills.
        loadArguments();
        // Captures the current static listeners so onDestroy can tell whether the slots still hold
        // this dialog's listeners.
        ownConfirmListener = confirmListener;
        ownCancelListener = cancelListener;
        ownCheckedChangeListener = checkedChangeListener;
        // Back presses and outside touches then no longer close the dialog; only the cancel button
        // dismisses it here.
        setCancelable(false);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    private void loadArguments() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        // getArguments() is dereferenced without a null check, so the dialog must be created
        // through newInstance or createDialog.
        Bundle arg = getArguments();
        message = arg.getString("message");
        confirmText = arg.getString("confirmTxt");
        cancelText = arg.getString("cancelTxt");
        title = arg.getString("title");
        checkboxText = arg.getString("checkboxTxt");
        // getInt returns 0 for a missing key; for gravity that is Gravity.NO_GRAVITY, and for the
        // two visibility fields it is View.VISIBLE.
        messageGravity = arg.getInt("message_gravity");
        checkboxVisibility = arg.getInt("cb_visibility");
        messageVisibility = arg.getInt("tv_msg_visibility");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        Window window = getDialog().getWindow();
        // requestFeature must come before content is set on the window, and the super call can set
        // it, so the order of these two lines matters.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // A transparent window background leaves only the inflated layout's own drawing visible
        // around the content.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.pms.dialogfragment.GeneralConfirmDialog", container);
        // attachToRoot is false because the framework attaches the returned view to the dialog
        // itself.
        View view = inflater.inflate(R.layout.pms_dialog_fragment_general_confirm, container, false);
        LinearLayout contentView = (LinearLayout) view.findViewById(R.id.lly_content);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        // The multiplication runs before the integer division; for a 1080-pixel screen, 1080 * 74
        // = 79920 and 79920 / 100 = 799, so the box is about 74% of the screen width.
        lp.width = DensityUtils.getScreenWidth() * 74 / 100;
        contentView.setLayoutParams(lp);

        titleView = (TextView) view.findViewById(R.id.tv_title);

        messageView = (TextView) view.findViewById(R.id.tv_message);
        cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        confirmView = (TextView) view.findViewById(R.id.tv_confirm);
        checkBox = (CheckBox) view.findViewById(R.id.cb_box);
        // Needs all five views found above; if the layout lacks one of those ids, bindViews fails
        // on a null view.
        bindViews();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.pms.dialogfragment.GeneralConfirmDialog");
        return view;

    }

    private void bindViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }
        // A null title, message or label shows as empty text rather than failing.
        titleView.setText(title);
        messageView.setText(message);
        confirmView.setText(confirmText);
        cancelView.setText(cancelText);
        checkBox.setText(checkboxText);
        messageView.setGravity(messageGravity);
        messageView.setVisibility(messageVisibility);
        checkBox.setVisibility(checkboxVisibility);
        // Both buttons share this fragment as their listener, and onClick tells them apart by
        // reference.
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        // The anonymous listener holds no listener of its own; it forwards each change to whatever
        // the static slot holds at that moment.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public transient static volatile FlashChange $flashChange;
            public static final long serialVersionUID = 765440535898171979L;

            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V", this, button, new Boolean(isChecked));
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, button, Boolean.valueOf(isChecked), "android.widget.CompoundButton$OnCheckedChangeListener|onCheckedChanged|[android.widget.CompoundButton, boolean]|void|1");
                // Nothing is forwarded while the slot is null; the getter is called twice, so the
                // listener that runs is the one stored at the second call.
                if (GeneralConfirmDialog.getCheckedChangeListener() != null) {
                    GeneralConfirmDialog.getCheckedChangeListener().onCheckedChanged(button, isChecked);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        // The enter and exit calls bracket the click handling for the instrumentation.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Reference comparison against the stored views; clicks from any other view skip both
        // branches.
        if (v == cancelView) {
            // The dialog is dismissed before the callback runs, so the cancel listener always sees
            // a dialog that is already closing.
            dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        } else if (v == confirmView) {
            // Confirm does not dismiss; since the dialog is not cancelable, it stays open until
            // the confirm listener or other code calls dismiss.
            if (confirmListener != null)
                confirmListener.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
        // The listeners are static, so they are shared by every instance and outlive this one.
        // Clearing them here stops a destroyed dialog from keeping its caller alive; only the
        // listeners this instance started with are cleared, and none on a configuration change.
        if (isRecreating()) {
            return;
        }
        if (cancelListener == ownCancelListener) cancelListener = null;
        if (confirmListener == ownConfirmListener) confirmListener = null;
        if (checkedChangeListener == ownCheckedChangeListener) checkedChangeListener = null;
    }

    @Override
    public void onPause() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPause.()V", this);
            return;
        }
        // Reports the pause with the current visibility before the super call, while isVisible()
        // still reflects the showing state.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        // Resume reporting is split into begin and end calls around the super call.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.pms.dialogfragment.GeneralConfirmDialog");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.pms.dialogfragment.GeneralConfirmDialog");
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        // Start reporting likewise wraps the super call.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.pms.dialogfragment.GeneralConfirmDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.pms.dialogfragment.GeneralConfirmDialog");
    }


    /**
     * Fields start at the defaults below, so a dialog built without setters has the default
     * labels, a centered visible message and a hidden checkbox.
     */
    public static class Builder {

        public transient static volatile FlashChange $flashChange;
        public static final long serialVersionUID = -600915418591824573L;
        private String title;
        private String message;
        /**
         * Default button labels, used unless setConfirmText or setCancelText is called.
         */
        private String confirmText = "确定";
        private String cancelText = "取消";
        private String checkboxText;
        private int messageGravity = Gravity.CENTER;
        /**
         * The checkbox is hidden by default; setCheckboxVisibility is needed before its text or
         * callback matter to the user.
         */
        private int checkboxVisibility = View.GONE;
        private int messageVisibility = View.VISIBLE;

        /**
         * Each call creates a new dialog from the current field values; the listeners are not
         * carried by the builder because its setters already wrote them to the static slots.
         */
        public GeneralConfirmDialog build() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (GeneralConfirmDialog) change._access$dispatch("a.()Lcom/syvero/pms/dialogfragment/GeneralConfirmDialog;", this);
            }
            return GeneralConfirmDialog.newInstance(title, message, confirmText, cancelText, checkboxText, messageGravity, checkboxVisibility, messageVisibility);
        }

        public Builder setTitle(String title) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Builder) change._access$dispatch("a.(Ljava/lang/String;)Lcom/syvero/pms/dialogfragment/GeneralConfirmDialog$a;", this, title);
            }
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Builder) change._access$dispatch("b.(Ljava/lang/String;)Lcom/syvero/pms/dialogfragment/GeneralConfirmDialog$a;", this, message);
            }
            this.message = message;
            return this;
        }

        /**
         * Unlike the other setters, this one has no hook check; a null value shows an empty
         * confirm button label.
         */
        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setCheckboxText(String checkboxText) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Builder) change._access$dispatch("c.(Ljava/lang/String;)Lcom/syvero/pms/dialogfragment/GeneralConfirmDialog$a;", this, checkboxText);
            }
            this.checkboxText = checkboxText;
            return this;
        }

        public Builder setMessageGravity(int messageGravity) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Builder) change._access$dispatch("a.(I)Lcom/syvero/pms/dialogfragment/GeneralConfirmDialog$a;", this, new Integer(messageGravity));
            }
            this.messageGravity = messageGravity;
            return this;
        }

        public Builder setCheckboxVisibility(int checkboxVisibility) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Builder) change._access$dispatch("b.(I)Lcom/syvero/pms/dialogfragment/GeneralConfirmDialog$a;", this, new Integer(checkboxVisibility));
            }
            this.checkboxVisibility = checkboxVisibility;
            return this;
        }

        public Builder setMessageVisibility(int messageVisibility) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Builder) change._access$dispatch("c.(I)Lcom/syvero/pms/dialogfragment/GeneralConfirmDialog$a;", this, new Integer(messageVisibility));
            }
            this.messageVisibility = messageVisibility;
            return this;
        }


        /**
         * Writes the shared static slot immediately rather than at build time, so it also replaces
         * the confirm action of any dialog already open, and the last builder to call it wins.
         */
        public Builder setConfirmListener(View.OnClickListener listener) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Builder) change._access$dispatch("a.(Landroid/view/View$OnClickListener;)Lcom/syvero/pms/dialogfragment/GeneralConfirmDialog$a;", this, listener);
            }
            GeneralConfirmDialog.setConfirmListener(listener);
            return this;
        }


        /**
         * Also writes the shared static slot at once, affecting every open dialog's checkbox
         * callback, not only the one this builder makes.
         */
        public Builder setCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Builder) change._access$dispatch("a.(Landroid/widget/CompoundButton$OnCheckedChangeListener;)Lcom/syvero/pms/dialogfragment/GeneralConfirmDialog$a;", this, listener);
            }
            GeneralConfirmDialog.setCheckedChangeListener(listener);
            return this;
        }

    }
}

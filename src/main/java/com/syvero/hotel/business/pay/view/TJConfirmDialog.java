/*
 * Shows a modal confirmation dialog with a title or message line, a confirm button and an optional
 * cancel button. Callers build it through a newInstance overload, which puts the texts into the
 * fragment's argument Bundle and stores the two click listeners in static fields. onCreate reads
 * the Bundle back, and onCreateView lays out the views from those texts. Each button dismisses the
 * dialog and then calls the listener it reads from its static field at click time, and onDestroy
 * clears both fields. Every overridden method first checks the static hook and, when it is set,
 * hands the whole call to it; otherwise the lifecycle methods wrap the base calls in tracing begin
 * and end calls.
 */
package com.syvero.hotel.business.pay.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.tutui.R;
import com.syvero.widget.dialog.BaseDialogFragment;

import unnamed.StringUtils2;

@NBSInstrumented
public class TJConfirmDialog extends BaseDialogFragment {
    // Hot-fix hook: when set, every method forwards its call to the patch.
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5283970826780636517L;

    /**
     * These texts are copied from the argument Bundle by readArguments; any of them may be null
     * when the matching newInstance argument was null or left out.
     */
    private String title;
    private String message;
    private String confirmText;
    private String cancelText;

    // Listeners are kept statically and cleared again in onDestroy.
    private static View.OnClickListener confirmListener;
    private static View.OnClickListener cancelListener;
    private String className = TJConfirmDialog.class.getName();

    /**
     * Returns the listener stored by the latest newInstance call, or null when none was given or
     * once onDestroy has run. The click handlers call this at click time rather than capturing the
     * value, so they see the field as it is then.
     */
    public static View.OnClickListener getConfirmListener() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View.OnClickListener) change._access$dispatch("a.()Landroid/view/View$OnClickListener;");
        }
        return confirmListener;
    }

    /**
     * Same as getConfirmListener for the cancel button; the shorter newInstance overloads store
     * null here.
     */
    public static View.OnClickListener getCancelListener() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View.OnClickListener) change._access$dispatch("b.()Landroid/view/View$OnClickListener;");
        }
        return cancelListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // The tracing start and end calls bracket the base onCreate and the argument reading, so
        // the recorded span covers both.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Needs the arguments set by newInstance: getArguments returns null for an instance built
        // with the bare constructor, and readArguments dereferences the result without a check.
        readArguments();
        // Back presses and touches outside do not close the dialog, so it goes away only through
        // its buttons.
        setCancelable(false);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    public static TJConfirmDialog newInstance(String title, String message, String confirmText,
                                              View.OnClickListener confirmListener, String cancelText,
                                              View.OnClickListener cancelListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TJConfirmDialog) change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Landroid/view/View$OnClickListener;Ljava/lang/String;Landroid/view/View$OnClickListener;)Lcom/syvero/hotel/business/pay/view/TJConfirmDialog;",
                    title, message, confirmText, confirmListener, cancelText, cancelListener);
        }
        // The listeners are not put into the Bundle; they go to the shared static fields and
        // replace whatever an earlier call stored, even when null is passed.
        TJConfirmDialog.confirmListener = confirmListener;
        TJConfirmDialog.cancelListener = cancelListener;
        TJConfirmDialog dialog = new TJConfirmDialog();
        Bundle args = new Bundle();
        // These keys must match the ones read back in readArguments.
        args.putString("title", title);
        args.putString("message", message);
        args.putString("confirm", confirmText);
        args.putString("cancel", cancelText);
        dialog.setArguments(args);
        return dialog;
    }

    public static TJConfirmDialog newInstance(String message, String confirmText,
                                              View.OnClickListener confirmListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TJConfirmDialog) change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Landroid/view/View$OnClickListener;)Lcom/syvero/hotel/business/pay/view/TJConfirmDialog;",
                    message, confirmText, confirmListener);
        }
        // With no title and no cancel text, onCreateView shows the message in the title view and
        // hides the cancel button; the cancel listener is reset to null.
        return newInstance(null, message, confirmText, confirmListener, null, null);
    }

    public static TJConfirmDialog newInstance(String message) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TJConfirmDialog) change._access$dispatch("a.(Ljava/lang/String;)Lcom/syvero/hotel/business/pay/view/TJConfirmDialog;",
                    message);
        }
        // Message-only form. For example, newInstance("Room unavailable") gives a dialog whose
        // title view shows that text and whose content view is gone. Its confirm button keeps the
        // layout's own text and only dismisses.
        return newInstance(null, message, null, null, null, null);
    }

    private void readArguments() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }
        Bundle bundle = getArguments();
        title = bundle.getString("title");
        message = bundle.getString("message");
        confirmText = bundle.getString("confirm");
        cancelText = bundle.getString("cancel");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                    this, inflater, container, savedInstanceState);
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.hotel.business.pay.view.TJConfirmDialog", container);
        // The transparent window background lets the inflated layout's own background show, and
        // the title feature is removed before the dialog's content is attached.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(2131493299, null);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_message);

        // With a title, both lines are shown. Without one, the message moves up into the title
        // view and the content view is removed from the layout, so a dialog with neither title nor
        // message shows an empty title view.
        if (StringUtils2.isNotEmpty((CharSequence) title)) {
            tv_title.setText(title);
            tv_content.setText(message);
            tv_content.setVisibility(View.VISIBLE);
        } else {
            tv_title.setText(message);
            tv_content.setVisibility(View.GONE);
        }

        TextView tv_confirm = (TextView) view.findViewById(ctrip.android.tools.R.id.tv_confirm);
        // Empty confirm text keeps whatever text the layout defines for the button.
        if (StringUtils2.isNotEmpty((CharSequence) confirmText)) {
            tv_confirm.setText(confirmText);
        }
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            // The anonymous listener has its own hook field, separate from the dialog's.
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5053447678782396411L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Dismissal comes before the callback, and the listener is fetched after it. A
                // missing listener makes this a plain close button.
                TJConfirmDialog.this.dismiss();
                if (getConfirmListener() != null) {
                    getConfirmListener().onClick(v);
                }
                NBSActionInstrumentation.onClickEventExit();
            }

        });

        TextView tv_cancel = (TextView) view.findViewById(ctrip.android.tools.R.id.tv_cancel);
        // Without cancel text the button is hidden and gets no click handler, so only the
        // six-argument overload can produce a two-button dialog.
        if (StringUtils2.isNotEmpty((CharSequence) cancelText)) {
            tv_cancel.setText(cancelText);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -6333138822961124795L;

                @Override
                public void onClick(View v) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // Mirrors the confirm handler, using the cancel listener.
                    TJConfirmDialog.this.dismiss();
                    if (getCancelListener() != null) {
                        getCancelListener().onClick(v);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }

            });
        } else {
            tv_cancel.setVisibility(View.GONE);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.hotel.business.pay.view.TJConfirmDialog");
        return view;

    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
        // Both static fields are shared by all instances, so this also clears listeners that any
        // newInstance call made after this dialog was created had stored.
        cancelListener = null;
        confirmListener = null;
    }

    @Override
    public void onPause() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPause.()V", this);
            return;
        }
        // The pause is reported, together with whether the dialog is visible, before the base
        // onPause runs.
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
        // The resume tracing brackets the base onResume, as onStart does below for the start.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.hotel.business.pay.view.TJConfirmDialog");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.hotel.business.pay.view.TJConfirmDialog");
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.hotel.business.pay.view.TJConfirmDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.hotel.business.pay.view.TJConfirmDialog");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The flag is boxed because the hook takes its arguments as objects.
            change._access$dispatch("setUserVisibleHint.(Z)V", this, new Boolean(isVisibleToUser));
            return;
        }
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Reaches the base implementation directly, skipping both the hook check and the tracing calls
     * of the override. The other super$ methods below do the same for their lifecycle calls.
     */
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void super$onDestroy() {
        super.onDestroy();
    }

    public void super$onPause() {
        super.onPause();
    }

    public void super$onResume() {
        super.onResume();
    }

    public void super$onStart() {
        super.onStart();
    }

    public void super$setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}

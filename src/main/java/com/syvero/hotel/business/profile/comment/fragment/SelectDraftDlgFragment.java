/*
 * Shows a full-screen dialog that cannot be cancelled, offering three choices for one order's
 * comment: continue, write a new one, or cancel. newInstance packs the title and order id into the
 * arguments Bundle, onCreate reads them back through readArguments, onAttach keeps the Context,
 * and onCreateView wires the three buttons to onClick. onClick dismisses the dialog, and for
 * continue or new-comment it starts WriteCommentActivity with a boolean that tells the two apart;
 * it then calls the FinishListener if one is set. Every method first checks the static
 * $flashChange hook, and when the hook is set the method hands its call to it and skips its own
 * body.
 */
package com.syvero.hotel.business.profile.comment.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.profile.comment.activity.WriteCommentActivity;
import com.syvero.tutui.R;
import com.syvero.widget.dialog.BaseDialogFragment;

@NBSInstrumented
public class SelectDraftDlgFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * When non-null, every method here passes its call and arguments to this object's
     * _access$dispatch and returns that result instead of running its own body. The field is
     * static, so one value governs all instances.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7028528447417628150L;
    private Context context;
    private TextView continueButton;
    private TextView cancelButton;
    private TextView newCommentButton;

    private String titleText;
    /**
     * Stays 0 until readArguments copies the "order_id" argument in onCreate.
     */
    private long orderId = 0l;
    /**
     * Optional; onClick skips it when null.
     */
    private FinishListener finishListener;


    /**
     * The values travel in a Bundle under the keys "title" and "order_id", which readArguments
     * reads with the same keys, so they survive the framework recreating the fragment. orderId is
     * boxed into a Long only for the hook call, which takes objects.
     */
    public static SelectDraftDlgFragment newInstance(String title, long orderId) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (SelectDraftDlgFragment) change._access$dispatch("a.(Ljava/lang/String;J)Lcom/syvero/hotel/business/profile/comment/fragment/SelectDraftDlgFragment;", title, new Long(orderId));
        }

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putLong("order_id", orderId);

        SelectDraftDlgFragment fragment = new SelectDraftDlgFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Precondition: the fragment must come from newInstance so that getArguments returns a Bundle
     * holding both keys.
     */
    private void readArguments() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }

        Bundle bundle = getArguments();
        titleText = bundle.getString("title");
        orderId = bundle.getLong("order_id");
    }

    public void setFinishListener(FinishListener finishListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/business/profile/comment/fragment/SelectDraftDlgFragment$a;)V", this, finishListener);
            return;
        }

        this.finishListener = finishListener;
    }


    @Override
    public void onAttach(Context activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttach.(Landroid/content/Context;)V", this, activity);
            return;
        }

        super.onAttach(activity);
        // Kept so onClick can start WriteCommentActivity with it.
        context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, 2131755661);
        // Back press and outside touches do not close the dialog, so the three buttons are the
        // only way out.
        setCancelable(false);
        // Runs here so titleText and orderId are filled before onCreateView and before any click.
        readArguments();
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        // Window.requestFeature is accepted only before content is added to the window, so it
        // comes ahead of the super call. setLayout comes after it and stretches the dialog to the
        // full screen width and height.
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);

        super.onActivityCreated(savedInstanceState);

        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.hotel.business.profile.comment.fragment.SelectDraftDlgFragment", container);
        View layout = inflater.inflate(2131493337, container, false);
        continueButton = (TextView) layout.findViewById(R.id.continueButton);
        newCommentButton = (TextView) layout.findViewById(R.id.newComment);
        cancelButton = (TextView) layout.findViewById(R.id.cancelButton);
        // All three buttons share this fragment as their listener, and onClick tells them apart by
        // identity.
        continueButton.setOnClickListener(this);
        newCommentButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.hotel.business.profile.comment.fragment.SelectDraftDlgFragment");
        return layout;
    }

    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }

        NBSActionInstrumentation.onClickEventEnter(v, this);
        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Example: tapping continue calls startMe(context, titleText, orderId, true), and new
        // comment makes the same call with false. Each branch dismisses before starting the
        // activity.
        if (v == continueButton) {
            dismiss();
            WriteCommentActivity.startMe(context, titleText, orderId, true);
        } else if (v == newCommentButton) {
            dismiss();
            WriteCommentActivity.startMe(context, titleText, orderId, false);
        } else if (v == cancelButton) {
            dismiss();
        }

        // Runs after any of the three buttons, cancel included, so the listener learns only that
        // the dialog closed and not which choice was made.
        if (finishListener != null) {
            finishListener.onFinish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public interface FinishListener {
        void onFinish();
    }


    @Override
    public void onPause() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPause.()V", this);
            return;
        }

        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this.isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }

        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.hotel.business.profile.comment.fragment.SelectDraftDlgFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.hotel.business.profile.comment.fragment.SelectDraftDlgFragment");
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }

        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.hotel.business.profile.comment.fragment.SelectDraftDlgFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.hotel.business.profile.comment.fragment.SelectDraftDlgFragment");
    }

    /**
     * These methods call the superclass version of each lifecycle method directly and bypass both
     * this class's override and its hook check, which super cannot do from outside the class.
     */
    public void super$onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    public void super$onAttach(Context context) {
        super.onAttach(context);
    }

    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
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
}

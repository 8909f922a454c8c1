/*
 * Shows a bottom-anchored dialog with three choices for an existing comment: continue from the
 * draft, write anew, or cancel. The caller stores the comment and order ids with setCommentInfo
 * before the dialog is shown. onSaveInstanceState and onCreate carry those ids across recreation.
 * Both writing choices dismiss the dialog and then open NewWriteCommentActivity with the same ids;
 * they differ only in the fourth argument. Cancel only dismisses. The lifecycle overrides wrap
 * each super call in tracing hooks and add no behaviour of their own.
 */
package com.syvero.hotel.business.profile.newComment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.widget.dialog.BaseDialogFragment;

@NBSInstrumented
public class SelectDraftDialogFragment extends BaseDialogFragment  {
    public static final long serialVersionUID = 3996082623578521935L;
    /**
     * 看草稿箱
     */
    private TextView continueText;
    /**
     * 重新写
     */
    private TextView newText;
    /**
     * 取消
     */
    private TextView cancelText;

    /**
     * Both ids stay 0 unless setCommentInfo runs or saved state restores them, and a click would
     * then pass 0 to the activity.
     */
    private int commentId;
    private long orderId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This begin hook pairs with the end hook just before the return, so the whole view setup
        // falls inside one timed span.
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.syvero.hotel.business.profile.newComment.SelectDraftDialogFragment", container);
        // Dialog.requestWindowFeature must run before the dialog's content is set, so it stays at
        // the top, ahead of the inflate.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // If there is no window yet, the sizing and background steps are skipped and the dialog
        // keeps its default look.
        if (window != null && window.getDecorView() != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            // These parameters stretch the window across the screen width, fit its height to the
            // content and pin it to the bottom edge.
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wlp.gravity = Gravity.BOTTOM;
            wlp.windowAnimations = 2131755322;
            window.setAttributes(wlp);
            // Colour int 0 is fully transparent, so the default dialog frame disappears and only
            // the layout's own backgrounds show.
            ColorDrawable cd = new ColorDrawable(0);
            window.setBackgroundDrawable(cd);// 设置背景颜色
        }
        // With inflate(int, ViewGroup), a null container returns the inflated view itself; a
        // non-null container gets the view attached and is returned instead.
        View mainView = inflater.inflate(2131494758, container);
        // bindViews must run before setClickListeners, otherwise the three TextView fields are
        // still null when listeners are set.
        bindViews(mainView);
        setClickListeners();
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.syvero.hotel.business.profile.newComment.SelectDraftDialogFragment");
        return mainView;
    }


    /**
     * The ids should be set before the dialog is shown. onCreate only overwrites them when a saved
     * Bundle exists, so values set here survive a first creation.
     */
    public void setCommentInfo(int commentId,long orderId){
        this.commentId=commentId;
        this.orderId=orderId;
    }
    /**
     * findViewById returns null if the inflated layout lacks one of these ids, and
     * setClickListeners would then fail.
     */
    private void bindViews(View view){
        continueText = (TextView) view.findViewById(R.id.text_continue);
        newText = (TextView) view.findViewById(R.id.text_new);
        cancelText = (TextView) view.findViewById(R.id.text_cancel);

    }

    private void setClickListeners() {
        continueText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The enter and exit hooks bracket the click handling for tracing and leave the
                // outcome unchanged.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The dialog closes first; the writing screen then opens for the stored ids with
                // the fourth argument true, which is the only difference from the new-text button.
                dismiss();
                NewWriteCommentActivity.startMe(getContext(),commentId,orderId,true,false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        newText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                dismiss();
                // This call is the same as the continue button's except that the fourth argument
                // is false.
                NewWriteCommentActivity.startMe(getContext(),commentId,orderId,false,false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Cancel does nothing but dismiss; no activity starts and the stored ids are left as they
        // were.
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // The Bundle is non-null only on recreation. The keys must match the ones written in
        // onSaveInstanceState, or the ids come back as 0.
        if (savedInstanceState != null) {
            commentId = savedInstanceState.getInt("commentId");
            orderId = savedInstanceState.getLong("orderId");
        }
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    /**
     * This writes the ids under the same keys onCreate reads, so a rotated or restored dialog
     * still opens the right comment.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("commentId", commentId);
        outState.putLong("orderId", orderId);
    }

    /**
     * This override and the two after it only report lifecycle transitions around the super call.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.syvero.hotel.business.profile.newComment.SelectDraftDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.syvero.hotel.business.profile.newComment.SelectDraftDialogFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.syvero.hotel.business.profile.newComment.SelectDraftDialogFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.syvero.hotel.business.profile.newComment.SelectDraftDialogFragment");
    }
}

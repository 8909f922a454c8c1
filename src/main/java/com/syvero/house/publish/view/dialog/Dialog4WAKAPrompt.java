/*
 * Dialog fragment for users whose qualification model marks them as overseas, offering a button
 * that opens a fixed web address through an ACTION_VIEW intent. showIfOversea is the entry point:
 * it shows the dialog under the tag "waka" when getIsOversea() is 1, and records the outcome in a
 * static flag that isWakaShown reads back. onCreateView removes the title, blocks dismissal by an
 * outside touch, makes the window background transparent and wires the close and open buttons. The
 * lifecycle overrides wrap the superclass calls in NBS tracing calls, and the super$ methods reach
 * the superclass versions directly.
 */
package com.syvero.house.publish.view.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.modle.UserQualificationModel;
import com.syvero.widget.dialog.BaseDialogFragment;

import androidx.fragment.app.FragmentManager;
import unnamed.R;
import com.syvero.project.modle.AppInsntance;

/**
 * 海外房源华卡提示框
 */
@NBSInstrumented
public class Dialog4WAKAPrompt extends BaseDialogFragment {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4930344509475696968L;

    /**
     * Static, so every instance shares one value; it holds the result of the latest showIfOversea
     * call, not whether a dialog is on screen now.
     */
    private static boolean wakaShown = false;

    public static Dialog4WAKAPrompt showIfOversea(FragmentManager fm, Dialog4WAKAPrompt dialog) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            return (Dialog4WAKAPrompt) localFlashChange._access$dispatch("a.(Lfx;Lcom/syvero/house/publish/view/dialog/Dialog4WAKAPrompt;)Lcom/syvero/house/publish/view/dialog/Dialog4WAKAPrompt;", fm, dialog);
        }
        // A null model counts as not overseas: the flag becomes false and the passed dialog,
        // possibly null, is returned unchanged.
        UserQualificationModel model = AppInsntance.getInstance().getUserQualificationModel();
        if (model != null && model.getIsOversea() == 1) {
            // A new dialog is made only when none was passed; passing the returned instance back
            // on the next call lets the isAdded check below avoid showing a second copy.
            if (dialog == null)
                dialog = new Dialog4WAKAPrompt();
            // An already added dialog is not shown again, but the flag is still set.
            if (!dialog.isAdded()) {
                dialog.show(fm, "waka");
            }
            wakaShown = true;
        } else {
            wakaShown = false;
        }
        return dialog;
    }

    public boolean isWakaShown() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            return (Boolean) localFlashChange._access$dispatch("a.()Z", this);
        }
        // Reads the shared static flag, so every instance gives the same answer.
        return wakaShown;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            return (View) localFlashChange._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.house.publish.view.dialog.Dialog4WAKAPrompt", container);
        // The dialog is set up here, before the content view is returned, because
        // requestWindowFeature has to come before the dialog's content is set.
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A touch outside the window does not dismiss it; the close button calls dismiss instead.
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        if (window != null) {
            // Replaces the default dialog window background with a transparent one, so only the
            // inflated layout draws.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        // Inflated with a null root, so the root's layout parameters are not resolved against any
        // parent.
        View parent = inflater.inflate(R.layout.dialog_house_publish_waka_prompt, null);
        parent.findViewById(R.id.image_close).setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 427662772462558161L;

            @Override
            public void onClick(View v) {
                FlashChange localFlashChange = $flashChange;
                if (localFlashChange != null) {
                    localFlashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The TASMDispatcher call receives the click before dismiss runs.
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        parent.findViewById(R.id.text_button_make).setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -9029699868420201531L;

            @Override
            public void onClick(View v) {
                FlashChange localFlashChange = $flashChange;
                if (localFlashChange != null) {
                    localFlashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // An implicit VIEW intent on a fixed address; when no app can handle it,
                // startActivity throws ActivityNotFoundException.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri contentUrl = Uri.parse("https://www.waka.life/app/download");
                intent.setData(contentUrl);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.house.publish.view.dialog.Dialog4WAKAPrompt");
        return parent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // Tracing starts before super.onCreate, so the superclass work falls inside the traced
        // span.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("onPause.()V", this);
            return;
        }
        // The pause is reported before super.onPause, along with whether the fragment is still
        // visible at that moment.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }


    @Override
    public void onResume() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("onResume.()V", this);
            return;
        }
        // Begin and end calls bracket super.onResume so the timing covers the superclass work;
        // onStart follows the same pattern.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.house.publish.view.dialog.Dialog4WAKAPrompt");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.house.publish.view.dialog.Dialog4WAKAPrompt");
    }

    @Override
    public void onStart() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("onStart.()V", this);
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.house.publish.view.dialog.Dialog4WAKAPrompt");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.house.publish.view.dialog.Dialog4WAKAPrompt");
    }

    /**
     * Each super$ method calls only the superclass version, skipping this class's $flashChange
     * check and its NBS calls.
     */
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

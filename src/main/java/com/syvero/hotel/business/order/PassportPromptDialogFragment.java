/*
 * Full-screen dialog fragment that shows a prompt layout with one button, which dismisses it.
 * onCreateView inflates the layout, wires the button and returns the view. onCreate, onStart,
 * onResume and onPause wrap the parent lifecycle calls with NBS fragment-session calls. Each
 * method first checks the static $flashChange and forwards its call there with a signature string
 * when it is set, while the super$ methods reach the parent implementations directly.
 */
package com.syvero.hotel.business.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;

@NBSInstrumented
public class PassportPromptDialogFragment extends FullScreenDialogFragment {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3441795278899017797L;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }
        // The begin and end calls pass both the runtime class name from getClass() and a fixed
        // class-name string, so both are reported around the inflation.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.hotel.business.order.PassportPromptDialogFragment", container);
        // attachToRoot is false, so container only supplies layout parameters and the returned
        // view is attached by the dialog machinery.
        View view = inflater.inflate(2131493283, container, false);
        // This assumes the inflated layout contains the view. If it does not, findViewById returns
        // null and setOnClickListener throws.
        View okBtn = view.findViewById(2131296907);
        okBtn.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5995350147009152473L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                // The enter and exit calls bracket the handler so the click is recorded, and
                // dismiss runs between them.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The dispatcher receives this listener, the clicked view and a descriptor of
                // onClick before the dialog closes.
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Resolves to the enclosing fragment's dismiss, which closes the dialog.
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.hotel.business.order.PassportPromptDialogFragment");
        return view;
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
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPause.()V", this);
            return;
        }
        // Reports whether the fragment was visible at the moment of pausing, before the parent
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
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.hotel.business.order.PassportPromptDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.hotel.business.order.PassportPromptDialogFragment");
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        // The session is marked started before the parent onStart runs and closed with
        // fragmentStartEnd after it.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.hotel.business.order.PassportPromptDialogFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.hotel.business.order.PassportPromptDialogFragment");
    }

    /**
     * These methods call the parent lifecycle methods directly, without the $flashChange check or
     * the NBS calls.
     */
    @Override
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

/*
 * Shows the virtual payment panel in a full-screen dialog and keeps it in step with choices made
 * on other screens. setData and setOnVirtualPayListener store their values in fields and also push
 * them to the panel if it already exists, and onCreateView pushes the stored values to the panel
 * it finds. This lets the caller set them before or after the dialog is shown. onRedEnvelopeResult
 * and onPrepayCardResult take a result code and intent from the red envelope and prepay card
 * screens, replace the matching list in the stored VirtualPayInfo, and then redraw through
 * refreshAfterSelection.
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
import com.syvero.hotel.business.order.model.VirtualPayInfo;
import com.syvero.hotel.common.widget.VirtualPayPanel;

@NBSInstrumented
public class VirtualPayDialogFragment extends FullScreenDialogFragment {
    // Hot-fix hook: when set, calls are forwarded to the patch.
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7150742613363761177L;
    /**
     * Null until onCreateView runs, so every push to it is guarded and the setters also work
     * earlier.
     */
    private VirtualPayPanel payPanel;
    /**
     * The result handlers change this object's lists directly and then push the same object to the
     * panel again.
     */
    private VirtualPayInfo payInfo;
    /**
     * Kept alongside payInfo so that every redraw uses the amount last given to setData.
     */
    private float payAmount;
    private VirtualPayPanel.VirtualPayListener payListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.hotel.business.order.VirtualPayDialogFragment", container);
        View root = inflater.inflate(2131494560, container, false);
        // Closes the dialog without calling the listener.
        root.findViewById(2131296907).setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -7570531322850865597L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                } else {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    VirtualPayDialogFragment.this.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            }
        });
        this.payPanel = (VirtualPayPanel) root.findViewById(2131303644);
        // The panel gets the pay info and amount last given to setData.
        this.payPanel.setVirtualPayInfo(this.payInfo, this.payAmount);
        this.payPanel.setOnVirtualPayListener(this.payListener);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.hotel.business.order.VirtualPayDialogFragment");
        return root;
    }

    /**
     * Creates an empty dialog. Everything it shows comes from setData and setOnVirtualPayListener.
     */
    public static VirtualPayDialogFragment newInstance() {
        return new VirtualPayDialogFragment();
    }

    /**
     * Stored for onCreateView, and handed to the panel at once if the view already exists.
     */
    public void setOnVirtualPayListener(VirtualPayPanel.VirtualPayListener listener) {
        this.payListener = listener;
        if (payPanel != null) {
            payPanel.setOnVirtualPayListener(listener);
        }
    }

    /** The discounts offered and the amount they may cover; shown at once when the panel exists. */
    public void setData(VirtualPayInfo payInfo, float payAmount) {
        this.payInfo = payInfo;
        this.payAmount = payAmount;
        if (payPanel != null) {
            payPanel.setVirtualPayInfo(payInfo, payAmount);
        }
    }

    /** The red envelopes picked on RedEnvelopListActivity replace the offered ones; the host is told. */
    @SuppressWarnings("unchecked")
    public void onRedEnvelopeResult(int resultCode, android.content.Intent data) {
        // A result other than RESULT_OK, a missing intent, or no pay info yet leaves the stored
        // lists unchanged and skips the refresh.
        if (resultCode != android.app.Activity.RESULT_OK || data == null || payInfo == null) {
            return;
        }
        // The whole list is replaced. If the extra is absent, getSerializableExtra returns null
        // and the list becomes null.
        payInfo.Promos = (java.util.List<VirtualPayInfo.PromoSimpleInfo>) data.getSerializableExtra(RedEnvelopListActivity.RED_ENVELOP_LIST);
        refreshAfterSelection();
    }

    /** The prepay cards picked on PrepayCardList4BookingActivity replace the offered ones; the host is told. */
    @SuppressWarnings("unchecked")
    public void onPrepayCardResult(int resultCode, android.content.Intent data) {
        if (resultCode != android.app.Activity.RESULT_OK || data == null || payInfo == null) {
            return;
        }
        // Same as for red envelopes, but read under the literal key "prepayCardList".
        payInfo.PrepayCards = (java.util.List<VirtualPayInfo.PrepayCardSimpleInfo>) data.getSerializableExtra("prepayCardList");
        refreshAfterSelection();
    }

    /**
     * Redraws with the updated info and the unchanged amount, then calls onPanelRefreshed. Each
     * step is skipped while its target is null.
     */
    private void refreshAfterSelection() {
        if (payPanel != null) {
            payPanel.setVirtualPayInfo(payInfo, payAmount);
        }
        if (payListener != null) {
            payListener.onPanelRefreshed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // Instrumentation calls wrap this fragment callback, as in onPause, onResume and onStart.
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
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.hotel.business.order.VirtualPayDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.hotel.business.order.VirtualPayDialogFragment");
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.hotel.business.order.VirtualPayDialogFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.hotel.business.order.VirtualPayDialogFragment");
    }

    /**
     * The super$ methods call the superclass lifecycle methods directly, bypassing this class's
     * overrides and their hand-off and instrumentation.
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

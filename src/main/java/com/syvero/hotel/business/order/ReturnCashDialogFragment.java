/*
 * Full-screen dialog that tells the user how much cash is returned, shown with the money unit, and
 * closes when its one button is pressed. The amount lives in a field that setCashAmount writes.
 * onCreateView reads it when building the view, and setCashAmount also rewrites the text if the
 * view already exists, so callers may set it before or after showing. The lifecycle overrides wrap
 * the superclass calls in fragment instrumentation, and the super$ methods reach the superclass
 * versions directly.
 */
package com.syvero.hotel.business.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;

import unnamed.StringUtils;

/**
 * Desc: 提示获得返现的对话框
 */
@NBSInstrumented
public class ReturnCashDialogFragment extends FullScreenDialogFragment {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3847398803462851701L;
    private TextView amountText;
    /**
     * Amount shown in the dialog; it stays 0 if setCashAmount is never called.
     */
    private float cashAmount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (null != change) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }
        // The begin and end session calls bracket the whole view creation, so the end call has to
        // come just before the return.
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.syvero.hotel.business.order.ReturnCashDialogFragment",  container);
        View contentView = inflater.inflate(R.layout.td_order_submit_dialog_return_cash, container, false);
        contentView.findViewById(R.id.back_to_home_page).setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 9118504112076938079L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (null != change) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Closes only this dialog; the qualified this targets the fragment rather than the
                // anonymous listener.
                ReturnCashDialogFragment.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        amountText = (TextView) contentView.findViewById(R.id.return_cash_amount);
        // The money-unit string resource is placed before StringUtils.formatDecimal of the amount,
        // with 2 as the precision argument; setCashAmount builds the same text.
        amountText.setText(getResources().getString(R.string.unit_money) + StringUtils.formatDecimal(cashAmount, 2));
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.syvero.hotel.business.order.ReturnCashDialogFragment");
        return contentView;
    }

    public void setCashAmount(float cashAmount) {
        FlashChange change = $flashChange;
        if (null != change) {
            change._access$dispatch("a.(F)V", this, cashAmount);
            return;
        }

        this.cashAmount = cashAmount;
        // Before onCreateView the amount is only stored, and onCreateView picks it up later; after
        // it, the text is updated in place.
        if (null != amountText) {
            amountText.setText(getResources().getString(R.string.unit_money) + StringUtils.formatDecimal(this.cashAmount, 2));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (null != change) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onPause() {
        FlashChange change = $flashChange;
        if (null != change) {
            change._access$dispatch("onPause.()V", this);
            return;
        }
        // Records whether the fragment is visible before the superclass pauses it.
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (null != change) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        // Resume and start are each bracketed by begin and end session calls around the superclass
        // work.
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.syvero.hotel.business.order.ReturnCashDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.syvero.hotel.business.order.ReturnCashDialogFragment");
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (null != change) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.syvero.hotel.business.order.ReturnCashDialogFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.syvero.hotel.business.order.ReturnCashDialogFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        FlashChange change = $flashChange;
        if (null != change) {
            change._access$dispatch("setUserVisibleHint.(Z)V", this, isVisibleToUser);
            return;
        }
        // The hint goes to instrumentation first, then to the superclass.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * These super$ methods call the superclass lifecycle methods directly, skipping the dispatch
     * check and the session hooks.
     */
    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

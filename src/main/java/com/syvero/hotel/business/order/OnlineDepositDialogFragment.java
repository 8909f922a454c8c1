/*
 * Shows a full-screen dialog with an online deposit amount and a control that dismisses it. The
 * amount reaches the screen by two paths: onCreateView formats the stored field when it inflates
 * the layout, and setAmount rewrites the text itself once amountView exists, so the caller may set
 * the amount at any point. Apart from the super$ methods, each method first checks the static
 * $flashChange hook and hands the whole call to it when set; otherwise the lifecycle overrides
 * wrap the superclass call in NBSFragmentSession or NBSTraceEngine calls.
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

import unnamed.StringUtils;

@NBSInstrumented
public class OnlineDepositDialogFragment extends FullScreenDialogFragment
{
    // Hot-fix hook; when set, calls are routed through it
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 216273840937207963L;
    /**
     * Stays null until onCreateView runs, which is how setAmount tells whether to update live
     * text.
     */
    private TextView amountView;
    /**
     * Used only at view creation. It defaults to 0, and a value passed to setAmount after
     * inflation is also stored here.
     */
    private float amount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // With a hook installed, the hook returns the view and the inflation, listener and
        // NBSFragmentSession calls below are all skipped.
        FlashChange change = $flashChange;
        if (change != null)
        {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.hotel.business.order.OnlineDepositDialogFragment", container);

        // Passing false keeps the view unattached, as the fragment adds the returned view to its
        // container itself.
        View view = inflater.inflate(2131493263, container, false);
        // Clicking this view only dismisses the dialog; the listener's own $flashChange hook can
        // reroute that click independently of the fragment.
        view.findViewById(2131296894).setOnClickListener(new View.OnClickListener()
        {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 404698972077986012L;

            @Override
            public void onClick(View v)
            {
                FlashChange change = $flashChange;
                if (change != null)
                {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                // Enter comes before the dispatcher call and the dismiss, exit after, so the
                // recorded click spans both.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                OnlineDepositDialogFragment.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        amountView = (TextView) view.findViewById(2131296475);
        // If setAmount has not run, amount is still 0 and that is what is shown; setAmount formats
        // with the same arguments, so both paths look alike.
        amountView.setText(StringUtils.format(amount, 2));

        // Just before the return, so each begin call above gets its matching end call when the
        // view is built normally.
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.hotel.business.order.OnlineDepositDialogFragment");
        return view;
    }

    /**
     * Works before or after onCreateView, since it touches amountView only once that field is
     * assigned.
     */
    public void setAmount(float amount)
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            // The float is boxed because the hook takes objects.
            change._access$dispatch("a.(F)V", this, new Float(amount));
            return;
        }
        // The value is always kept until onCreateView reads it, and a live view is also updated
        // in place.
        this.amount = amount;
        if (amountView != null)
        {
            amountView.setText(StringUtils.format(amount, 2));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // Tracing starts before the superclass onCreate and the end mark follows it, so the span
        // covers that call.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause()
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            change._access$dispatch("onPause.()V", this);
            return;
        }
        // Visibility is read before the superclass pause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume()
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        // Begin and end calls bracket the superclass onResume, both tagged with the class name.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.hotel.business.order.OnlineDepositDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.hotel.business.order.OnlineDepositDialogFragment");
    }

    @Override
    public void onStart()
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        // Same bracketing as onResume, around the superclass onStart.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.hotel.business.order.OnlineDepositDialogFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.hotel.business.order.OnlineDepositDialogFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            change._access$dispatch("setUserVisibleHint.(Z)V", this, new Boolean(isVisibleToUser));
            return;
        }
        // The hint is reported before the superclass receives it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * This and the other super$ methods reach the superclass directly, with no hook check and no
     * NBSFragmentSession or NBSTraceEngine calls.
     */
    @Override
    public void super$onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    public void super$onPause()
    {
        super.onPause();
    }

    public void super$onResume()
    {
        super.onResume();
    }

    public void super$onStart()
    {
        super.onStart();
    }

    public void super$setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
    }
}

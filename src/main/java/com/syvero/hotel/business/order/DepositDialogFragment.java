/*
 * Shows a full-screen dialog with a deposit amount and a control that dismisses it. setAmount may
 * run before or after the view exists: the value is kept in a field that onCreateView reads when
 * it inflates the layout, and once amountView is assigned, later calls also rewrite the text
 * directly. Apart from the super$ methods, each method first checks the static $flashChange hook
 * and hands the whole call to it when set; otherwise the lifecycle overrides wrap the superclass
 * call in NBSFragmentSession or NBSTraceEngine calls.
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
public class DepositDialogFragment extends FullScreenDialogFragment
{
    // Hot-fix hook; when set, calls are routed through it
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8945616062710618432L;
    /**
     * Null until onCreateView assigns it; setAmount tests it to tell whether there is a view to
     * update.
     */
    private TextView amountView;
    /**
     * Holds the last amount given to setAmount, before or after the view was inflated. It is read
     * when the view is created, and stays 0 if setAmount was never called first.
     */
    private float amount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // With a hook installed, the hook builds and returns the view, so nothing below runs,
        // including the NBSFragmentSession begin and end calls.
        FlashChange change = $flashChange;
        if (change != null)
        {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.hotel.business.order.DepositDialogFragment", container);

        // Passing false leaves the view unattached, since the fragment adds the returned view to
        // its container itself.
        View view = inflater.inflate(2131493261, container, false);
        // The listener only dismisses the dialog; it has its own $flashChange hook, separate from
        // the fragment's, so a click can be rerouted on its own.
        view.findViewById(2131296894).setOnClickListener(new View.OnClickListener()
        {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6128083326114906528L;

            @Override
            public void onClick(View v)
            {
                FlashChange change = $flashChange;
                if (change != null)
                {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                // The enter and exit calls bracket the dispatcher call and the dismiss, so the
                // recorded click event spans the dismissal.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                DepositDialogFragment.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        amountView = (TextView) view.findViewById(2131296475);
        // Shows the stored amount, which is still 0 if setAmount has not run; setAmount passes the
        // same arguments to StringUtils.format, so both paths render a value alike.
        amountView.setText(StringUtils.format(amount, 2));

        // Placed just before the return so each begin call above is matched by an end call when
        // the view is built normally.
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.hotel.business.order.DepositDialogFragment");
        return view;
    }

    /**
     * May be called before or after onCreateView; it touches the view only once amountView has
     * been assigned.
     */
    public void setAmount(float amount)
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            // The hook takes objects, so the float is boxed before dispatch.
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
        // Tracing starts before the superclass onCreate and the end mark follows it, so the
        // recorded span covers that call.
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
        // The visibility passed is read before the superclass pause runs.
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
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.hotel.business.order.DepositDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.hotel.business.order.DepositDialogFragment");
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
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.hotel.business.order.DepositDialogFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.hotel.business.order.DepositDialogFragment");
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
        // The hint is reported before it is handed to the superclass.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * This and the other super$ methods call the superclass directly, with no hook check and no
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

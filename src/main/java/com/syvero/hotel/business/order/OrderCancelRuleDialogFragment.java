/*
 * Shows a full-screen dialog listing cancellation rules in two forms: model objects handed to a
 * UnitDetailCancelRuleView with its header hidden, and strings joined into one block of text.
 * setRules may run before or after the view exists; before, both lists wait in fields for
 * onCreateView, and after, the models go straight to the live view while the strings are stored
 * and re-joined by buildRulesText. Apart from the super$ methods, each method first checks the
 * static $flashChange hook and hands the whole call to it when set.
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
import com.syvero.hotel.business.product.model.HouseCancelRulesModel;
import com.syvero.hotel.business.product.widget.UnitDetailCancelRuleView;

import java.util.List;

import unnamed.CollectionUtils;

@NBSInstrumented
public class OrderCancelRuleDialogFragment extends FullScreenDialogFragment
{
    // Hot-fix hook; when set, calls are routed through it
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1488836703302058583L;
    /**
     * Read only by onCreateView; setRules writes it only while cancelRuleView is still null.
     */
    private List<HouseCancelRulesModel> houseCancelRules;
    /**
     * Replaced on every setRules call and read by buildRulesText; it is null until setRules runs.
     */
    private List<String> cancelRuleTexts;
    /**
     * Both view fields stay null until onCreateView assigns them, and setRules tests them to
     * choose between storing and updating.
     */
    private UnitDetailCancelRuleView cancelRuleView;
    private TextView cancelRuleText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            // With a hook installed, the hook returns the view and none of the code below runs.
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.hotel.business.order.OrderCancelRuleDialogFragment", container);

        // Passing false leaves the view unattached, since the fragment adds the returned view to
        // its container itself.
        View view = inflater.inflate(2131493264, container, false);
        // The listener only dismisses the dialog and has its own $flashChange hook, separate from
        // the fragment's.
        view.findViewById(2131296894).setOnClickListener(new View.OnClickListener()
        {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1503322892304408417L;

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
                // recorded click spans the dismissal.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                OrderCancelRuleDialogFragment.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        cancelRuleView = (UnitDetailCancelRuleView) view.findViewById(2131296767);
        cancelRuleText = (TextView) view.findViewById(2131301730);

        // The header is hidden before any data is set; the second setData argument is null here
        // and in setRules alike.
        cancelRuleView.hideHeader();
        // Gets the list setRules stored before inflation, or null if setRules has not run.
        cancelRuleView.setData(houseCancelRules, null);
        // The views are assigned before this call, so a setRules call made later updates them in
        // place.
        cancelRuleText.setText(buildRulesText());

        // Just before the return, so the begin call above is matched when the view is built
        // normally.
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.hotel.business.order.OrderCancelRuleDialogFragment");
        return view;
    }

    /**
     * May be called before or after onCreateView; each list is handled according to whether its
     * view already exists.
     */
    public void setRules(List<HouseCancelRulesModel> houseCancelRules, List<String> cancelRuleTexts)
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            change._access$dispatch("a.(Ljava/util/List;Ljava/util/List;)V", this, houseCancelRules, cancelRuleTexts);
            return;
        }
        // A live view receives the models directly and the field keeps its earlier value; without
        // a view they are stored for onCreateView.
        if (cancelRuleView != null)
        {
            cancelRuleView.setData(houseCancelRules, null);
        } else
        {
            this.houseCancelRules = houseCancelRules;
        }

        // The strings are stored either way, because buildRulesText reads this field rather than
        // the argument.
        this.cancelRuleTexts = cancelRuleTexts;
        if (cancelRuleText != null)
        {
            cancelRuleText.setText(buildRulesText());
        }
    }

    /**
     * Joins cancelRuleTexts with a newline between entries and none after the last: for the list
     * A, B, C the loop appends A, newline, B, newline, C. When CollectionUtils.isNotEmpty reports
     * false, the loop is skipped and the empty string is returned.
     */
    private String buildRulesText()
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            return (String) change._access$dispatch("a.()Ljava/lang/String;", this);
        }
        StringBuilder builder = new StringBuilder();

        if (CollectionUtils.isNotEmpty(cancelRuleTexts))
        {
            // Size is read once; with a single entry i equals size - 1 on the first pass, so no
            // newline is added.
            int size = cancelRuleTexts.size();
            for (int i = 0; i < size; i++)
            {
                String text = cancelRuleTexts.get(i);
                builder.append(text);
                if (i != size - 1)
                {
                    builder.append("\n");
                }
            }
        }

        return builder.toString();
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
        // Tracing starts before the superclass onCreate and the end mark follows it.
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
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.hotel.business.order.OrderCancelRuleDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.hotel.business.order.OrderCancelRuleDialogFragment");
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
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.hotel.business.order.OrderCancelRuleDialogFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.hotel.business.order.OrderCancelRuleDialogFragment");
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

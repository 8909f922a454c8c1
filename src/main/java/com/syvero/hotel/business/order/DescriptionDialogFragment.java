/*
 * Shows a full-screen dialog with a title, a body text and a control that dismisses it.
 * newInstance builds it by putting both strings into the fragment's arguments under extra_title
 * and extra_content, and onCreateView reads them back from there when it inflates the layout, so
 * no fields hold the text. Apart from the super$ methods, each method first checks the static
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
import com.syvero.tav.R;

@NBSInstrumented
public class DescriptionDialogFragment extends FullScreenDialogFragment
{
    // Hot-fix hook; when set, calls are routed through it
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 101949615055355920L;

    /**
     * Keeps the strings in the arguments Bundle rather than fields, so they stay with the fragment
     * when Android re-creates it and still reach onCreateView. Null strings are stored as given.
     */
    public static DescriptionDialogFragment newInstance(String location, String description)
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            // Static, so no instance is handed to the hook; the two strings are its only
            // arguments.
            return (DescriptionDialogFragment) change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Lcom/syvero/hotel/business/order/DescriptionDialogFragment;", location, description);
        }
        DescriptionDialogFragment dialog = new DescriptionDialogFragment();
        Bundle args = new Bundle();
        // These keys must match the ones read in onCreateView; if one side changes alone,
        // getString there returns null instead of the text.
        args.putString("extra_title", location);
        args.putString("extra_content", description);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            // With a hook installed, the hook builds and returns the view and none of the code
            // below runs, including the NBSFragmentSession begin and end calls.
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.hotel.business.order.DescriptionDialogFragment", container);

        // Passing false leaves the view unattached, because the fragment adds the returned view to
        // its container itself.
        View view = inflater.inflate(2131493262, container, false);
        // The listener only dismisses the dialog and carries its own $flashChange hook, separate
        // from the fragment's.
        view.findViewById(2131296894).setOnClickListener(new View.OnClickListener()
        {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4262164712483967577L;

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
                DescriptionDialogFragment.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The two ids come from different R classes; both views must exist in the inflated layout,
        // since the results are used without a null check.
        TextView titleView = (TextView) view.findViewById(R.id.title);
        TextView contentView = (TextView) view.findViewById(com.syvero.tutui.R.id.content);

        // Relies on arguments set by newInstance; a fragment made with the plain constructor has
        // no arguments to read here.
        Bundle bundle = getArguments();
        titleView.setText(bundle.getString("extra_title"));
        contentView.setText(bundle.getString("extra_content"));

        // Sits just before the return so the begin call above is always matched when the view is
        // built normally.
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.hotel.business.order.DescriptionDialogFragment");
        return view;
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
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.hotel.business.order.DescriptionDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.hotel.business.order.DescriptionDialogFragment");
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
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.hotel.business.order.DescriptionDialogFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.hotel.business.order.DescriptionDialogFragment");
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

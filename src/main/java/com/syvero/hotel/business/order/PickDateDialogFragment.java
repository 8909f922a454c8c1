/*
 * Shows a full-screen list of dates and reports the one tapped to a listener. Callers create it
 * with newInstance, supply dates, the selected date, a title and an optional format through
 * setData, and register a DateSelectListener. updateViews pushes that stored state into the title
 * and adapter only once the views exist, so setData works whether it is called before or after
 * onCreateView. Tapping an item passes its date to the listener and dismisses the dialog, while
 * the close view dismisses it without a callback. Each method defers to $flashChange when it is
 * set.
 */
package com.syvero.hotel.business.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.tav.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import unnamed.DateListAdapter;

/**
 * 选择日期的弹框
 */
@NBSInstrumented
public class PickDateDialogFragment
        extends FullScreenDialogFragment
        implements AdapterView.OnItemClickListener
{
    /**
     * Takes no arguments, so all data arrives later through setData.
     */
    public static PickDateDialogFragment newInstance() {
        if ($flashChange != null) {
            return (PickDateDialogFragment) $flashChange._access$dispatch("c.()Lcom/syvero/hotel/business/order/PickDateDialogFragment;");
        }
        return new PickDateDialogFragment();
    }

    private ListView listView;
    private DateListAdapter adapter;
    private TextView titleView;
    /**
     * dates, selectedDate, dateFormat and title hold what setData last supplied, so onCreateView
     * can apply them when the view is created later.
     */
    private List<Date> dates;
    private Date selectedDate;
    /**
     * Receives the tapped date; it may stay null, in which case a tap only dismisses the dialog.
     */
    private DateSelectListener listener;
    private SimpleDateFormat dateFormat;
    private String title;

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1684363737196342865L;

    public PickDateDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if ($flashChange != null) {
            View view = (View) $flashChange._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
            return view;
        } else {
            NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.syvero.hotel.business.order.PickDateDialogFragment", container);
            View view = inflater.inflate(2131493284, container, false);
            // This view only dismisses the dialog; no date reaches the listener.
            view.findViewById(2131296907).setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -1273471943513889336L;

                @Override
                public void onClick(View v) {
                    if ($flashChange != null) {
                        $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    } else {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        TASMDispatcher.dispatchVirtualMethod(this, v,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        PickDateDialogFragment.this.dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }
            });

            titleView = (TextView) view.findViewById(R.id.title);
            // listView is assigned before updateViews runs, and updateViews treats it as the sign
            // that the views exist.
            listView = (ListView) view.findViewById(com.syvero.tutui.R.id.listView);
            listView.setOnItemClickListener(this);
            // A fresh adapter is made each time the view is created, so the updateViews call below
            // re-applies the stored setData values to it.
            adapter = new DateListAdapter(context);
            listView.setAdapter(adapter);
            this.updateViews();
            NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.syvero.hotel.business.order.PickDateDialogFragment");
            return view;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", this, parent, view, Integer.valueOf(position), Long.valueOf(id));
        } else {
            NBSActionInstrumentation.onItemClickEnter(view, position, this);
            TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
                    "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
            // The date is looked up in the adapter by position, so it reflects the list last given
            // through setData.
            Date date = adapter.getDate(position);

            if (listener != null) {
                // The listener runs before dismiss, while the fragment is still showing.
                listener.onDatePicked(date);
            }

            dismiss();
            NBSActionInstrumentation.onItemClickExit();
        }
    }

    public void setData(List<Date> dates, Date selected, String title) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Ljava/util/List;Ljava/util/Date;Ljava/lang/String;)V", this, dates, selected, title);
        } else {
            // Delegates with a null format; how a null format is handled is left to
            // DateListAdapter.
            this.setData(dates, selected, title, (SimpleDateFormat)null);
        }
    }

    public void setData(List<Date> dates, Date selected, String title, SimpleDateFormat format) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Ljava/util/List;Ljava/util/Date;Ljava/lang/String;Ljava/text/SimpleDateFormat;)V", this, dates, selected, title, format);
        } else {
            // The values are stored first so a later onCreateView can apply them; updateViews
            // applies them now only if the views already exist.
            this.dates = dates;
            this.selectedDate = selected;
            this.title = title;
            this.dateFormat = format;
            this.updateViews();
        }
    }

    private void updateViews() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("d.()V", this);
        } else if (this.listView != null) {
            this.titleView.setText(this.title);
            this.adapter.setDates(this.dates, this.selectedDate, this.dateFormat);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns callbacks off.
     */
    public void setOnDateSelectedListener(DateSelectListener listener) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Lcom/syvero/hotel/business/order/PickDateDialogFragment$a;)V", this, listener);
        } else {
            this.listener = listener;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
        } else {
            NBSTraceEngine.startTracingInFragment(this.getClass().getName());
            super.onCreate(savedInstanceState);
            NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
        }
    }

    @Override
    public void onPause() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onPause.()V", this);
        } else {
            // The pause is reported with the current isVisible value before the superclass pause
            // runs.
            NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
            super.onPause();
        }
    }

    @Override
    public void onResume() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onResume.()V", this);
        } else {
            NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.syvero.hotel.business.order.PickDateDialogFragment");
            super.onResume();
            NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.syvero.hotel.business.order.PickDateDialogFragment");
        }
    }

    @Override
    public void onStart() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onStart.()V", this);
        } else {
            NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.syvero.hotel.business.order.PickDateDialogFragment");
            super.onStart();
            NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.syvero.hotel.business.order.PickDateDialogFragment");
        }
    }

    /**
     * The super$ methods call the superclass directly, skipping dispatch and the fragment-session
     * calls.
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

    /**
     * Called once per tapped item, just before the dialog dismisses; the close view never calls
     * it.
     */
    public interface DateSelectListener
    {
        void onDatePicked(Date date);
    }
}

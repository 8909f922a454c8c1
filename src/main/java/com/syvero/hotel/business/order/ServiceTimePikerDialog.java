/*
 * Shows a full-screen list of days for choosing a service date and reports the tapped day to a
 * listener. The caller creates the dialog with newInstance, then gives it a range and a
 * preselected day through setDates and a DateSelectListener through setDateSelectListener.
 * setDates may come before or after the view exists: populateDays only fills the list once
 * timeListView is set, and onCreateView calls it again. onAttach keeps the context used to build
 * the ServiceDateAdapter, and onItemClick looks up the day at the tapped position, passes it on
 * and closes the dialog.
 */
package com.syvero.hotel.business.order;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.tutui.R;
import com.syvero.widget.dialog.BaseDialogFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.ServiceDateAdapter;

@NBSInstrumented
public class ServiceTimePikerDialog extends BaseDialogFragment implements AdapterView.OnItemClickListener {
    // Hot-fix hook: when set, calls are forwarded to the patch.
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1735070408524501760L;
    /**
     * Both range bounds are inclusive. Together with selectedDate they are set only through
     * setDates.
     */
    private Date startDate;
    private Date endDate;
    private Date selectedDate;
    private ListView timeListView;
    /**
     * Optional; a tap with no listener set still closes the dialog.
     */
    private DateSelectListener dateSelectListener;
    private ServiceDateAdapter timeAdapter;
    /**
     * Saved in onAttach, which runs before onCreateView, where the adapter is built from it.
     */
    private Context context;

    /**
     * Receives the day tapped in the list. It is not called when the dialog is closed with its
     * close button.
     */
    public interface DateSelectListener {
        void onDateSelected(Date date);
    }

    public static ServiceTimePikerDialog newInstance() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ServiceTimePikerDialog) change._access$dispatch("a.()Lcom/syvero/hotel/business/order/ServiceTimePikerDialog;");
        }
        return new ServiceTimePikerDialog();
    }

    @Override
    public void onAttach(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttach.(Landroid/content/Context;)V", this, context);
            return;
        }
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        Window window = getDialog().getWindow();
        // Feature 1 removes the title bar. It is requested before super.onActivityCreated because
        // the superclass sets the dialog's content there, and window features cannot be requested
        // after content is set.
        window.requestFeature(1);
        super.onActivityCreated(savedInstanceState);
        // A transparent background and match-parent width and height let the inflated layout cover
        // the whole screen.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(-1, -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.hotel.business.order.ServiceTimePikerDialog", container);
        View root = inflater.inflate(2131493286, container, false);
        // This button dismisses the dialog without calling the listener.
        root.findViewById(2131296907).setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5026283856055119428L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                } else {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    ServiceTimePikerDialog.this.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            }
        });
        this.timeListView = (ListView) root.findViewById(R.id.listView);
        this.timeListView.setOnItemClickListener(this);
        // populateDays below applies any range that setDates stored before the view existed.
        this.timeAdapter = new ServiceDateAdapter(this.context);
        this.timeListView.setAdapter(this.timeAdapter);
        populateDays();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.hotel.business.order.ServiceTimePikerDialog");
        return root;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", this, adapterView, view, new Integer(position), new Long(id));
            return;
        }
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        TASMDispatcher.dispatchVirtualMethod(this, adapterView, view, Integer.valueOf(position), Long.valueOf(id),
                "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
        // The position indexes the adapter's day list built in populateDays, which runs in
        // ascending date order.
        Date date = this.timeAdapter.getDate(position);
        if (this.dateSelectListener != null) {
            this.dateSelectListener.onDateSelected(date);
        }
        // Dismisses after every tap, whether or not a listener is set.
        dismiss();
        NBSActionInstrumentation.onItemClickExit();
    }

    /**
     * Stores the range and the preselected day, and refreshes the list at once if the view already
     * exists. Before that, onCreateView applies them.
     */
    public void setDates(Date start, Date end, Date default_) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/Date;Ljava/util/Date;Ljava/util/Date;)V", this, start, end, default_);
            return;
        }
        this.startDate = start;
        this.endDate = end;
        this.selectedDate = default_;
        populateDays();
    }

    private void populateDays() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
        } else if (this.timeListView != null) {
            // One entry per day from the start date to the end date, inclusive.
            List<Date> timeList = new ArrayList();
            // Stepping from the start keeps its time of day, so the end is compared at that time.
            // For example, a start of day 1 at 10:00 and an end of day 3 at 09:00 give day 1 and
            // day 2 only, because day 3 at 10:00 is past the end. An end before the start gives an
            // empty list.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(this.startDate);
            while (calendar.getTimeInMillis() <= this.endDate.getTime()) {
                timeList.add(calendar.getTime());
                // Field 5 is Calendar.DATE, so each step adds one day. Each getTime call returns a
                // new Date, so the list entries share no state.
                calendar.add(5, 1);
            }
            // The preselected day is handed to the adapter along with the list. It is not checked
            // against the range here.
            this.timeAdapter.setDates(timeList, this.selectedDate);
        }
    }

    /**
     * May be set at any time, because onItemClick reads the field only when a day is tapped.
     */
    public void setDateSelectListener(DateSelectListener dateSelectListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/business/order/ServiceTimePikerDialog$a;)V", this, dateSelectListener);
            return;
        }
        this.dateSelectListener = dateSelectListener;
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
        // Instrumentation calls wrap this fragment callback, as in onResume, onStart and onCreate.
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
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.hotel.business.order.ServiceTimePikerDialog");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.hotel.business.order.ServiceTimePikerDialog");
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.hotel.business.order.ServiceTimePikerDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.hotel.business.order.ServiceTimePikerDialog");
    }

    /**
     * The super$ methods call the superclass lifecycle methods directly, bypassing this class's
     * overrides and their hand-off and instrumentation.
     */
    public void super$onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    public void super$onAttach(Context context) {
        super.onAttach(context);
    }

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

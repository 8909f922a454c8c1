/*
 * Shows a full-screen calendar dialog for choosing a date range between two bounds and reports the
 * chosen range to a CalendarResultListener. newInstance stores the bounds in the arguments, and
 * onCreateView reads them back and calls initCalendar. initCalendar pushes the single-mode flag
 * and the bounds into SyveroCalendarFilterView and registers this dialog as its date listener.
 * When the calendar reports a range, the callback receives it and the dialog closes; the confirm
 * button also closes the dialog, while the clear button only empties the selection. Apart from the
 * constructor and the super$ methods, each method forwards to $flashChange when it is set and
 * returns.
 */
package com.syvero.hotel.business.profile.collect;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.widget.filtercalendar.SyveroCalendarFilterView;
import com.syvero.tutui.R;
import com.syvero.widget.dialog.BaseDialogFragment;

import java.util.Date;

import unnamed.CalendarResultListener;
import unnamed.CityPickerLauncher;

@NBSInstrumented
public class CollectDateDialog extends BaseDialogFragment implements View.OnClickListener, SyveroCalendarFilterView.OnFilterDateListener {
    // Hot-patch hook: when set, calls are forwarded to the loaded patch
    public static transient volatile FlashChange $flashChange;

    private SyveroCalendarFilterView calendarView;
    private View confirmButton;
    private View clearButton;
    private CalendarResultListener callback;
    private Date minDate;
    private Date maxDate;
    /**
     * Saved in onAttach and cast to BaseActivity in onClick, so the hosting context must be a
     * BaseActivity or the cast throws ClassCastException.
     */
    private Context context;
    /**
     * Read only in initCalendar during onCreateView, so setSingleMode must be called before the
     * dialog's view is created to have any effect.
     */
    private boolean singleMode = false;

    /**
     * Leaves the arguments unset, yet onCreateView calls getArguments() without a null check, so
     * instances have to come from newInstance.
     */
    public CollectDateDialog() {
    }

    /**
     * 创建新实例
     */
    public static CollectDateDialog newInstance(Date minDate, Date maxDate) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CollectDateDialog) change._access$dispatch("a.(Ljava/util/Date;Ljava/util/Date;)Lcom/syvero/hotel/business/profile/collect/CollectDateDialog;",
                    minDate, maxDate);
        }
        // Either date may be null; it is stored as a Serializable, cast back to Date in
        // onCreateView and passed unchanged to calendarView.setDate.
        CollectDateDialog dialog = new CollectDateDialog();
        Bundle args = new Bundle();
        args.putSerializable("minDate", minDate);
        args.putSerializable("maxDate", maxDate);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * 设置结果返回监听器
     */
    public void setCallback(CalendarResultListener selectListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lbqo;)V", this, selectListener);
            return;
        }
        // A null listener is allowed: onDateRangeSelected checks it before the call and dismisses
        // the dialog either way.
        this.callback = selectListener;
    }

    @Override
    public void onAttach(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttach.(Landroid/content/Context;)V", this, context);
            return;
        }
        // The context is kept only after the superclass has attached the fragment.
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                    this, inflater, container, savedInstanceState);
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.syvero.hotel.business.profile.collect.CollectDateDialog", container);
        View view = inflater.inflate(R.layout.globe_dialog_calendarfilter, container, false);
        calendarView = (SyveroCalendarFilterView) view.findViewById(R.id.calendarFilterView);
        confirmButton = view.findViewById(R.id.btnConfirm);
        clearButton = view.findViewById(R.id.btnClear);

        minDate = (Date) getArguments().getSerializable("minDate");
        maxDate = (Date) getArguments().getSerializable("maxDate");

        initCalendar();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.syvero.hotel.business.profile.collect.CollectDateDialog");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // requestFeature has to come before super.onActivityCreated, which gives the dialog its
        // content view; Android throws if a window feature is requested after content has been
        // added.
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE); // 去除title
        super.onActivityCreated(savedInstanceState);
        window.setBackgroundDrawable(new ColorDrawable(0)); // 去除边框
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT); // 宽度充满
        window.setWindowAnimations(R.style.dialogAnim); // 设置动画
    }

    public void setSingleMode(boolean singleMode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Z)V", this, new Boolean(singleMode));
            return;
        }
        this.singleMode = singleMode;
    }

    /**
     * Single mode is set before the bounds, and refreshCalendar runs after both, so the redraw
     * uses the final settings. The buttons are wired even when calendarView is null.
     */
    private void initCalendar() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        if (calendarView != null) {
            calendarView.setSingleMode(singleMode);
            calendarView.setDate(minDate, maxDate);
            calendarView.refreshCalendar();
            calendarView.setOnFiltertDateListener(this);
        }
        confirmButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
    }

    /**
     * Confirm reports action 1 to CityPickerLauncher and closes the dialog without calling the
     * callback. Clear reports action 2 and empties the calendar selection, and the dialog stays
     * open.
     */
    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (v == confirmButton) {
            CityPickerLauncher.onDateDialogAction((BaseActivity) context, 1);
            dismiss();
        } else if (v == clearButton) {
            CityPickerLauncher.onDateDialogAction((BaseActivity) context, 2);
            calendarView.clearSelection();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Called by calendarView through the listener registered in initCalendar. The range is passed
     * on exactly as received, and the dialog then closes, so a completed selection ends the dialog
     * without the confirm button.
     */
    @Override
    public void onDateRangeSelected(Date minDate, Date maxDate) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDateRangeSelected.(Ljava/util/Date;Ljava/util/Date;)V", this, minDate, maxDate);
            return;
        }
        if (callback != null) {
            callback.onCalendarResultBack(minDate, maxDate);
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // Tracing starts before super.onCreate and the end call follows it, so the base-class
        // creation is traced.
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
        // Visibility is read and reported before super.onPause runs.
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
        // The begin and end reports enclose super.onResume, and onStart brackets super.onStart the
        // same way.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.syvero.hotel.business.profile.collect.CollectDateDialog");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.syvero.hotel.business.profile.collect.CollectDateDialog");
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                        "com.syvero.hotel.business.profile.collect.CollectDateDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.syvero.hotel.business.profile.collect.CollectDateDialog");
    }

    /**
     * These call the BaseDialogFragment lifecycle directly, skipping the $flashChange check, so
     * the base behavior can be reached without re-entering the overrides above.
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

    public static final long serialVersionUID = -8685426712911596396L;

}

/*
 * Full-screen dialog that shows a DatePickerView limited to a date range and passes the confirmed
 * date to a listener. Callers set the mode, the preselected date and the listener before the view
 * is built. onCreateView then inflates the layout, wires the close, cancel and confirm buttons,
 * and computes the range from today at midnight. Mode 1 gives a range ending yesterday, and any
 * other mode gives one around the current month. Each method defers to the static $flashChange
 * hook when it is set, and lifecycle methods wrap their superclass call in NBS fragment tracing.
 */
package com.syvero.pms.dialogfragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.pms.widget.DatePickerView;
import com.syvero.widget.dialog.BaseDialogFragment;

import java.util.Calendar;
import java.util.Date;

import unnamed.R;

@NBSInstrumented
public class DatePickerDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3702266693999942308L;
    private View cancelButton;
    private View closeButton;
    private View confirmButton;
    private DatePickerView datePicker;
    private OnDateSelectedListener listener;
    /**
     * A value of 1 selects the past-only range, and every other value, including the default 0,
     * selects the range around the current month. It is read only in onCreateView, so a later
     * change does not move a range that is already built.
     */
    private int mode = 0;
    /**
     * Held here so that a date set before the view exists can be applied once the picker is
     * created.
     */
    private Date selectedDate;

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        Window window = getDialog().getWindow();
        // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before the dialog's content
        // is set, which DialogFragment does inside super.onActivityCreated, or requestFeature
        // throws.
        window.requestFeature(1);
        super.onActivityCreated(bundle);
        // A transparent background plus MATCH_PARENT width and height make the window fill the
        // screen, leaving all drawing to the inflated layout.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(-1, -1);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, layoutInflater, viewGroup, bundle);
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.pms.dialogfragment.DatePickerDialogFragment", viewGroup);
        View inflate = layoutInflater.inflate(R.layout.pms_order_dialog_fragment_date_picker, viewGroup, false);
        this.closeButton = inflate.findViewById(R.id.closeBtn);
        this.closeButton.setOnClickListener(this);
        this.cancelButton = inflate.findViewById(R.id.cancelBtn);
        this.cancelButton.setOnClickListener(this);
        this.confirmButton = inflate.findViewById(R.id.confirmBtn);
        this.confirmButton.setOnClickListener(this);
        this.datePicker = new DatePickerView(getContext());
        ((ViewGroup) inflate.findViewById(R.id.container)).addView(this.datePicker);
        Date date;
        Date time;
        Calendar instance = Calendar.getInstance();
        // Calendar fields 11 to 14 are hour of day, minute, second and millisecond, so both ends
        // of the range fall on midnight.
        instance.set(11, 0);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        if (this.mode == 1) {
            // Range ends yesterday and starts on the first day of the month 14 months earlier
            instance.add(5, -1);
            time = instance.getTime();
            instance.add(2, -14);
            instance.set(5, 1);
            date = instance.getTime();
        } else {
            // Range starts on the first day of the month 7 months back and spans 15 months
            instance.add(2, -7);
            // The day is set to 1 before adding months so the addition never clamps a 29th to
            // 31st. From the first of month m-7, adding 15 gives the first of m+8, and subtracting
            // a day gives the last day of m+7: seven full months on each side of the current one.
            instance.set(5, 1);
            date = instance.getTime();
            instance.add(2, 15);
            instance.add(5, -1);
            time = instance.getTime();
        }
        this.datePicker.setRange(date, time);
        // Applies any date that setSelectedDate stored before the picker existed.
        this.datePicker.setSelection(this.selectedDate);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.pms.dialogfragment.DatePickerDialogFragment");
        return inflate;
    }

    public void setSelectedDate(Date date) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/Date;)V", this, date);
            return;
        }
        this.selectedDate = date;
        // Before onCreateView the picker is null, so the date is only stored here and gets applied
        // when the view is built.
        DatePickerView datePickerView = this.datePicker;
        if (datePickerView != null) {
            datePickerView.setSelection(date);
        }
    }

    /**
     * Must be called before onCreateView, since the range is computed only there.
     */
    public void setMode(int mode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(I)V", this, new Integer(mode));
            return;
        }
        this.mode = mode;
    }

    public void setListener(OnDateSelectedListener onDateSelectedListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/pms/dialogfragment/DatePickerDialogFragment$a;)V", this, onDateSelectedListener);
            return;
        }
        // Without a listener, confirm leaves the dialog open and reports nothing.
        this.listener = onDateSelectedListener;
    }

    @Override
    public void onClick(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        View view2 = this.closeButton;
        // Close and cancel both dismiss without notifying the listener.
        if (view == view2 || view == this.cancelButton) {
            dismiss();
        } else if (view == this.confirmButton) {
            Date selectedDate2 = this.datePicker.getSelectedDate();
            // The listener gets the picker's current selection, not the selectedDate field. The
            // dialog closes on confirm only when both the selection and the listener are non-null;
            // otherwise the tap is ignored.
            if (selectedDate2 != null && this.listener != null) {
                this.listener.onDateSelected(selectedDate2);
                dismiss();
            }
        }
        // This closes the click event opened at the top of the method and runs on every path past
        // the hook check.
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(bundle);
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
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.pms.dialogfragment.DatePickerDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.pms.dialogfragment.DatePickerDialogFragment");
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.pms.dialogfragment.DatePickerDialogFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.pms.dialogfragment.DatePickerDialogFragment");
    }

    /**
     * The super$ methods run the BaseDialogFragment versions directly, without the hook check or
     * tracing.
     */
    public void super$onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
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

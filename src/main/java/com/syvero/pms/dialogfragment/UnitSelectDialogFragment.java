/*
 * Shows a full-screen dialog that lists units through a UnitSelectAdapter, with a select-all row
 * and a confirm button, and reports a changed selection to an OnUnitsSelectedListener. Callers
 * pass all units and the preselected ones through setUnits, and a listener through setListener,
 * either before or after the view exists. showUnitsIfReady gives the lists to the adapter only
 * once both the view and allUnits are present. The adapter's selection callback updates the
 * select-all icon and the confirm button's label and enabled state. Select-all and confirm clicks
 * go through this fragment's onClick and record Tracker events. Most methods first hand their call
 * to the static $flashChange hook when it is set.
 */
package com.syvero.pms.dialogfragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.pms.model.PMSUnit;
import com.syvero.widget.dialog.BaseDialogFragment;

import java.util.Iterator;
import java.util.List;

import unnamed.R;
import unnamed.Tracker;
import unnamed.UnitSelectAdapter;
import unnamed.UnitSelectEvent;

/**
 * Dialog for picking a subset of units. The result goes to the listener only when it differs from
 * the selection passed in through setUnits(List, List).
 */
@NBSInstrumented
public class UnitSelectDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Static hook: while it is null every method runs its own body, and once set, calls are
     * redirected to it with a signature string and the arguments.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2551705059163010178L;
    /**
     * Stored in onAttach and used to build the adapter and for Tracker calls, so it is null before
     * attach.
     */
    private Context context;
    /**
     * Assigned only at the end of onCreateView; showUnitsIfReady treats a non-null value as
     * meaning the view, adapter and buttons are ready.
     */
    private View rootView;
    private View selectAllView;
    private ImageView allCheckbox;
    private ListView listView;
    private UnitSelectAdapter adapter;
    private Button confirmButton;
    private OnUnitsSelectedListener listener;
    /**
     * allUnits must be set before the adapter gets any data. selectedUnits is both the starting
     * selection and the baseline that confirmSelection compares against, and it may be null.
     */
    private List<PMSUnit> allUnits;
    private List<PMSUnit> selectedUnits;

    public UnitSelectDialogFragment() {
    }

    /**
     * Static accessors that the anonymous selection callback uses to reach the private views. They
     * return whatever the fields hold at call time, so both return null until onCreateView assigns
     * them.
     */
    public static ImageView getAllCheckbox(UnitSelectDialogFragment fragment) {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (ImageView) flashChange._access$dispatch("a.(Lcom/syvero/pms/dialogfragment/UnitSelectDialogFragment;)Landroid/widget/ImageView;", new Object[]{fragment}) : fragment.allCheckbox;
    }

    public static Button getConfirmButton(UnitSelectDialogFragment fragment) {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (Button) flashChange._access$dispatch("b.(Lcom/syvero/pms/dialogfragment/UnitSelectDialogFragment;)Landroid/widget/Button;", new Object[]{fragment}) : fragment.confirmButton;
    }

    @Override
    public void onAttach(Context context) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onAttach.(Landroid/content/Context;)V", new Object[]{this, context});
        } else {
            super.onAttach(context);
            // Kept for the adapter and Tracker, which run after attach.
            this.context = context;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        // As in the guide dialog, FEATURE_NO_TITLE (1) is requested before super.onActivityCreated
        // installs the content. The transparent background and the MATCH_PARENT size are applied
        // after it.
        Window window = this.getDialog().getWindow();
        window.requestFeature(1);
        super.onActivityCreated(savedInstanceState);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(-1, -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (View) flashChange._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.syvero.pms.dialogfragment.UnitSelectDialogFragment", container);
        // Inflated with a null parent, so the root's layout params are not applied from any
        // parent; the window is sized in onActivityCreated instead.
        View root = inflater.inflate(R.layout.pms_order_dialog_fragment_unit_select, (ViewGroup) null);
        View closeBtn = root.findViewById(R.id.closeBtn);
        // The close button only dismisses: the listener is not called and no Tracker event is
        // recorded.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8771172242206007907L;

            @Override
            public void onClick(View v) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                UnitSelectDialogFragment.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        this.selectAllView = root.findViewById(R.id.selectAll);
        // selectAllView and confirmButton share this fragment as their click listener, and onClick
        // tells them apart by identity.
        this.selectAllView.setOnClickListener(this);
        this.allCheckbox = (ImageView)root.findViewById(R.id.allCheckbox);
        this.listView = (ListView)root.findViewById(R.id.listView);
        this.adapter = new UnitSelectAdapter(this.context, new UnitSelectAdapter.OnSelectionChangedListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 813955909309791708L;

            @Override
            public void onSelectionChanged(boolean isAll, int selectCount) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("a.(ZI)V", new Object[]{this, isAll, selectCount});
                } else {
                    // Example: with 3 of 5 units chosen, isAll is false, so the icon shows
                    // unchecked, the label contains 3 and the button is enabled. With 0 chosen the
                    // button is disabled, so an empty selection cannot be confirmed.
                    if (isAll) {
                        UnitSelectDialogFragment.getAllCheckbox(UnitSelectDialogFragment.this).setImageResource(R.drawable.pms_order_ic_checked);
                    } else {
                        UnitSelectDialogFragment.getAllCheckbox(UnitSelectDialogFragment.this).setImageResource(R.drawable.pms_order_ic_unchecked);
                    }

                    // The label text is built around selectCount, so it changes with every
                    // selection change.
                    UnitSelectDialogFragment.getConfirmButton(UnitSelectDialogFragment.this).setText("查看" + selectCount + "个房型");
                    UnitSelectDialogFragment.getConfirmButton(UnitSelectDialogFragment.this).setEnabled(selectCount > 0);
                }
            }
        });
        this.listView.setAdapter(this.adapter);
        // Assigned after the adapter is created but before showUnitsIfReady first gives the
        // adapter data, so the callback's getConfirmButton finds the button.
        this.confirmButton = (Button) root.findViewById(R.id.confirmBtn);
        this.confirmButton.setOnClickListener(this);
        // Set last so that a non-null rootView means every view and the adapter are already in
        // place.
        this.rootView = root;
        // Covers the case where data arrived through setUnits(List, List) before the view existed.
        this.showUnitsIfReady();
        View view = root;
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.syvero.pms.dialogfragment.UnitSelectDialogFragment");
        return view;
    }

    /**
     * May be called before or after the view is created. The private showUnitsIfReady() pushes the data only once
     * both are present. selectedUnits may be null here; confirmSelection() then treats the confirmed selection as
     * changed.
     */
    public void setUnits(List<PMSUnit> allUnits, List<PMSUnit> selectedUnits) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Ljava/util/List;Ljava/util/List;)V", new Object[]{this, allUnits, selectedUnits});
        } else {
            // The lists are stored on every call, so a later call replaces both of them.
            this.allUnits = allUnits;
            this.selectedUnits = selectedUnits;
            // Before onCreateView, rootView is null and this only stores the lists; after it, the
            // adapter gets the new lists at once.
            this.showUnitsIfReady();
        }
    }

    /**
     * With no listener, confirm still dismisses and records Submit, but reports nothing.
     */
    public void setListener(OnUnitsSelectedListener listener) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/syvero/pms/dialogfragment/UnitSelectDialogFragment$a;)V", new Object[]{this, listener});
        } else {
            this.listener = listener;
        }
    }

    // Pushes the units into the list once both the view and the data are present
    private void showUnitsIfReady() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.()V", new Object[]{this});
        } else if (this.rootView != null && this.allUnits != null) {
            this.adapter.setUnits(this.allUnits, this.selectedUnits);
        }
    }

    @Override
    public void onClick(View v) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
        } else {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            // Identity checks: a click from any other view does nothing except the enter and exit
            // calls.
            if (v == this.selectAllView) {
                this.selectAll();
            } else if (v == this.confirmButton) {
                this.confirmSelection();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    private void selectAll() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("b.()V", new Object[]{this});
        } else {
            // The All event is recorded after the adapter has been told to select every unit.
            this.adapter.selectAll();
            Tracker.track(this.context, UnitSelectEvent.All);
        }
    }

    private void confirmSelection() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("c.()V", new Object[]{this});
        } else {
            // Only notify the listener when the selection actually changed
            if (this.listener != null && (this.selectedUnits == null || !this.sameUnits(this.selectedUnits, this.adapter.getSelectedUnits()))) {
                this.listener.onUnitsSelected(this.adapter.getSelectedUnits());
            }

            // Dismissal and the Submit event happen whether or not the listener was called.
            this.dismiss();
            Tracker.track(this.context, UnitSelectEvent.Submit);
        }
    }

    // True when both lists hold the same units
    private boolean sameUnits(List<PMSUnit> list1, List<PMSUnit> list2) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("b.(Ljava/util/List;Ljava/util/List;)Z", new Object[]{this, list1, list2})).booleanValue();
        } else if (list1.size() != list2.size()) {
            return false;
        } else {
            Iterator iterator = list2.iterator();
            PMSUnit unit;
            do {
                // The loop returns true once list2 is exhausted, and falls out to false at the
                // first unit of list2 that list1 lacks.
                if (!iterator.hasNext()) {
                    return true;
                }

                unit = (PMSUnit) iterator.next();
            } while (list1.contains(unit));

            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
        } else {
            // Tracing starts before super.onCreate and the end mark follows it, so the traced span
            // includes the parent's onCreate.
            NBSTraceEngine.startTracingInFragment(this.getClass().getName());
            super.onCreate(savedInstanceState);
            NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
        }
    }

    @Override
    public void onPause() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onPause.()V", new Object[]{this});
        } else {
            // The pause is reported before super.onPause, together with the current visibility.
            NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
            super.onPause();
        }
    }

    @Override
    public void onResume() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onResume.()V", new Object[]{this});
        } else {
            // The resume begin and end marks bracket the parent's onResume.
            NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.syvero.pms.dialogfragment.UnitSelectDialogFragment");
            super.onResume();
            NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.syvero.pms.dialogfragment.UnitSelectDialogFragment");
        }
    }

    @Override
    public void onStart() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onStart.()V", new Object[]{this});
        } else {
            // The start marks bracket the parent's onStart.
            NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.syvero.pms.dialogfragment.UnitSelectDialogFragment");
            super.onStart();
            NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.syvero.pms.dialogfragment.UnitSelectDialogFragment");
        }
    }

    /**
     * Public pass-throughs to the parent lifecycle methods, named super$ plus the method name, so
     * code outside the class can reach the parent implementation.
     */
    public void super$onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void super$onAttach(Context context) {
        super.onAttach(context);
    }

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
     * Receives the adapter's selection at confirm time, but only when it differs from the starting
     * selection or no starting selection was given.
     */
    public interface OnUnitsSelectedListener {
        void onUnitsSelected(List<PMSUnit> selectedUnits);
    }
}

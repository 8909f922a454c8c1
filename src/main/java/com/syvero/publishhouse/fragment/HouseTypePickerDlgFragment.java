/*
 * Shows a full-screen dialog that lists house type options and reports the one the user taps.
 * Callers hand in the options, the current selection and a listener. These are kept in fields and
 * pushed into the list adapter once the view exists: setupViews does this during onCreateView, and
 * setHouseTypes does it afterwards. A tap marks the row, passes the adapter's option at that
 * position to the listener and dismisses the dialog, while the close icon only dismisses. Every
 * method except the super$ pass-throughs first checks its own class's static $flashChange field;
 * when it is set, the method hands its arguments there and returns that result instead of running
 * its body.
 */
package com.syvero.publishhouse.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.widget.dialog.BaseDialogFragment;
import com.syvero.widget.sectionListView.AmazingListView;

import java.util.ArrayList;
import java.util.List;

import com.syvero.publishhouse.basedata.FieldOption;
import unnamed.HouseTypeAdapter;
import unnamed.R;

@NBSInstrumented
public class HouseTypePickerDlgFragment extends BaseDialogFragment {
    // Hot-patch hook: when set, method calls are routed to the patch instead.
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1305305881767731946L;
    /**
     * Activity captured in onAttach and used only to build the adapter, so it must be set before
     * onCreateView runs, which the fragment lifecycle provides.
     */
    private Context context;
    private ImageView closeButton;
    private AmazingListView listView;
    /**
     * Option to show as chosen. It reaches the adapter only in updateAdapter, so changing it after
     * the list is built shows nothing until setHouseTypes runs again.
     */
    private FieldOption selectedHouseType;
    /**
     * May stay null; the tap handler checks for that before calling it.
     */
    private HouseTypeSelectListener listener;
    private View rootView;
    /**
     * Starts as an empty list rather than null, so setupViews can fill the adapter even if
     * setHouseTypes was never called.
     */
    private List<FieldOption> houseTypes = new ArrayList();
    private HouseTypeAdapter adapter;

    /**
     * Static accessors that the anonymous tap handler in setupViews uses to read the listener and
     * adapter of its enclosing fragment.
     */
    public static HouseTypeSelectListener getListener(HouseTypePickerDlgFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (HouseTypeSelectListener) change._access$dispatch("a.(Lcom/syvero/publishhouse/fragment/HouseTypePickerDlgFragment;)Lcom/syvero/publishhouse/fragment/HouseTypePickerDlgFragment$a;",
                    fragment);
        }
        return fragment.listener;
    }

    public static HouseTypeAdapter getAdapter(HouseTypePickerDlgFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (HouseTypeAdapter) change._access$dispatch("b.(Lcom/syvero/publishhouse/fragment/HouseTypePickerDlgFragment;)Ldut;",
                    fragment);
        }
        return fragment.adapter;
    }

    /**
     * Only stores the value; it is applied on the next updateAdapter, so call it before the dialog
     * builds its view or before setHouseTypes.
     */
    public void setSelectedHouseType(FieldOption houseType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ldvn;)V", this, houseType);
            return;
        }
        this.selectedHouseType = houseType;
    }

    @Override
    public void onAttach(Activity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttach.(Landroid/app/Activity;)V", this, activity);
            return;
        }
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                    this, inflater, container, savedInstanceState);
        }
        // The begin and end instrumentation calls bracket inflation and view setup; new
        // view-building work belongs between them.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.publishhouse.fragment.HouseTypePickerDlgFragment", container);
        // attachToRoot is false because the dialog fragment places the returned view into its
        // dialog itself.
        this.rootView = inflater.inflate(R.layout.publish_house_type_picker, container, false);
        this.closeButton = (ImageView) this.rootView.findViewById(R.id.header_left_close);
        this.listView = (AmazingListView) this.rootView.findViewById(R.id.lv_house_type);
        // setupViews uses closeButton and listView, so it must come after the two lookups above.
        setupViews();
        View view = this.rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.publishhouse.fragment.HouseTypePickerDlgFragment");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.dialog_bottom_animations);
        // requestFeature has to run before super.onActivityCreated, which sets the inflated view
        // as the dialog's content; requesting a window feature after content is set throws.
        window.requestFeature(1);
        super.onActivityCreated(savedInstanceState);
        // With the background cleared and both layout dimensions set to -1 (match parent), the
        // window spans the whole screen and the inflated layout alone decides what is drawn.
        window.setBackgroundDrawable(null);
        window.setLayout(-1, -1);
    }

    /**
     * Keeps the caller's list object in the field. Once the fragment is added, the adapter is
     * refreshed at once; otherwise setupViews picks up the stored list when the view is built.
     */
    public void setHouseTypes(List<FieldOption> houseTypes) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/List;)V", this, houseTypes);
            return;
        }
        this.houseTypes = houseTypes;
        if (isAdded()) {
            updateAdapter();
        }
    }

    /**
     * Builds the adapter from context, wires the tap and close handlers, then fills the adapter
     * with whatever options and selection are stored so far.
     */
    private void setupViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        this.adapter = new HouseTypeAdapter(this.context);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6039520172052458525L;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", this,
                            adapterView, view, new Integer(position), new Long(id));
                    return;
                }
                // The enter and exit instrumentation calls wrap the whole handler; the exit call
                // is reached only if nothing in between throws.
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                TASMDispatcher.dispatchVirtualMethod(this, adapterView, view, Integer.valueOf(position), Long.valueOf(id),
                        "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
                // Only this row's views change (the check icon is shown and the title turns
                // orange). The adapter's selected option is not updated, and the dialog closes
                // right after.
                view.findViewById(R.id.iv_item_selected).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.tv_title)).setTextColor(Color.parseColor("#FF9645"));
                // Without a listener, the tap still marks the row and closes the dialog. The
                // reported option is the adapter's entry at the tapped position, so it comes from
                // the list last pushed by updateAdapter.
                if (HouseTypePickerDlgFragment.getListener(HouseTypePickerDlgFragment.this) != null) {
                    HouseTypePickerDlgFragment.getListener(HouseTypePickerDlgFragment.this)
                            .onHouseTypeSelected(HouseTypePickerDlgFragment.getAdapter(HouseTypePickerDlgFragment.this).getHouseType(position));
                }
                // dismiss follows the callback, so the listener runs while the dialog is still
                // showing.
                HouseTypePickerDlgFragment.this.dismiss();
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        // Closing with this icon dismisses without calling the listener.
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8372617076109916094L;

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
                HouseTypePickerDlgFragment.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Runs last, so the adapter is already attached to the list when it gets its data.
        updateAdapter();
    }

    /**
     * Both the selection and the list are handed over before notifyDataSetChanged, so the redraw
     * sees both new values.
     */
    private void updateAdapter() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        this.adapter.setSelectedHouseType(this.selectedHouseType);
        this.adapter.setHouseTypes(this.houseTypes);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Only stored and read again at tap time, so it can be set or replaced before or after the
     * dialog is shown.
     */
    public void setListener(HouseTypeSelectListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/publishhouse/fragment/HouseTypePickerDlgFragment$a;)V", this, listener);
            return;
        }
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroyView.()V", this);
            return;
        }
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // Tracing starts before super.onCreate and the end marker follows it, so the superclass
        // work falls inside the traced span.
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
        // Reports the pause together with the current visibility before the superclass pause runs.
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
        // The resume begin and end markers bracket super.onResume, in the same way as onStart
        // below.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.publishhouse.fragment.HouseTypePickerDlgFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.publishhouse.fragment.HouseTypePickerDlgFragment");
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.publishhouse.fragment.HouseTypePickerDlgFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.publishhouse.fragment.HouseTypePickerDlgFragment");
    }

    /**
     * The super$ methods call the superclass lifecycle versions directly, skipping this class's
     * overrides along with their $flashChange check and instrumentation.
     */
    public void super$onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    public void super$onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public void super$onDestroyView() {
        super.onDestroyView();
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
     * Receives the option chosen by a tap; it is not called when the dialog is closed with the
     * close icon.
     */
    public interface HouseTypeSelectListener {
        void onHouseTypeSelected(FieldOption houseType);
    }
}

/*
 * Presents a full-screen, bottom-animated dialog listing house type options and reports the one
 * the user taps. The caller supplies data through setHouseTypes, setSelectedType and setListener,
 * and onAttach keeps the context for later use. onCreateView inflates the picker and calls
 * setupViews, which builds a fresh HouseTypeAdapter, wires the row and close-button clicks, and
 * pushes the stored list and selection into the adapter through refreshAdapter. A row tap
 * highlights that row, passes its FieldOption to the listener if one is set and dismisses the
 * dialog, while the close icon only dismisses. Every method except the super$ bridges and the
 * interface first checks the static $flashChange and, when it is set, forwards the call instead of
 * running its own body.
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
import android.view.WindowManager;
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

import unnamed.R;
import com.syvero.publishhouse.basedata.FieldOption;
import unnamed.HouseTypeAdapter;

@NBSInstrumented
public class HouseTypeModelDlgFragment extends BaseDialogFragment {
    public static transient volatile FlashChange $flashChange;
    /**
     * Starts as an empty list so refreshAdapter has data even if setHouseTypes is never called.
     * setHouseTypes replaces the reference without copying, so the caller's later edits to that
     * list appear on the next refresh.
     */
    private List<FieldOption> houseTypes = new ArrayList<>();
    /**
     * Null until setSelectedType is called. It reaches the adapter only through refreshAdapter, so
     * setting it on a shown dialog changes nothing until the next setHouseTypes or view rebuild.
     */
    private FieldOption selectedType;
    private AmazingListView listView;
    private ImageView closeButton;
    /**
     * Captured in onAttach, which runs before onCreateView, so setupViews has a Context when it
     * builds the adapter.
     */
    private Context context;
    private View rootView;
    /**
     * May stay null; the row click then skips the callback and only dismisses.
     */
    private HouseTypeSelectListener listener;
    /**
     * Null until setupViews runs in onCreateView, and replaced each time the view is rebuilt.
     * setHouseTypes relies on this null check to avoid refreshing before the adapter exists.
     */
    private HouseTypeAdapter adapter;
    public static final long serialVersionUID = -4766887268443299797L;

    // Static accessors used by the anonymous listeners
    public static HouseTypeSelectListener getListener(HouseTypeModelDlgFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (HouseTypeSelectListener) change._access$dispatch("a.(Lcom/syvero/publishhouse/fragment/HouseTypeModelDlgFragment;)Lcom/syvero/publishhouse/fragment/HouseTypeModelDlgFragment$a;", fragment);
        } else {
            return fragment.listener;
        }

    }

    /**
     * Gives the row listener the adapter, so it can look up the FieldOption at the tapped
     * position.
     */
    public static HouseTypeAdapter getAdapter(HouseTypeModelDlgFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (HouseTypeAdapter) change._access$dispatch("b.(Lcom/syvero/publishhouse/fragment/HouseTypeModelDlgFragment;)Lduq;", fragment);
        } else {
            return fragment.adapter;
        }

    }

    /**
     * Only stores the option. For the adapter to mark it, call this before the view is built, or
     * before setHouseTypes on a dialog already shown.
     */
    public void setSelectedType(FieldOption selectedType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ldvn;)V", this, selectedType);
        } else {
            this.selectedType = selectedType;

        }
    }

    @Override
    public void onAttach(Activity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttach.(Landroid/app/Activity;)V", this, activity);
        } else {
            super.onAttach(activity);
            // Kept because setupViews needs a Context to construct the adapter; it is set only
            // through this Activity overload.
            context = activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }
        /*****agent_fragment_or_activity_annotation***Start_Flag****/
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.publishhouse.fragment.HouseTypeModelDlgFragment", container);
        /*****agent_fragment_or_activity_annotation***END_Flag****/
        rootView = inflater.inflate(R.layout.publish_house_type_model_picker, container, false);
        // Both views must be found before setupViews, which attaches the adapter and listeners to
        // them.
        closeButton = (ImageView) rootView.findViewById(R.id.header_left_close_type);
        listView = (AmazingListView) rootView.findViewById(R.id.lv_house_type_dialog);
        setupViews();
        /*****agent_fragment_or_activity_annotation***Start_Flag****/
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.publishhouse.fragment.HouseTypeModelDlgFragment");
        /*****agent_fragment_or_activity_annotation***END_Flag****/
        return rootView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", this, savedInstanceState);
        } else {
            // The animation and the no-title feature are set before super.onActivityCreated,
            // because a later requestFeature throws once the dialog has its content view. The null
            // background and MATCH_PARENT size come after, so the picker fills the whole window
            // without the default dialog frame.
            Window window = getDialog().getWindow();
            window.setWindowAnimations(R.style.dialog_bottom_animations);
            window.requestFeature(Window.FEATURE_NO_TITLE);
            super.onActivityCreated(savedInstanceState);
            window.setBackgroundDrawable(null);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    public void setHouseTypes(List<FieldOption> houseTypes) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/List;)V", this, houseTypes);
        } else {
            this.houseTypes = houseTypes;
            // isAdded can be true before onCreateView has built the adapter, so the adapter is
            // checked as well and the refresh is otherwise left to setupViews.
            if (isAdded() && adapter != null)
                refreshAdapter();
        }
    }

    private void setupViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
        } else {
            // A new adapter is made on every view build, so the list and selection must be pushed
            // into it again; the refreshAdapter call at the end does that.
            adapter = new HouseTypeAdapter(context);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 8105203924898923718L;

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        // Position and id are boxed because the forwarding call takes objects.
                        change._access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", this, parent, view, new Integer(position), new Long(id));
                    } else {
                        NBSActionInstrumentation.onItemClickEnter(view, position, this);
                        TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
                                "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
                        // The check icon and the orange title are applied straight to the clicked
                        // row view, not to adapter state, so a rebuilt list does not keep them.
                        ImageView typeImg = (ImageView) view.findViewById(R.id.iv_item_selected);
                        typeImg.setVisibility(View.VISIBLE);
                        TextView textView = (TextView) view.findViewById(R.id.tv_title);
                        textView.setTextColor(Color.parseColor("#FF9645"));
                        // The listener is fetched twice through the static accessor. The option
                        // comes from the adapter at the same position the list reported.
                        if (getListener(HouseTypeModelDlgFragment.this) != null)
                            getListener(HouseTypeModelDlgFragment.this).onHouseTypeSelected(getAdapter(HouseTypeModelDlgFragment.this).getHouseType(position));
                        // Dismiss comes after the callback, so the listener runs while the
                        // fragment is still attached.
                        dismiss();
                        NBSActionInstrumentation.onItemClickExit();
                    }
                }
            });
            closeButton.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -2902997269077138961L;

                @Override
                public void onClick(View v) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    } else {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        TASMDispatcher.dispatchVirtualMethod(this, v,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        // Unlike a row tap, closing reports nothing to the listener.
                        dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }
            });
            // Pushes whatever setHouseTypes and setSelectedType stored before the view existed.
            refreshAdapter();
        }

    }

    private void refreshAdapter() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
        } else {
            // The selection is set before the list, and both before notifyDataSetChanged, so one
            // redraw shows both. The adapter must already exist; setupViews and the guarded
            // setHouseTypes are the only callers.
            adapter.setSelectedHouseType(selectedType);
            adapter.setHouseTypes(houseTypes);
            adapter.notifyDataSetChanged();
        }

    }

    public void setListener(HouseTypeSelectListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/publishhouse/fragment/HouseTypeModelDlgFragment$a;)V", this, listener);
        } else {
            // Held only in this field, not in the arguments, so an instance the system recreates
            // has no listener until it is set again.
            this.listener = listener;
        }
    }

    @Override
    public void onDestroyView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroyView.()V", this);
        } else {
            super.onDestroyView();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        // No setCancelable(false) here, unlike the example picture dialog, so back and outside
        // touches can close this one without any callback.
        super.onCreate(savedInstanceState);
        /*****agent_fragment_or_activity_annotation***Start_Flag****/
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
        /*****agent_fragment_or_activity_annotation***END_Flag****/
    }

    @Override
    public void onPause() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPause.()V", this);
            return;
        }
        /*****agent_fragment_or_activity_annotation***Start_Flag****/
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
        /*****agent_fragment_or_activity_annotation***END_Flag****/
        super.onPause();
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        /*****agent_fragment_or_activity_annotation***Start_Flag****/
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.publishhouse.fragment.HouseTypeModelDlgFragment");
        /*****agent_fragment_or_activity_annotation***END_Flag****/
        super.onResume();

        /*****agent_fragment_or_activity_annotation***Start_Flag****/
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.publishhouse.fragment.HouseTypeModelDlgFragment");
        /*****agent_fragment_or_activity_annotation***END_Flag****/
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.publishhouse.fragment.HouseTypeModelDlgFragment");
        super.onStart();
        /*****agent_fragment_or_activity_annotation***Start_Flag****/
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.publishhouse.fragment.HouseTypeModelDlgFragment");
        /*****agent_fragment_or_activity_annotation***END_Flag****/
    }

    /**
     * These bridges let outside code reach the BaseDialogFragment versions directly. The normal
     * names on this instance would reach the overrides above, with their forwarding check,
     * instead.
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
     * Receives the FieldOption at the tapped row just before the dialog dismisses. It is not
     * called when the close icon, back key or an outside touch closes the dialog.
     */
    public interface HouseTypeSelectListener {
        void onHouseTypeSelected(FieldOption houseType);
    }
}

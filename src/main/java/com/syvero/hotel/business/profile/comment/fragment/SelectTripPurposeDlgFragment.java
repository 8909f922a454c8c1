/*
 * Shows a full-screen dialog where the user picks a trip purpose from a grid. newInstance stores
 * the current trip type in the arguments and onCreate reads it back. onCreateView finds the header
 * and the grid, then calls setupGrid and setupHeader. setupGrid builds a TripPurposeAdapter that
 * is marked with the current type and filled from CommentTextUtils.tripPurposes, and tapping a
 * cell passes that cell's item to the TripTypeListener and dismisses the dialog. The header's
 * close button dismisses the dialog without calling the listener, and each method defers to the
 * static $flashChange hook when it is set.
 */
package com.syvero.hotel.business.profile.comment.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.model.SubmitOrderCommentModelContent;
import com.syvero.tutui.R;
import com.syvero.widget.dialog.BaseDialogFragment;

import unnamed.CommentTextUtils;
import unnamed.TripPurposeAdapter;

@NBSInstrumented
public class SelectTripPurposeDlgFragment extends BaseDialogFragment {
    /**
     * When non-null, every method here hands its call to this object's _access$dispatch and skips
     * its own body. It is shared by all instances.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6647822496871918559L;
    private GridView gridView;
    /**
     * The selection passed in by the caller; it is used only to mark the matching item through
     * adapter.setSelectedTripType.
     */
    private String tripType;
    /**
     * Precondition: it must be set before a grid cell is tapped, because the item-click handler
     * calls it without a null check.
     */
    private TripTypeListener tripTypeListener;
    private Context context;
    private TJCommonHeader header;

    private TripPurposeAdapter adapter;


    /**
     * These static accessors return private fields and are called from the anonymous item-click
     * listener in setupGrid; like every other method, each first defers to the hook.
     */
    public static TripPurposeAdapter getAdapter(SelectTripPurposeDlgFragment selectTripPurposeDlgFragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TripPurposeAdapter) change._access$dispatch("a.(Lcom/syvero/hotel/business/profile/comment/fragment/SelectTripPurposeDlgFragment;)Lbqw;", selectTripPurposeDlgFragment);
        }

        return selectTripPurposeDlgFragment.adapter;
    }

    public static TripTypeListener getTripTypeListener(SelectTripPurposeDlgFragment selectTripPurposeDlgFragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TripTypeListener) change._access$dispatch("b.(Lcom/syvero/hotel/business/profile/comment/fragment/SelectTripPurposeDlgFragment;)Lcom/syvero/hotel/business/profile/comment/fragment/SelectTripPurposeDlgFragment$a;", selectTripPurposeDlgFragment);
        }

        return selectTripPurposeDlgFragment.tripTypeListener;
    }

    /**
     * The argument is stored under "trip_type", the key readArguments reads. A null tripType is
     * stored as null and later passed to the adapter unchanged.
     */
    public static SelectTripPurposeDlgFragment newInstance(String tripType) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (SelectTripPurposeDlgFragment) change._access$dispatch("a.(Ljava/lang/String;)Lcom/syvero/hotel/business/profile/comment/fragment/SelectTripPurposeDlgFragment;", tripType);
        }

        Bundle bundle = new Bundle();
        bundle.putString("trip_type", tripType);

        SelectTripPurposeDlgFragment fragment = new SelectTripPurposeDlgFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Precondition: the fragment must come from newInstance so that getArguments returns a Bundle.
     */
    private void readArguments() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }

        Bundle bundle = getArguments();
        tripType = bundle.getString("trip_type");
    }

    public void setTripTypeListener(TripTypeListener tripTypeListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/business/profile/comment/fragment/SelectTripPurposeDlgFragment$a;)V", this, tripTypeListener);
            return;
        }

        this.tripTypeListener = tripTypeListener;
    }


    @Override
    public void onAttach(Context activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttach.(Landroid/content/Context;)V", this, activity);
            return;
        }

        super.onAttach(activity);
        // onAttach runs before onCreateView, so setupGrid finds this Context ready when it builds
        // the adapter.
        context = activity;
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
        // tripType is set here, before onCreateView passes it on to the adapter in setupGrid.
        readArguments();
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        // setWindowAnimations sets the dialog's enter and exit animation style. requestFeature
        // must come before the window gets content, so both calls precede the super call, and
        // setLayout afterwards makes the dialog full screen.
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        window.setWindowAnimations(2131755669);
        window.requestFeature(Window.FEATURE_NO_TITLE);

        super.onActivityCreated(savedInstanceState);

        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.hotel.business.profile.comment.fragment.SelectTripPurposeDlgFragment", container);
        // header and gridView are looked up before setupGrid and setupHeader, which both read
        // them.
        View view = inflater.inflate(2131493338, container, false);
        header = (TJCommonHeader) view.findViewById(R.id.top_header);
        gridView = (GridView) view.findViewById(R.id.gridview);

        setupGrid();
        setupHeader();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.hotel.business.profile.comment.fragment.SelectTripPurposeDlgFragment");
        return view;
    }

    private void setupGrid() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }

        // The adapter is attached and given the current selection before its items are added, so
        // the first refresh below already shows the right cell marked.
        adapter = new TripPurposeAdapter(context);
        gridView.setAdapter(adapter);
        adapter.setSelectedTripType(tripType);
        // The items come from the shared static CommentTextUtils.tripPurposes; when that list is
        // null or empty, nothing is added.
        if (CommentTextUtils.tripPurposes != null && CommentTextUtils.tripPurposes.size() > 0) {
            adapter.getDataList().addAll(CommentTextUtils.tripPurposes);
        }
        // The items were appended directly to the list returned by getDataList, so the grid has to
        // be told to redraw.
        adapter.notifyDataSetChanged();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2916105399567349994L;

            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", this, parent, view, new Integer(position), new Long(id));
                    return;
                }

                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id), "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
                // position indexes the adapter's data, so tapping the third cell passes
                // getItem(2). The listener is called before dismiss, so it receives the choice
                // while the dialog is still showing.
                getTripTypeListener(SelectTripPurposeDlgFragment.this).onSelectTripTypeOk(getAdapter(SelectTripPurposeDlgFragment.this).getItem(position));
                dismiss();
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    private void setupHeader() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }

        // The header shows its bottom shadow and a close icon as its right-hand button.
        header.setBottomShadowVisible(true);

        header.setButtonsWithRightTitle(R.drawable.icon_title_close, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -70134063646379680L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }

                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Closing only dismisses the dialog; the TripTypeListener is not called, so the
                // caller gets no callback and keeps its previous selection.
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, "", null, "");
    }

    @Override
    public void onPause() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPause.()V", this);
            return;
        }

        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this.isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }

        // The begin and end calls wrap super.onResume, and onStart wraps super.onStart the same
        // way, so the instrumentation brackets each framework call.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.hotel.business.profile.comment.fragment.SelectTripPurposeDlgFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.hotel.business.profile.comment.fragment.SelectTripPurposeDlgFragment");
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }

        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.hotel.business.profile.comment.fragment.SelectTripPurposeDlgFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.hotel.business.profile.comment.fragment.SelectTripPurposeDlgFragment");
    }

    /**
     * These methods call the superclass lifecycle methods directly and bypass this class's
     * overrides and hook checks, which super cannot do from outside the class.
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

    /**
     * Receives the TripPurpose item of the tapped cell. It is called exactly once per tap, just
     * before the dialog dismisses.
     */
    public interface TripTypeListener {
        void onSelectTripTypeOk(SubmitOrderCommentModelContent.TripPurpose selected);
    }
}

/*
 * Shows a bottom-anchored dialog whose list is backed by items and rendered by
 * FavorableOrderAdapter, and reports the user's choice through a SelectionListener. onCreateView
 * sizes the window, inflates the layout, adds a list header through initHeaderView, binds the
 * adapter and wires item clicks. Because the header takes list position 0, every item position is
 * one more than its index in items. Item clicks either expand or collapse the optional entries, or
 * mark one entry selected, notify the listener and dismiss. onClick handles clearing every
 * selection, closing, and following the header link.
 */
package com.syvero.hotel.business.neworder.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.neworder.model.OrderVirtualPayResponseNew;
import com.syvero.tutui.R;
import com.syvero.widget.dialog.BaseDialogFragment;

import java.util.ArrayList;

import unnamed.FavorableOrderAdapter;
import com.syvero.project.router.UrlRouter;

/**
 * Every method here first reads the static $flashChange hook; when it is non-null the call is
 * forwarded there and the method's own body is skipped.
 */
@NBSInstrumented
public class FavorableOrderDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Hot-patch hook; when set, calls are forwarded to the patched implementation.
     */
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 2905705534325918021L;

    /**
     * Backs the adapter directly, so adding to or removing from this list and then calling
     * notifyDataSetChanged is how the visible rows change.
     */
    private ArrayList<OrderVirtualPayResponseNew> items = new ArrayList<>();
    /**
     * Entries appended to or removed from items as a block when a type 0 row is clicked.
     */
    private ArrayList<OrderVirtualPayResponseNew> optionalItems = new ArrayList<>();
    private FavorableOrderAdapter adapter;
    /**
     * True while optionalItems are present in items; it flips on each type 0 click, so the first
     * click expands and the next collapses.
     */
    private boolean allSelected = false;
    /**
     * Supplies the header text, the title and the object handed to the listener. initHeaderView
     * reads its subTopIntroduction without a null check, so it must be set before the view is
     * created.
     */
    private OrderVirtualPayResponseNew virtualPayResponse;
    private TextView titleView;
    private ListView listView;
    private LinearLayout bottomLayout;
    private SelectionListener selectionListener;
    private ImageView closeView;

    /**
     * Every selection path passes virtualPayResponse, not the clicked row, so receivers read the
     * chosen entry from its items' select flags.
     */
    public interface SelectionListener {
        void onSelected(OrderVirtualPayResponseNew favorableOrder);
    }

    private void initHeaderView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        // A present introduction gets a clickable header whose text is title, colon, text and an
        // underlined coloured link label. Otherwise a plain header is added so that position 0 is
        // always a header and the position minus one mapping holds either way.
        if (virtualPayResponse.subTopIntroduction != null) {
            View headerView = LayoutInflater.from(getContext()).inflate(2131494396, null);
            TextView introView = (TextView) headerView.findViewById(2131301618);
            // When text is empty the header is still inflated and clickable, but its text view
            // keeps the layout's default.
            if (!TextUtils.isEmpty(virtualPayResponse.subTopIntroduction.text)) {
                introView.setText(Html.fromHtml(virtualPayResponse.subTopIntroduction.title + ": " + virtualPayResponse.subTopIntroduction.text + "<u><font color='#ff9645'>"
                        + " 详情" + "</font></u>"));
            }
            headerView.setOnClickListener(this);
            listView.addHeaderView(headerView);
        } else {
            View headerView = LayoutInflater.from(getContext()).inflate(2131494303, null);
            listView.addHeaderView(headerView);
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
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                    this, inflater, container, savedInstanceState);
        }
        // The begin and end tracing calls bracket the whole view build, so the end call stays just
        // before the return.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.hotel.business.neworder.view.FavorableOrderDialog", container);
        DisplayMetrics metrics = this.getContext().getResources().getDisplayMetrics();
        // This must run before the window attributes are changed and the content is inflated.
        this.getDialog().requestWindowFeature(1);
        Window window = this.getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // -1 is MATCH_PARENT, so the dialog spans the full screen width.
        lp.width = -1;
        // The dialog height is three quarters of the screen height, using integer division; for
        // example 1920 pixels gives 1920 * 3 / 4 = 1440.
        lp.height = metrics.heightPixels * 3 / 4;
        lp.gravity = 80;
        lp.windowAnimations = 2131755322;
        window.setAttributes(lp);
        // An empty ColorDrawable is transparent, so only the inflated layout's own background
        // shows around the content.
        window.setBackgroundDrawable(new ColorDrawable());
        View rootView = inflater.inflate(2131493319, container);
        this.titleView = (TextView) rootView.findViewById(2131302896);
        this.closeView = (ImageView) rootView.findViewById(2131298696);
        this.listView = (ListView) rootView.findViewById(R.id.listView);
        this.bottomLayout = (LinearLayout) rootView.findViewById(2131296690);
        // This view routes to the first branch of onClick, which clears every selection.
        rootView.findViewById(2131297063).setOnClickListener(this);
        this.closeView.setOnClickListener(this);
        // This runs before setAdapter, so the header is registered before the list gets its
        // adapter.
        this.initHeaderView();

        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -7639196420059798180L;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", this,
                            parent, view, new Integer(position), new Long(id));
                    return;
                }
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                TASMDispatcher.dispatchVirtualMethod(this, parent, view, position, id, "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
                // Position 0 is the list header
                if (position == 0) {
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                }

                // Translates the list position to an index in items; for example, position 3 reads
                // items.get(2).
                int index = position - 1;
                OrderVirtualPayResponseNew item = items.get(index);
                // Type 0 rows expand or collapse instead of selecting. removeAll drops every
                // element of items equal to any optional entry, so collapse relies on the same
                // objects having been added.
                if (item.itemType == 0) {
                    if (allSelected) {
                        items.removeAll(optionalItems);
                    } else {
                        items.addAll(optionalItems);
                    }

                    allSelected = !allSelected;
                    adapter.notifyDataSetChanged();
                } else if (item.itemType == 1) {
                    // This keeps at most one entry selected. Only the clicked index is set true
                    // and every other entry is cleared, including entries that were selected
                    // before.
                    for (int i = 0; i < items.size(); i++) {
                        OrderVirtualPayResponseNew entry = items.get(i);
                        if (index == i) {
                            entry.select = true;
                        } else {
                            entry.select = false;
                        }

                    }

                    adapter.notifyDataSetChanged();
                    if (selectionListener != null) {
                        selectionListener.onSelected(virtualPayResponse);
                    }

                    dismiss();
                } else if (item.itemType == 3) {
                    // Type 3 rows follow the same single-select, notify and dismiss sequence as
                    // type 1. Rows of any other type only reach the exit hook below.
                    for (int i = 0; i < items.size(); i++) {
                        OrderVirtualPayResponseNew entry = items.get(i);
                        if (index == i) {
                            entry.select = true;
                        } else {
                            entry.select = false;
                        }

                    }

                    adapter.notifyDataSetChanged();
                    if (selectionListener != null) {
                        selectionListener.onSelected(virtualPayResponse);
                    }

                    dismiss();
                }

                // The exit hook is reached on every non-header path, including type 0 and
                // unmatched types, pairing with the enter call above.
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        // The adapter receives the items list itself, so later mutations of items show after
        // notifyDataSetChanged without rebuilding the adapter.
        this.adapter = new FavorableOrderAdapter(this.getContext(), this.items);
        this.listView.setAdapter(this.adapter);


        // Only subType 1 and 3 set a title; any other value, or a null response, leaves the
        // layout's default text.
        if (virtualPayResponse != null) {
            if (virtualPayResponse.subType == 1) {
                this.titleView.setText("平台优惠");
            } else if (virtualPayResponse.subType == 3) {
                this.titleView.setText("房东红包");
            }
        }

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.hotel.business.neworder.view.FavorableOrderDialog");
        return rootView;
    }

    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

        // This path clears the select flag on every entry, then still notifies the listener and
        // dismisses, so the receiver sees an all-unselected list.
        if (v.getId() == 2131297063) {
            for (int i = 0; i < items.size(); i++) {
                OrderVirtualPayResponseNew entry = items.get(i);
                entry.select = false;
            }

            adapter.notifyDataSetChanged();
            if (selectionListener != null) {
                selectionListener.onSelected(virtualPayResponse);
            }

            this.dismiss();
        } else if (v == this.closeView) {
            this.dismiss();
        } else if (v.getId() == 2131299111 && !TextUtils.isEmpty(virtualPayResponse.subTopIntroduction.navigateUrl)) {
            UrlRouter.from(getActivity()).withFlag(true).withType(2).navigate(virtualPayResponse.subTopIntroduction.navigateUrl);
        }

        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onPause() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPause.()V", this);
            return;
        }
        // Pause reporting happens before super.onPause, while isVisible still reflects the state
        // before pausing.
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
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.hotel.business.neworder.view.FavorableOrderDialog");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.hotel.business.neworder.view.FavorableOrderDialog");
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.hotel.business.neworder.view.FavorableOrderDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.hotel.business.neworder.view.FavorableOrderDialog");
    }

    /**
     * These super$ methods expose the superclass lifecycle methods directly, without the tracing
     * calls in the overrides above.
     */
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

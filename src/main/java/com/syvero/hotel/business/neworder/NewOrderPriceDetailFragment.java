/*
 * Full-screen dialog that shows an order's amount to pay and a list of price items. The price data
 * can arrive before or after the views exist. setPriceDetail stores the data and fills the views
 * only once the adapter is ready, and initViews applies the stored value again after the layout is
 * inflated. The close icon dismisses the dialog, and show ignores repeat calls while the dialog is
 * attached. Each method first hands the call to the static $flashChange hook when it is set.
 * Otherwise the lifecycle methods wrap the superclass call in fragment-session begin and end
 * calls.
 */
package com.syvero.hotel.business.neworder;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.order.FullScreenDialogFragment;
import com.syvero.hotel.business.order.model.response.OrderPriceDetailResponse;
import com.syvero.tutui.R;

import unnamed.PriceDetailAdapter;
import unnamed.StringUtils2;
import androidx.fragment.app.FragmentManager;

@NBSInstrumented
public class NewOrderPriceDetailFragment extends FullScreenDialogFragment {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -9045063885764329632L;
    private TextView titleView;
    private TextView priceView;
    private RecyclerView recyclerView;
    private ImageView closeButton;
    /**
     * Stays null until initViews runs; setPriceDetail treats a non-null adapter as the sign that
     * the views exist.
     */
    private PriceDetailAdapter adapter;
    /**
     * Holds the last value passed to setPriceDetail, so that initViews can apply it after
     * inflation.
     */
    private OrderPriceDetailResponse priceDetail;

    /**
     * Takes no arguments; the price data is supplied later through setPriceDetail.
     */
    public static NewOrderPriceDetailFragment newInstance() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (NewOrderPriceDetailFragment) change._access$dispatch("a.()Lcom/syvero/hotel/business/neworder/NewOrderPriceDetailFragment;");
        }
        return new NewOrderPriceDetailFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                    this, inflater, container, savedInstanceState);
        }
        // The begin and end calls bracket both inflation and view setup, so the session times the
        // two together.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.hotel.business.neworder.NewOrderPriceDetailFragment", container);
        View view = inflater.inflate(R.layout.fragment_new_order_price_detail, container, false);
        initViews(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.hotel.business.neworder.NewOrderPriceDetailFragment");
        return view;
    }

    private void initViews(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;)V", this, view);
            return;
        }
        // These ids must exist in the inflated layout; a missing rv_price_detail or iv_close gives
        // null and then a NullPointerException a few lines below.
        closeButton = (ImageView) view.findViewById(R.id.iv_close);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        priceView = (TextView) view.findViewById(R.id.tv_price);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_price_detail);

        // The adapter is created before the stored data is applied again, so that data passes the
        // adapter check in setPriceDetail.
        adapter = new PriceDetailAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // If no data has been set yet, this only reassigns null and draws nothing.
        setPriceDetail(priceDetail);

        closeButton.setOnClickListener(new View.OnClickListener() {
            // The anonymous listener has its own hook field, which is checked separately from the
            // fragment's.
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -293140208937237496L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Reports the click to the dispatcher with the listener interface's method
                // signature before the dialog is dismissed.
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void setPriceDetail(OrderPriceDetailResponse priceDetail) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/business/order/model/response/OrderPriceDetailResponse;)V",
                    this, priceDetail);
            return;
        }
        this.priceDetail = priceDetail;
        // Both checks are needed: a null adapter means the views are not built yet, and null data
        // leaves the current display as it is.
        if (adapter != null && this.priceDetail != null) {
            // Puts the yen sign before the formatted amount; for example, an amount formatted as
            // "128.00" is shown as "¥128.00".
            priceView.setText(String.format("\u00a5%s", StringUtils2.formatAmount(this.priceDetail.getNeedPayAmount()),
                    Integer.valueOf(2), Boolean.valueOf(false)));
            // Replaces the list with the response's items and redraws every row.
            adapter.setItems(priceDetail.getItems());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("show.(Lfx;Ljava/lang/String;)V", this, manager, tag);
            return;
        }
        // Calls made while the fragment is already added are ignored, so a repeated show does not
        // add the dialog a second time.
        if (!isAdded()) {
            super.show(manager, tag);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // Tracing starts before super.onCreate, and fragmentOnCreateEnd closes it afterwards.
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
        // Records the pause together with whether the fragment is visible at that moment.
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
        // The resume begin and end calls wrap the parent call so the session can time it.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.hotel.business.neworder.NewOrderPriceDetailFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.hotel.business.neworder.NewOrderPriceDetailFragment");
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        // The start is recorded before the parent call, and fragmentStartEnd closes it afterwards.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.hotel.business.neworder.NewOrderPriceDetailFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.hotel.business.neworder.NewOrderPriceDetailFragment");
    }

    /**
     * The super$ methods call the parent directly and bypass both the hook and the session calls.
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
     * Adds the dialog through the parent without the isAdded check that show performs.
     */
    @Override
    public void super$show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}

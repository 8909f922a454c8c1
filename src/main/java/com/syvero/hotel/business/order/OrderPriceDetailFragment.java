/*
 * Shows an order's price breakdown in a full-screen dialog: a close icon, the amount to pay and a
 * RecyclerView of price items. The price detail can be handed in with setPriceDetail before or
 * after the view exists. The value is kept in priceDetail and drawn once initViews has built the
 * adapter and called setPriceDetail again with it. show adds the dialog only when it is not
 * already added, and the lifecycle methods place their superclass calls between fragment tracing
 * calls.
 */
package com.syvero.hotel.business.order;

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
import com.syvero.hotel.business.order.model.response.OrderPriceDetailResponse;
import com.syvero.tutui.R;

import unnamed.PriceDetailAdapter2;
import unnamed.StringUtils2;
import androidx.fragment.app.FragmentManager;

@NBSInstrumented
public class OrderPriceDetailFragment extends FullScreenDialogFragment {
    /**
     * When this is non-null, every method except the super$ ones passes its call to
     * _access$dispatch and skips its own body.
     */
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 3918329691392030154L;
    private ImageView ivClose;
    private TextView titleView;
    private TextView amountView;

    private RecyclerView recyclerView;
    private PriceDetailAdapter2 priceDetailAdapter;

    /**
     * This holds the latest value given to setPriceDetail and may be null. While it is null,
     * nothing is drawn.
     */
    private OrderPriceDetailResponse priceDetail;

    /**
     * This creates an empty fragment. The caller must then pass the price detail through
     * setPriceDetail(OrderPriceDetailResponse).
     */
    public static OrderPriceDetailFragment newInstance() {
        FlashChange change = $flashChange;
        if (change != null) {
            // The dispatched result is cast and returned in place of a new fragment.
            return (OrderPriceDetailFragment) change._access$dispatch("a.()Lcom/syvero/hotel/business/order/OrderPriceDetailFragment;");
        }
        return new OrderPriceDetailFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.syvero.hotel.business.order.OrderPriceDetailFragment", container);
        // The layout is inflated without attaching it, and the view is returned for the dialog to
        // place.
        View view = inflater.inflate(2131493471, container, false);
        initViews(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.syvero.hotel.business.order.OrderPriceDetailFragment");
        return view;
    }

    private void initViews(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;)V", this, view);
            return;
        }
        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        amountView = (TextView) view.findViewById(R.id.tv_amount);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // setPriceDetail treats a non-null adapter as the sign that the views exist, so the
        // adapter must be created before that call below.
        priceDetailAdapter = new PriceDetailAdapter2(this.context);
        recyclerView.setAdapter(priceDetailAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // This shows any detail set before the view existed. setPriceDetail(OrderPriceDetailResponse) may be
        // called before or after onCreateView and stores the value either way.
        setPriceDetail(priceDetail);
        // Tapping the close icon dismisses the dialog.
        ivClose.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5248615183565068187L;

            @Override
            public void onClick(View view) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(view, this);
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void setPriceDetail(OrderPriceDetailResponse priceDetail) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/business/order/model/response/OrderPriceDetailResponse;)V", this, priceDetail);
            return;
        }
        this.priceDetail = priceDetail;
        // Before onCreateView the adapter is null, so the value is only stored. A null detail
        // leaves whatever is already shown unchanged.
        if (priceDetailAdapter != null && this.priceDetail != null) {
            // The amount is shown as the currency sign followed by StringUtils2.formatAmount of
            // the need-pay amount. For example, if formatAmount returns "256.50", the view reads
            // "¥256.50".
            amountView.setText(String.format("¥%s", StringUtils2.formatAmount(this.priceDetail.getNeedPayAmount()), Integer.valueOf(2), Boolean.valueOf(false)));
            // The adapter's items are replaced with the items of the same detail, and the list is
            // redrawn.
            priceDetailAdapter.setItems(priceDetail.getItems());
            priceDetailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("show.(Lfx;Ljava/lang/String;)V", this, manager, tag);
            return;
        }
        // A second show while the dialog is already added does nothing instead of adding it again.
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
        // Tracing starts before the superclass onCreate and is marked finished after it.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onPause() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPause.()V", this);
            return;
        }
        // The pause is recorded together with whether the fragment is visible at that moment.
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.syvero.hotel.business.order.OrderPriceDetailFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.syvero.hotel.business.order.OrderPriceDetailFragment");
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.syvero.hotel.business.order.OrderPriceDetailFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.syvero.hotel.business.order.OrderPriceDetailFragment");
    }

    // Direct calls to the superclass implementations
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
     * This calls the superclass show directly, without the isAdded check in show above.
     */
    @Override
    public void super$show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}

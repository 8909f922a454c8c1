/*
 * Shows a bottom-anchored dialog that lists price types built from product models and reports the
 * chosen index to a callback when the confirm button is tapped. onCreateView sizes the window to
 * three quarters of the screen height, inflates the layout, then wires up the views and the click
 * handler. showPriceTypes fills the list afterwards, so it must be called once the view exists.
 * Most methods first check the static $flashChange hook; when it is set, they forward the call
 * there and skip their own body. The lifecycle overrides wrap their superclass calls with NBS
 * tracing hooks.
 */
package com.syvero.hotel.business.product.newUnitDetail.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.ProductModel;
import com.syvero.widget.dialog.BaseDialogFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.BookingRuleCallback;
import unnamed.PriceTypeAdapter;
import unnamed.PriceTypeItem;

@NBSInstrumented
public class PriceTypeDialog extends BaseDialogFragment {

    /**
     * When non-null, each method that reads this hook hands its call to it and returns without
     * running its own body; volatile makes a newly assigned hook visible to all threads at once.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1876907380376884274L;

    private RecyclerView recyclerView;
    private ImageView confirmButton;

    /**
     * Created in showPriceTypes and null until then, which the confirm handler checks before it
     * reads the selection.
     */
    private PriceTypeAdapter adapter;
    /**
     * Read only when confirm is tapped, so it may be assigned before or after the list is shown.
     */
    private BookingRuleCallback listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        // Tracing starts before super.onCreate and the end marker follows it, so the measured span
        // covers the superclass work.
        NBSTraceEngine.startTracingInFragment((this.getClass().getName()));
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd((this.getClass().getName()));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }

        NBSFragmentSession.fragmentOnCreateViewBegin((this.getClass().getName()), "com.syvero.hotel.business.product.newUnitDetail.view.PriceTypeDialog", container);
        this.getDialog().requestWindowFeature(1);
        // Neither back presses nor outside touches close the dialog, so within this class the
        // confirm handler's dismiss call is how it closes.
        this.getDialog().setCancelable(false);
        this.getDialog().setCanceledOnTouchOutside(false);
        Window window = this.getDialog().getWindow();

        // Window attributes are changed only when both the window and a context are available;
        // otherwise the dialog keeps its default size and placement.
        if (window != null && this.getContext() != null) {
            DisplayMetrics dm = this.getContext().getResources().getDisplayMetrics();
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();

            layoutParams.width = -1;
            // Integer arithmetic multiplies before dividing: a 1920-pixel-high screen gives 1440,
            // and 1001 gives 3003 / 4 = 750.
            layoutParams.height = dm.heightPixels * 3 / 4;
            layoutParams.gravity = 80;
            layoutParams.windowAnimations = 2131755322;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        View contentView = inflater.inflate(2131493324, container);
        // initViews must run before initListeners, because the click listener is attached to the
        // confirm button that initViews looks up.
        this.initViews(contentView);
        this.initListeners();
        NBSFragmentSession.fragmentOnCreateViewEnd((this.getClass().getName()), "com.syvero.hotel.business.product.newUnitDetail.view.PriceTypeDialog");
        return contentView;
    }

    /**
     * Builds one item for each product that has both order rules and cancel rules, copying its
     * ids, prices, mark line and cancel data, and leaves the other products out. Each call
     * replaces the adapter, and selectedIndex goes to the adapter unchanged. recyclerView is
     * assigned in initViews, so this must run after onCreateView. A null productList throws
     * NullPointerException at iterator(), and an empty one yields an empty list.
     */
    public void showPriceTypes(Context context, List<ProductModel> productList, int selectedIndex) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Ljava/util/List;I)V", this, context, productList, new Integer(selectedIndex));
            return;
        }

        ArrayList<PriceTypeItem> list = new ArrayList<>();
        Iterator<ProductModel> productModel = productList.iterator();


        while (productModel.hasNext()) {

            ProductModel model = productModel.next();
            // Example: of three products where the second has null orderRules, the list gets two
            // items, built from the first and the third.
            if (model.orderRules != null && model.orderRules.cancelRules != null) {
                PriceTypeItem item = new PriceTypeItem();

                item.productId = model.productId;
                item.productName = model.productName;
                item.productNumber = model.productNumber;
                item.finalPrice = model.getFinalPrice();
                item.productPrice = model.getProductPrice();
                item.markLine = model.markLine;
                item.cancelRules = model.orderRules.cancelRules;
                item.cancelText = model.orderRules.cancelText;

                list.add(item);
            }
        }

        this.adapter = new PriceTypeAdapter(context, list, selectedIndex);
        this.recyclerView.setAdapter(this.adapter);
    }

    /**
     * Only stores the reference; nothing is notified until the confirm button is clicked.
     */
    public void setListener(BookingRuleCallback listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lbnm;)V", this, listener);
            return;
        }

        this.listener = listener;
    }

    private void initListeners() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }

        this.confirmButton.setOnClickListener(new android.view.View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -7139064333570496222L;


            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }

                // The NBS enter and exit calls bracket the handler body so the click is timed as
                // one action.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The selection is reported only if a list has been shown and a callback set;
                // otherwise the click just closes the dialog.
                if (PriceTypeDialog.this.adapter != null && PriceTypeDialog.this.listener != null) {
                    int index = PriceTypeDialog.this.adapter.getSelectedIndex();
                    PriceTypeDialog.this.listener.onSelectedIndexChange(index);
                }

                // Dismissal happens whether or not a selection was reported.
                PriceTypeDialog.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initViews(View parentView) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;)V", this, parentView);
            return;
        }

        this.confirmButton = (ImageView) parentView.findViewById(2131297311);
        this.recyclerView = (RecyclerView) parentView.findViewById(2131297313);
        // A LinearLayoutManager built from a context lays items out vertically, so the list is
        // ready as soon as showPriceTypes supplies an adapter.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
    }

    @Override
    public void onPause() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPause.()V", this);
            return;
        }

        // The pause is recorded before the superclass runs, along with whether the fragment is
        // currently visible.
        NBSFragmentSession.getInstance().fragmentSessionPause((this.getClass().getName()), this.isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }

        // The begin and end markers bracket super.onResume so that its duration is captured.
        NBSFragmentSession.fragmentSessionResumeBegin((this.getClass().getName()), "com.syvero.hotel.business.product.newUnitDetail.view.PriceTypeDialog");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd((this.getClass().getName()), "com.syvero.hotel.business.product.newUnitDetail.view.PriceTypeDialog");
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }

        NBSFragmentSession.getInstance().fragmentSessionStarted((this.getClass().getName()), "com.syvero.hotel.business.product.newUnitDetail.view.PriceTypeDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd((this.getClass().getName()), "com.syvero.hotel.business.product.newUnitDetail.view.PriceTypeDialog");
    }

    // Entry points that let patched code reach the superclass implementations.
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
}

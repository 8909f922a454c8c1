package com.syvero.house.publish.post.v.adapter;

import android.view.View;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.post.m.content.OrderBottomButtonItem;
import com.syvero.project.router.UrlRouter;

public class BottomSheetOrderListAdapter$1 implements View.OnClickListener {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5682811349642364317L;
    public final BottomSheetOrderListAdapter adapter;
    /**
     * Item captured at binding; its jumpUrl is read only when the button is clicked.
     */
    public final OrderBottomButtonItem val$item;

    public BottomSheetOrderListAdapter$1(BottomSheetOrderListAdapter adapter, OrderBottomButtonItem item) {
        this.adapter = adapter;
        this.val$item = item;
    }

    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        // The dispatcher is notified before routing.
        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Opens the item's jumpUrl through the router using the adapter's context.
        UrlRouter.openUrl(this.adapter.mContext, this.val$item.jumpUrl);
    }
}

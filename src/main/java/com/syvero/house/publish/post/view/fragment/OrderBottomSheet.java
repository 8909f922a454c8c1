/*
 * Builds a full-screen popup that lists orders under a fixed title, with a close button and a
 * loading view that starts hidden. Everything is created in the constructor; show then places the
 * popup at the bottom of the anchor's window, and the close button hides it again. The adapter
 * here takes the context and the list and gets no item-click callback from this class. show and
 * the close callback first check the static $flashChange hook and, if it is set, delegate to it
 * and return.
 */
package com.syvero.house.publish.post.view.fragment;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.post.m.content.OrderDataItem;
import com.syvero.house.publish.post.v.adapter.BottomSheetOrderListAdapter;
import com.syvero.publishhouse.R;
import com.syvero.hotel.business.profile.collect.housepk.LoadingView;

import java.util.List;

public class OrderBottomSheet {

    /**
     * Static hook shared by all instances; while null, the guarded methods run their own bodies.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3069482009973656277L;
    public BottomSheetOrderListAdapter adapter;
    public Context context;
    private List<OrderDataItem> orderList;
    public View contentView;
    private PopupWindow popupWindow;
    /**
     * Kept as a field so the loading indicator stays reachable after construction.
     */
    private LoadingView loadingView;

    public OrderBottomSheet(Context mContext, List<OrderDataItem> orderList) {
        context = mContext;
        this.orderList = orderList;

        // 初始化布局
        contentView = LayoutInflater.from(context)
                .inflate(R.layout.fragment_order_bottom_sheet, null);
        // init view
        ImageView mCloseImageView = (ImageView) contentView.findViewById(R.id.bottom_title_iv_close);
        TextView mTitleTextView = (TextView) contentView.findViewById(R.id.bottom_title_tv_title);
        loadingView = (LoadingView) contentView.findViewById(R.id.order_bottom_sheet_loading_view);
        // Hidden at construction, so the sheet opens showing the list rather than the loading
        // view.
        loadingView.setVisibility(View.GONE);
        mTitleTextView.setText("订单列表");
        mCloseImageView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6890967809863449699L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }

                // Reports the click to TASMDispatcher before hiding the popup; popupWindow is
                // assigned by the end of the constructor, before any click can occur.
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                popupWindow.dismiss();

            }
        });
        RecyclerView mOrderListRecyclerView = (RecyclerView) contentView.findViewById(R.id.bottom_sheet_recycler_view);
        mOrderListRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The caller's list is passed through unchanged; this class does not copy or filter it.
        adapter = new BottomSheetOrderListAdapter(mContext, this.orderList);
        mOrderListRecyclerView.setAdapter(adapter);

        // create popup window
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // set animation
        popupWindow.setAnimationStyle(R.style.BottomDialogAnimation);
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * 显示
     */
    public void show(View anchor) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;)V", this, anchor);
            return;
        }

        // The anchor is used only to find the window; the zero offsets keep the popup flush with
        // the bottom edge.
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);

    }

}

/*
 * RecyclerView adapter for orders shown from a chat entry point. If the order list is empty, it
 * shows a single placeholder row with a hint instead. getItemViewType gives every position the
 * same type: 2 when the list is empty, 1 otherwise. onCreateViewHolder builds order holders, or
 * one cached placeholder holder, for that type. onBindViewHolder then fills them with the chat
 * title, the order, and whether it is the first order. The action listener is passed into each
 * order holder.
 */
package com.syvero.order.merchantorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.order.merchantorder.R;
import com.syvero.order.merchantorder.model.response.MOrder;
import com.syvero.order.merchantorder.viewholder.MOrderList4ChatEmptyVH;
import com.syvero.order.merchantorder.viewholder.MOrderList4ChatVH;

import java.util.List;

import unnamed.ListUtils;
import unnamed.OrderActionCallbacks;

/**
 * s订单列表adapter（从聊天过来的入口显示）
 */

public class MOrderList4ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<MOrder> orderList;
    private String chatTitle;
    private String emptyHint;
    private MOrderList4ChatEmptyVH emptyViewHolder;
    private View parentView;
    private OrderActionCallbacks.OrderActionListener listener; // callback methods

    /**
     * Keeps the caller's list reference itself, not a copy.
     */
    public MOrderList4ChatAdapter(Context context, String chatTitle, List<MOrder> orderList, String emptyHint, OrderActionCallbacks.OrderActionListener listener) {
        this.context = context;
        this.chatTitle = chatTitle;
        this.orderList = orderList;
        this.emptyHint = emptyHint;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is remembered so the placeholder can be bound against it later.
        parentView = parent;
        // view type 1: order item, otherwise the empty placeholder
        if(viewType != 1) {
            // The placeholder holder is built once and the same instance is returned on later
            // calls.
            if(emptyViewHolder == null) {
                emptyViewHolder = new MOrderList4ChatEmptyVH(
                        LayoutInflater.from(context).inflate(R.layout.pms_order_list_item_4_chat_no_order, parent, false), emptyHint);
            }
            return  emptyViewHolder;
        } else {
            return new MOrderList4ChatVH(context,
                    LayoutInflater.from(context).inflate(R.layout.pms_order_list_item_4_chat, parent, false) , listener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 2:
                ((MOrderList4ChatEmptyVH) holder).bindLayout(parentView, null, chatTitle);
                break;
            case 1:
                MOrder order = getOrderAt(position);
                // The first order is found by reference identity with element 0; an out-of-range
                // position yields null, so the flag is false.
                boolean isFirstOrder = order != null && order == orderList.get(0);
                ((MOrderList4ChatVH) holder).bindOrder(order, position, chatTitle, isFirstOrder);
                break;
            default:
                break;
        }
    }

    private MOrder getOrderAt(int position) {
        // Out-of-range positions return null instead of throwing.
        if (position >= 0 && position < orderList.size()) {
            return orderList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // 如果orderList为空
        // 返回根据业务定义的异常项
        // ViewHolder显示noDataView
        return ListUtils.isEmpty(orderList) ? 1 : 0 + orderList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, so order rows and the placeholder
        // never appear together.
        return ListUtils.isEmpty(orderList) ? 2 : 1;
    }

}

/*
 * Lists the reasons for blacklisting a customer as rows with a checkbox icon. The row whose reason
 * is the selected one shows as checked. Clicking a row only reports the reason to the listener;
 * the adapter does not change its own selection. The caller must call setSelectedReason and
 * refresh the view. addReasons and clearReasons change the data without notifying RecyclerView, so
 * the caller has to trigger the redraw.
 */
package com.syvero.order.merchantorder.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.order.merchantorder.R;
import com.syvero.order.merchantorder.model.response.DefriendCustomer;

import java.util.ArrayList;
import java.util.List;

public class PullBlackReasonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, so the item count is 0 until reasons are added.
     */
    private List<DefriendCustomer.ReasonMapBean> reasonList = new ArrayList<>();
    private DefriendCustomer.ReasonMapBean selectedReason;
    private ReasonSelectListener listener;

    public interface ReasonSelectListener {
        void onReasonSelected(DefriendCustomer.ReasonMapBean selectedReason);
    }

    public PullBlackReasonAdapter(ReasonSelectListener listener) {
        this.listener = listener;
    }

    public void addReasons(List<DefriendCustomer.ReasonMapBean> list) {
        // Appends after existing entries and keeps any duplicates; no change notification is sent.
        reasonList.addAll(list);
    }

    public void clearReasons() {
        reasonList.clear();
    }

    public void setSelectedReason(DefriendCustomer.ReasonMapBean selectedReason) {
        // Takes effect only when rows are bound again.
        this.selectedReason = selectedReason;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_comment_pull_black, parent, false);
        return new ReasonViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindReasonView((ReasonViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return reasonList.size();
    }

    public class ReasonViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView iconView;

        public ReasonViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            iconView = (ImageView) itemView.findViewById(R.id.iv_reason);
        }
    }

    private void bindReasonView(ReasonViewHolder viewHolder, final int position) {
        // The position comes from RecyclerView and must lie within the reason list.
        final DefriendCustomer.ReasonMapBean reason = reasonList.get(position);
        viewHolder.titleView.setText(reason.value);
        // Compared by reference, so only the same object taken from this list shows as checked; an
        // equal copy stays unchecked.
        viewHolder.iconView.setImageResource((selectedReason == reason) ? R.drawable.ic_checkbox_true : R.drawable.ic_checkbox_false);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, clicks are ignored.
                if (listener != null) {
                    listener.onReasonSelected(reason);
                }
            }
        });
    }


}

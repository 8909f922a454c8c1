/*
 * Shows a list of block reasons, one row each with a title and a checkbox icon, and reports row
 * taps to a listener. Callers fill the list with addReasons or empty it with clearReasons and mark
 * one reason with setSelectedReason. None of these methods notifies the RecyclerView, so the
 * caller must trigger a refresh afterwards. Each bound row compares its reason with the selected
 * one by reference to pick the checked or unchecked icon. Every method except the constructor
 * first checks the static $flashChange hook and forwards the call to it when it is set.
 */
package com.syvero.merchantcenter.comment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.comment.model.response.DefriendCustomer;

import java.util.ArrayList;
import java.util.List;

public class PullBlackReasonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3150974768888689757L;

    /**
     * Starts empty rather than null, so getItemCount returns 0 before any addReasons call.
     */
    private List<DefriendCustomer.ReasonMapBean> reasons = new ArrayList<>();
    /**
     * May be null, in which case row taps do nothing.
     */
    private OnReasonSelectListener listener;

    /**
     * Compared by identity, so it must be the same object held in reasons, not an equal copy, for
     * its row to show as checked.
     */
    private DefriendCustomer.ReasonMapBean selectedReason;

    public interface OnReasonSelectListener {
        void onReasonSelected(DefriendCustomer.ReasonMapBean reason);
    }

    public PullBlackReasonAdapter(OnReasonSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Appends to the current entries, so calling this twice without clearReasons in between shows
     * duplicate rows; a null list throws from addAll.
     */
    public void addReasons(List<DefriendCustomer.ReasonMapBean> reasons) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/List;)V", this, reasons);
        } else {
            this.reasons.addAll(reasons);
        }
    }

    public void clearReasons() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
        } else {
            this.reasons.clear();
        }
    }

    /**
     * Only stores the reason, and rows pick it up on their next bind; null leaves every row
     * unchecked.
     */
    public void setSelectedReason(DefriendCustomer.ReasonMapBean reason) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/merchantcenter/comment/model/response/DefriendCustomer$ReasonMapBean;)V", this, reason);
        } else {
            this.selectedReason = reason;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (RecyclerView.ViewHolder) change._access$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;", this, parent, new Integer(viewType));
        }
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rlv_pull_black, parent, false);
        return new ReasonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBindViewHolder.(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V", this, holder, new Integer(position));
        } else {
            // The cast holds because, with the hook unset, onCreateViewHolder always returns a
            // ReasonViewHolder.
            bindReasonItem((ReasonViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        FlashChange change = $flashChange;
        return change != null ? ((Number) change._access$dispatch("getItemCount.()I", this)).intValue() : reasons.size();
    }

    private void bindReasonItem(ReasonViewHolder holder, int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/merchantcenter/comment/adapter/PullBlackReasonAdapter$a;I)V", this, holder, new Integer(position));
        } else {
            DefriendCustomer.ReasonMapBean reason = reasons.get(position);
            holder.titleView.setText(reason.value);
            // For example, if selectedReason is the second element of reasons, position 1 gets
            // ic_checkbox_true and every other position gets ic_checkbox_false.
            holder.reasonIcon.setImageResource(selectedReason == reason ? R.drawable.ic_checkbox_true : R.drawable.ic_checkbox_false);

            // 设置点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public static final long serialVersionUID = -511659401561145734L;

                @Override
                public void onClick(View v) {
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    if (listener != null) {
                        listener.onReasonSelected(reason);
                    }
                }
            });
        }
    }

    /**
     * Looks up the title and icon views once per inflated row, so binding does not repeat
     * findViewById.
     */
    public class ReasonViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView reasonIcon;

        public ReasonViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            reasonIcon = (ImageView) itemView.findViewById(R.id.iv_reason);
        }
    }
}

/*
 * Shows message notification options as RecyclerView rows, each with a label, a switch and a
 * divider. addList replaces the whole list and refreshes every row. Toggling a row's switch writes
 * the new state into that option object and reports the option, position and state to the
 * OnNotificationSwitchListener given at construction. With no listener, a toggle is neither stored
 * nor reported. Each method first hands the call to $flashChange when that is set.
 */
package com.syvero.hotel.business.profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.profile.model.MessageNotificationOptionVo;
import com.syvero.project.utils.ListUtils;
import com.syvero.tav.R;
import com.syvero.widget.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class MessageNotificationAdapter extends RecyclerView.Adapter<MessageNotificationAdapter.NotificationListViewHolder> {

    public static final long serialVersionUID = -7976420186913459034L;
    public static transient volatile FlashChange $flashChange;
    /**
     * Starts empty and is refilled in place by addList. Only the references are copied, so the
     * switch handler changes the same option objects the caller passed in.
     */
    private List<MessageNotificationOptionVo> notificationOptionList;
    private LayoutInflater inflater;
    /**
     * May be null; switch changes are then neither written to the option nor reported.
     */
    private OnNotificationSwitchListener itemClickListener;
    private Context context;

    public MessageNotificationAdapter(Context context, OnNotificationSwitchListener itemClickListener) {
        super();
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.inflater = LayoutInflater.from(context);
        this.notificationOptionList = new ArrayList<>();
    }

    @Override
    public NotificationListViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if ($flashChange != null) {

            return (NotificationListViewHolder) $flashChange
                    ._access$dispatch(
                            "onCreateViewHolder.(Landroid/view/ViewGroup;I)Lcom/syvero/hotel/business/profile/adapter/MessageNotificationAdapter$NotificationListViewHolder;",
                            this, viewGroup, new Integer(viewType));
        }
        // Inflated with no parent, so the layout_* attributes on the XML root are not applied.
        View view = inflater.inflate(R.layout.item_message_notification_settings, null);
        return new NotificationListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NotificationListViewHolder viewHolder, final int position) {
        if ($flashChange != null) {
            $flashChange
                    ._access$dispatch(
                            "onBindViewHolder.(Lcom/syvero/hotel/business/profile/adapter/MessageNotificationAdapter$NotificationListViewHolder;I)V",
                            this, viewHolder, new Integer(position));
            return;
        }
        final MessageNotificationOptionVo option = notificationOptionList.get(position);
        viewHolder.title.setText(option.label);
        // The old listener is removed before setChecked. Otherwise setting a recycled row's state
        // would fire the previous binding's callback and overwrite that other option.
        viewHolder.switchBtn.setOnCheckedChangeListener(null);
        viewHolder.switchBtn.setChecked(option.switchOn);
        // Only the last row hides its divider. For example, with 3 options, position 2 hides it
        // while positions 0 and 1 show it.
        viewHolder.divider.setVisibility(position == notificationOptionList.size() - 1 ? View.GONE : View.VISIBLE);
        // The new listener captures this bind's option and position. Position is fixed at bind
        // time and is not updated if rows move without a rebind.
        viewHolder.switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public static final long serialVersionUID = -7728830943096190099L;
            public static transient volatile FlashChange $flashChange;

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if ($flashChange != null) {
                    $flashChange
                            ._access$dispatch(
                                    "onCheckedChanged.(Landroid/widget/CompoundButton;Z)V",
                                    this, compoundButton, new Boolean(checked));
                    return;
                }
                // Passes the listener, button and new state to TASMDispatcher before acting on the
                // change.
                TASMDispatcher.dispatchVirtualMethod(this, compoundButton, Boolean.valueOf(checked),
                        "android.widget.CompoundButton$OnCheckedChangeListener|onCheckedChanged|[android.widget.CompoundButton, boolean]|void|1");
                // The state is stored in the option only when a listener exists, so the stored
                // value always matches what was reported.
                if (itemClickListener != null) {
                    option.switchOn = checked;
                    itemClickListener.onSwitchChanged(option, position, checked);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if ($flashChange != null) {
            return ((Number) $flashChange._access$dispatch("getItemCount.()I", this))
                    .intValue();
        }
        // Returns 0 whenever ListUtils.isNotEmpty is false for the list.
        return ListUtils.isNotEmpty(notificationOptionList) ? notificationOptionList.size() : 0;
    }

    public void addList(List<MessageNotificationOptionVo> optionList) {
        if ($flashChange != null) {
            $flashChange
                    ._access$dispatch("addList.(Ljava/util/List;)V", this, optionList);
            return;
        }
        // The list is recreated if null, then cleared and refilled, so the adapter keeps its own
        // list rather than the argument. A null optionList makes addAll throw after the list has
        // already been cleared.
        if (this.notificationOptionList == null) {
            this.notificationOptionList = new ArrayList<>();
        }

        this.notificationOptionList.clear();
        this.notificationOptionList.addAll(optionList);
        // Refreshes every row, since the whole list was replaced.
        notifyDataSetChanged();

    }

    /**
     * Static, so a holder keeps no reference to the adapter. Its private fields are still
     * reachable from the enclosing adapter's bind code.
     */
    public static class NotificationListViewHolder extends RecyclerView.ViewHolder {

        public static final long serialVersionUID = -1518773145868928925L;
        public static transient volatile FlashChange $flashChange;
        private TextView title;

        private SwitchButton switchBtn;

        private View divider;

        public NotificationListViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.messageNotificationItemName);
            switchBtn = (SwitchButton) itemView
                    .findViewById(R.id.messageNotificationSwitch);
            divider = itemView
                    .findViewById(R.id.messageNotificationdivider);
        }
    }

    /**
     * Called from the switch callback after option.switchOn already holds isChecked.
     */
    public interface OnNotificationSwitchListener {
        void onSwitchChanged(MessageNotificationOptionVo option, int position, boolean isChecked);
    }

}

/*
 * Keeps its own copy of the landlord's red packets plus a set of activity codes already received.
 * getView binds the title, amount, validity and receive button for each row. markReceived adds a
 * code and redraws, so any row with that code shows the received label and a disabled button. Taps
 * on a row not yet received pass its activity code to the listener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.hotel.business.profile.model.RedPacketsResponse;
import com.syvero.tutui.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The landlord's red packets in the red-packet dialog: title, amount, validity and a receive
 * button per row. The button hands the packet's activity code to the listener; a packet marked
 * received shows as received and its button no longer answers.
 */
public class RedPackageAdapter extends BaseAdapter {

    public interface OnReceiveListener {
        void onReceive(String code);
    }

    private final Context context;
    /**
     * Owned by the adapter. setItems copies into it, so later changes to the caller's list don't
     * reach the rows.
     */
    private final List<RedPacketsResponse.RedPacket> items = new ArrayList<>();
    /**
     * Received state is kept by code, not position, so it survives setItems reloading the same
     * packets. Nothing here clears it.
     */
    private final Set<String> receivedCodes = new HashSet<>();
    private OnReceiveListener onReceiveListener;

    public RedPackageAdapter(Context context) {
        this.context = context;
    }

    public void setOnReceiveListener(OnReceiveListener listener) {
        this.onReceiveListener = listener;
    }

    /** Replaces the rows; null clears them. */
    public void setItems(List<RedPacketsResponse.RedPacket> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Null codes are ignored, so a packet without a code can never show as received.
     */
    public void markReceived(String activityCode) {
        if (activityCode != null) {
            receivedCodes.add(activityCode);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public RedPacketsResponse.RedPacket getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row keeps its inflated views. Every field below is rewritten on each
            // bind, so no stale values remain.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_red_package_receive, parent, false);
        }
        final RedPacketsResponse.RedPacket item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.title);
        ((TextView) convertView.findViewById(R.id.tv_amount)).setText((item.currency == null ? "" : item.currency) + AmountFormatter.format(item.amount));
        ((TextView) convertView.findViewById(R.id.tv_valid_period)).setText(item.validPeriod);
        TextView receive = (TextView) convertView.findViewById(R.id.tv_receive);
        final boolean received = item.activityCode != null && receivedCodes.contains(item.activityCode);
        receive.setText(received ? "已领取" : "领取");
        // Besides being disabled, the click handler checks the same bind-time flag, so a received
        // row never calls the listener.
        receive.setEnabled(!received);
        receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!received && onReceiveListener != null) {
                    // Passes the activity code as it stands, which may be null for packets that
                    // have none.
                    onReceiveListener.onReceive(item.activityCode);
                }
            }
        });
        return convertView;
    }
}

/*
 * Feeds a list one checkable row per voucher response. Each row's text comes from
 * PrepayCardAdapter.describe, and its enabled and checked states follow the item's isEnabled and
 * isSelect flags.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.syvero.hotel.business.order.model.response.OrderVirtualPayResponse;

import java.util.List;

/**
 * The landlord's red packets (vouchers) for a booking, one row each, checked when chosen.
 */
public class VoucherListAdapter extends BaseAdapter {

    private final Context context;
    private final List<OrderVirtualPayResponse> items;

    public VoucherListAdapter(Context context, List<OrderVirtualPayResponse> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list shows as empty. getItem and getView index the list directly, so they rely on
        // positions staying below this count.
        return items == null ? 0 : items.size();
    }

    @Override
    public OrderVirtualPayResponse getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. The cast holds because every row made here is
        // inflated from the platform multiple-choice layout, whose root is a CheckedTextView.
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        OrderVirtualPayResponse item = items.get(position);
        // Text, enabled and checked are set on every bind because a recycled row still carries the
        // previous item's states.
        view.setText(PrepayCardAdapter.describe(item));
        view.setEnabled(item.isEnabled());
        view.setChecked(item.isSelect());
        return view;
    }
}

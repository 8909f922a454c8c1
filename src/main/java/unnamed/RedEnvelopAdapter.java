/*
 * Shows a booking's promotions in the platform's multiple-choice row, whose root is a
 * CheckedTextView. The item list is untyped and mixes the order form's OrderVirtualPayResponse
 * with PromoSimpleInfo, so getView checks the type of each row. Checked and enabled state come
 * only from the models; this adapter never changes them.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.syvero.hotel.business.order.model.VirtualPayInfo;
import com.syvero.hotel.business.order.model.response.OrderVirtualPayResponse;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * The guest's red envelopes (promotions) for a booking, checked when chosen. Rows are either the
 * order form's OrderVirtualPayResponse items or the older VirtualPayInfo.PromoSimpleInfo.
 */
public class RedEnvelopAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Any element that is not an OrderVirtualPayResponse is cast to PromoSimpleInfo, so any other
     * type throws ClassCastException.
     */
    private final List<?> items;

    public RedEnvelopAdapter(Context context, List<?> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of simple_list_item_multiple_choice is a CheckedTextView, so the cast holds for
        // inflated and recycled views alike.
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        Object item = items.get(position);
        if (item instanceof OrderVirtualPayResponse) {
            OrderVirtualPayResponse promo = (OrderVirtualPayResponse) item;
            // Text comes from PrepayCardAdapter.describe, and the model's flags decide whether the
            // row is enabled and checked.
            view.setText(PrepayCardAdapter.describe(promo));
            view.setEnabled(promo.isEnabled());
            view.setChecked(promo.isSelect());
        } else {
            VirtualPayInfo.PromoSimpleInfo promo = (VirtualPayInfo.PromoSimpleInfo) item;
            StringBuilder text = new StringBuilder();
            // "0.##" drops trailing zeros: 50.0 gives "50" and 12.5 gives "12.5". The name and the
            // amount are separated by two spaces.
            text.append(promo.PromoName).append("  ¥").append(new DecimalFormat("0.##").format(promo.Amount));
            // A validity line is added only when ToDate is set, formatted as yyyy-MM-dd.
            if (promo.ToDate != null) {
                text.append('\n').append("有效期至 ")
                        .append(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(promo.ToDate));
            }
            if (promo.intro != null && promo.intro.length() > 0) {
                text.append('\n').append(promo.intro);
            }
            view.setText(text);
            // Rows of the older type are always enabled, which also resets a recycled row disabled
            // by a newer-type promo.
            view.setEnabled(true);
            view.setChecked(promo.Selected);
        }
        return view;
    }
}

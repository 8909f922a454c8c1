/*
 * Turns each booking offer into one row of the platform's multiple-choice list layout, a
 * CheckedTextView. The row text is the offer's left and right texts joined by a space, or its
 * introduction when both are empty. A second line follows with the validity text when the offer is
 * enabled, or the disable reason otherwise. The row's enabled and checked states come from the
 * item.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.syvero.hotel.business.neworder.model.OrderVirtualPayResponseNew;
import com.syvero.hotel.business.product.search.model.TextLink;

import java.util.ArrayList;
import java.util.List;

/**
 * The offers of the booking screen (platform discounts, landlord red packets, prepaid cards):
 * one row per offer with its amount and rule, checked when selected; a disabled offer shows why.
 */
public class FavorableOrderAdapter extends BaseAdapter {

    private final Context context;
    private List<OrderVirtualPayResponseNew> items;

    public FavorableOrderAdapter(Context context, List<OrderVirtualPayResponseNew> items) {
        this.context = context;
        // A null list is stored as an empty one, so getCount and getView never meet null.
        this.items = items == null ? new ArrayList<OrderVirtualPayResponseNew>() : items;
    }

    public void setItems(List<OrderVirtualPayResponseNew> items) {
        this.items = items == null ? new ArrayList<OrderVirtualPayResponseNew>() : items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public OrderVirtualPayResponseNew getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because every row this adapter makes comes from that layout, whose root
        // is a CheckedTextView.
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        OrderVirtualPayResponseNew item = items.get(position);
        StringBuilder text = new StringBuilder();
        append(text, item.leftText, " ");
        append(text, item.rightText, " ");
        // The introduction is used only when neither link added text; leftText "20" and rightText
        // "off" give "20 off" and no introduction.
        if (text.length() == 0 && item.introduction != null) {
            text.append(item.introduction);
        }
        String second = item.enabled ? item.validityDataText : item.disableText;
        if (second != null && second.length() > 0) {
            text.append('\n').append(second);
        }
        view.setText(text);
        // A disabled offer still leaves its row enabled when its itemType is 0.
        view.setEnabled(item.enabled || item.itemType == 0);
        view.setChecked(item.select);
        return view;
    }

    /**
     * Skips a missing or empty link and puts the separator only between two pieces, so the text
     * never starts with it.
     */
    private static void append(StringBuilder text, TextLink link, String separator) {
        if (link == null || link.text == null || link.text.length() == 0) {
            return;
        }
        if (text.length() > 0) {
            text.append(separator);
        }
        text.append(link.text);
    }
}

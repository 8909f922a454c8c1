/*
 * Draws a booking's prepaid cards in the platform multiple-choice list, one CheckedTextView per
 * card, from a list holding either of two card types. getView chooses each row's text, enabled
 * state and check mark by the item's runtime type. For the newer type the text comes from
 * describe, which other classes in the package can also call. The adapter holds no selection of
 * its own; it only shows each card's own selected flag.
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
 * The guest's prepaid cards for a booking, checked when chosen. Rows are either the order form's
 * OrderVirtualPayResponse items or the older VirtualPayInfo.PrepayCardSimpleInfo cards.
 */
public class PrepayCardAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Held as given. getCount treats a null list as empty, but getItem and getView expect a
     * non-null list.
     */
    private final List<?> cards;

    public PrepayCardAdapter(Context context, List<?> cards) {
        this.context = context;
        this.cards = cards;
    }

    @Override
    public int getCount() {
        return cards == null ? 0 : cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of the platform multiple-choice layout is a CheckedTextView, so a reused row
        // and a freshly inflated one can both be cast directly.
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        Object item = cards.get(position);
        if (item instanceof OrderVirtualPayResponse) {
            OrderVirtualPayResponse card = (OrderVirtualPayResponse) item;
            CharSequence text = describe(card);
            view.setText(text);
            view.setEnabled(card.isEnabled());
            view.setChecked(card.isSelect());
        } else {
            // Any item that is not an OrderVirtualPayResponse is taken to be a
            // PrepayCardSimpleInfo; an item of any other type fails this cast.
            VirtualPayInfo.PrepayCardSimpleInfo card = (VirtualPayInfo.PrepayCardSimpleInfo) item;
            StringBuilder text = new StringBuilder();
            // The amount keeps at most two decimals and drops trailing zeros, so 120.0 shows as
            // 120 and 88.5 as 88.5.
            text.append(card.CardNo).append("  余额 ¥").append(new DecimalFormat("0.##").format(card.LeftAmount));
            if (card.ToDate != null) {
                text.append('\n').append("有效期至 ")
                        .append(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(card.ToDate));
            }
            view.setText(text);
            // Older cards are always selectable here; only the newer type can be shown disabled.
            view.setEnabled(true);
            view.setChecked(card.Selected);
        }
        return view;
    }

    /** The row text of a virtual-pay item: left and right texts, then its validity or why it is disabled. */
    static CharSequence describe(OrderVirtualPayResponse card) {
        StringBuilder text = new StringBuilder();
        if (card.getLeftText() != null && card.getLeftText().text != null) {
            text.append(card.getLeftText().text);
        }
        if (card.getRightText() != null && card.getRightText().text != null) {
            // The separating space is added only when left text came first, so a right text on its
            // own has no leading space.
            text.append(text.length() > 0 ? " " : "").append(card.getRightText().text);
        }
        // Enabled cards show their validity and disabled ones their reason; a null or empty text
        // adds no second line. Left "A", right "B" and a disabled card with reason "R" give "A
        // B\nR".
        String second = card.isEnabled() ? card.getValidityDataText() : card.getDisableText();
        if (second != null && second.length() > 0) {
            text.append('\n').append(second);
        }
        return text;
    }
}

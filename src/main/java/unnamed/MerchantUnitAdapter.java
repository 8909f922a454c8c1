/*
 * Shows a list of unitBrief entries as CardUnitA rows, reusing any CardUnitA the list passes back
 * and binding it to the entry at that position. A null list in the constructor or in setUnits
 * becomes an empty list, so getCount never meets null.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syvero.hotel.common.widget.cardView.CardUnitA;
import com.syvero.hotel.model.unitBrief;

import java.util.ArrayList;
import java.util.List;

/** A merchant's houses, one house card a row; the rows are the houses themselves. */
public class MerchantUnitAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Not final, because setUnits swaps in the caller's list object itself.
     */
    private List<unitBrief> units;

    public MerchantUnitAdapter(Context context, List<unitBrief> units) {
        this.context = context;
        this.units = units != null ? units : new ArrayList<unitBrief>();
    }

    public void setUnits(List<unitBrief> units) {
        this.units = units != null ? units : new ArrayList<unitBrief>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return units.size();
    }

    @Override
    public unitBrief getItem(int position) {
        return units.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A convertView of any other type is ignored and a new card is made.
        CardUnitA card = convertView instanceof CardUnitA ? (CardUnitA) convertView : new CardUnitA(context, null);
        card.bind(getItem(position));
        // The index is set on every bind, because a recycled card may have shown another position.
        card.setIndex(position);
        return card;
    }
}

package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import com.syvero.hotel.adapter.HouseListAdapter;
import com.syvero.hotel.common.widget.cardView.CardUnitA;
import com.syvero.hotel.model.unitBrief;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of houses, one card each. In favourite mode a card's favourite button asks before it
 * takes the house out; the source names the page the cards' clicks are tracked under.
 */
public class UnitListAdapter extends BaseAdapter {
    private final Context context;
    private final List<unitBrief> units = new ArrayList<>();
    private boolean favoriteMode;
    private HouseListAdapter.UserActionTracker tracker;
    private Bundle extraParams;

    public UnitListAdapter(Context context) {
        this.context = context;
    }

    public void setFavoriteMode(boolean favoriteMode) {
        this.favoriteMode = favoriteMode;
    }

    /** The page (a fragment or an activity) the cards' clicks are tracked under. */
    public void setSource(Object page, String source) {
        tracker = new HouseListAdapter.UserActionTracker(page.getClass().getSimpleName(), null, source);
        tracker.fragment = page instanceof Fragment ? (Fragment) page : null;
    }

    /** The stay dates ("checkInDate", "checkOutDate") a card books with when its house carries none. */
    public void setExtraParams(Bundle params) {
        this.extraParams = params;
    }

    public void clear() {
        units.clear();
    }

    public void addAll(List<unitBrief> list) {
        units.addAll(list);
    }

    /** Drops the house with this id (as when it is taken out of the favourites). */
    public void removeUnit(long unitId) {
        for (int i = units.size() - 1; i >= 0; i--) {
            if (units.get(i) != null && units.get(i).unitId == unitId) {
                units.remove(i);
            }
        }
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
        CardUnitA card = convertView instanceof CardUnitA ? (CardUnitA) convertView : new CardUnitA(context, null);
        card.setStats(tracker);
        card.setIndex(position);
        card.setConfirm(favoriteMode);
        unitBrief unit = getItem(position);
        if (extraParams != null && unit.checkInDate == null && unit.checkOutDate == null) {
            unit.checkInDate = extraParams.getString("checkInDate");
            unit.checkOutDate = extraParams.getString("checkOutDate");
        }
        card.bind(unit);
        return card;
    }
}

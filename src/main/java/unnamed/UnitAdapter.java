package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syvero.hotel.business.profile.collect.CollectHouseVH;
import com.syvero.hotel.model.unitBrief;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourite houses, one CollectHouseVH each. With stay dates chosen the rows show bookable
 * prices and stamps; in edit mode (picking houses to compare or vote on) the rows show their pick
 * buttons.
 */
public class UnitAdapter extends BaseAdapter {
    private final Context context;
    private final List<unitBrief> items = new ArrayList<>();
    private boolean dateSelected;
    private boolean editMode;

    public UnitAdapter(Context context) {
        this.context = context;
    }

    public List<unitBrief> getItems() {
        return items;
    }

    public void clear() {
        items.clear();
    }

    public void addItems(List<unitBrief> list) {
        items.addAll(list);
    }

    public void removeItem(long unitId) {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i) != null && items.get(i).unitId == unitId) {
                items.remove(i);
            }
        }
    }

    /** Whether stay dates are chosen; the dates themselves go with the list request, not the rows. */
    public void setDateRange(boolean dateSelected, String checkInDate, String checkOutDate) {
        this.dateSelected = dateSelected;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public unitBrief getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CollectHouseVH row = convertView instanceof CollectHouseVH ? (CollectHouseVH) convertView : new CollectHouseVH(context, null);
        row.bindData(position, getItem(position), dateSelected, "收藏", "收藏");
        row.setEditState(editMode);
        row.setDelConfirm(true);
        return row;
    }
}

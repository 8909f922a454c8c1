/*
 * Shows a list of hot cities, one row per model in the list given to the constructor, with each
 * row displaying the model's `label`. New rows are inflated from the hot-city item layout, their
 * name view is set to one centred line once, and the view is cached in a holder tag so recycled
 * rows only change their text. Every method first hands off to `$flashChange` when it is set.
 */
package com.syvero.house.publish.post.v.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.post.m.model.HouseLocationCityConvertMode;
import com.syvero.house.publish.view.widget.HouseLocationEllipsizingTextView;
import com.syvero.publishhouse.R;

import java.util.List;

public class HouseLocationHotCityAdapter extends BaseAdapter {
    // hot-patch hook: when set, calls are routed to the patched implementation
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2234296340480143058L;
    private Context context;
    /**
     * Kept by reference; positions from the list view index straight into it.
     */
    private List<HouseLocationCityConvertMode> cities;
    private LayoutInflater inflater;

    public HouseLocationHotCityAdapter(Context context, List<HouseLocationCityConvertMode> cities) {
        this.context = context;
        this.cities = cities;
        // Created once so each new row can be inflated without looking the inflater up again.
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getCount.()I", this)).intValue();
        }
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return change._access$dispatch("getItem.(I)Ljava/lang/Object;", this, new Integer(position));
        }
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getItemId.(I)J", this, new Integer(position))).longValue();
        }
        // The id is the position, so it says nothing about which city a row shows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;",
                    this, new Integer(position), convertView, parent);
        }
        HouseLocationHotCityViewHolder viewHolder;
        View view;
        // Only freshly inflated rows are configured: one line, middle-break option off, centred
        // text.
        if (convertView == null) {
            viewHolder = new HouseLocationHotCityViewHolder();
            view = inflater
                    .inflate(R.layout.house_location_hot_city_item, null);
            viewHolder.nameView = (HouseLocationEllipsizingTextView) view
                    .findViewById(R.id.name);
            viewHolder.nameView.setMaxLines(1);
            viewHolder.nameView.setBreakInMiddle(false);
            viewHolder.nameView.setGravity(Gravity.CENTER);
            // The holder is attached as the tag so reused rows skip the `findViewById` lookup.
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (HouseLocationHotCityViewHolder) view.getTag();
        }
        // Binding sets only the label text; all other view settings were made when the row was
        // first inflated.
        viewHolder.nameView.setText(cities.get(position).label);
        return view;
    }


    /**
     * Holds the single name view of a row, assigned directly by `getView`.
     */
    public class HouseLocationHotCityViewHolder {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -7710460043904698681L;
        public HouseLocationEllipsizingTextView nameView;
    }
}

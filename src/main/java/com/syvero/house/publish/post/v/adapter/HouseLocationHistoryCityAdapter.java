/*
 * Shows a list of previously chosen cities, one row per model in the list given to the
 * constructor, with each row displaying the model's `label`. Rows are inflated once, configured as
 * a single centred line, and their text view is kept in a holder stored as the view's tag so
 * recycled rows are only given new text. Every method first hands off to `$flashChange` when it is
 * set.
 */
package com.syvero.house.publish.post.v.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.post.m.model.HouseLocationHistoryCityModel;
import com.syvero.house.publish.view.widget.HouseLocationEllipsizingTextView;
import com.syvero.publishhouse.R;

import java.util.List;

public class HouseLocationHistoryCityAdapter extends BaseAdapter {
    // hot-patch hook: when set, calls are routed to the patched implementation
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2536527718256893329L;
    private Context context;
    /**
     * Kept by reference and indexed directly by position in `getCount`, `getItem` and `getView`.
     */
    private List<HouseLocationHistoryCityModel> cities;
    private LayoutInflater inflater;

    public HouseLocationHistoryCityAdapter(Context context, List<HouseLocationHistoryCityModel> cities) {
        this.context = context;
        this.cities = cities;
        // The inflater is built once from the context and reused for every new row.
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
        // The id is just the position, so ids follow list order only.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;",
                    this, new Integer(position), convertView, parent);
        }
        HouseLocationHistoryCityViewHolder viewHolder;
        View view;
        // Setup that never changes per city, one line, centred and the middle-break option off, is
        // applied only when a row is first inflated.
        if (convertView == null) {
            viewHolder = new HouseLocationHistoryCityViewHolder();
            view = inflater.inflate(R.layout.house_location_history_city_gv_item, null);
            viewHolder.nameView = (HouseLocationEllipsizingTextView) view
                    .findViewById(R.id.name);
            viewHolder.nameView.setMaxLines(1);
            viewHolder.nameView.setBreakInMiddle(false);
            viewHolder.nameView.setGravity(Gravity.CENTER);
            // The holder is stored as the tag so the recycled branch below can reach the text view
            // without searching the hierarchy.
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (HouseLocationHistoryCityViewHolder) view.getTag();
        }
        HouseLocationHistoryCityModel model = cities.get(position);
        // Only the text changes per bind; the line and gravity settings stay from inflation.
        viewHolder.nameView.setText(model.label);
        return view;
    }


    /**
     * Holds the one text view of a row; its field is public and assigned directly in `getView`.
     */
    public class HouseLocationHistoryCityViewHolder {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -4622012058191192719L;
        public HouseLocationEllipsizingTextView nameView;
    }
}

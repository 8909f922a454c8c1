/*
 * Feeds a grid of hot-city cells, where each cell is a citylist_hot view with a single-line
 * centered name and a flag shown only for cities marked isVillaHotCity. The city list passed in is
 * kept by reference, so CityListAdapter can refill that same list and call notifyDataSetChanged to
 * change the cells. Like the list adapter, each method hands its call to $flashChange when that
 * static hook is set.
 */
package com.syvero.hotel.business.product.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.view.EllipsizingTextView;
import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.GlobalSaleCity;
import com.syvero.tav.R;

import java.util.List;

public class HotCityAdapter extends BaseAdapter {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6665065813089620945L;

    private LayoutInflater inflater;
    private List<CityModel> cities;
    private List<GlobalSaleCity> saleCities;
    private Context context;
    private int normalTextColor;
    private int selectedTextColor;
    private boolean saleMode;

    public HotCityAdapter(Context context, List<CityModel> cities) {
        this.context = context;
        this.cities = cities;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        if ($flashChange != null) {
            return ((Number) $flashChange._access$dispatch("getCount.()I", this)).intValue();
        }
        // Count and items both come from saleCities when saleMode is set and from cities
        // otherwise, so the two methods read the same list.
        List localCitis = (saleMode ? saleCities : cities);
        return localCitis.size();
    }

    @Override
    public Object getItem(int position) {
        if ($flashChange != null) {
            return $flashChange._access$dispatch("getItem.(I)Ljava/lang/Object;", this, new Integer(position));
        }
        List localCitis = (saleMode ? saleCities : cities);
        return localCitis.get(position);
    }

    @Override
    public long getItemId(int position) {
        if ($flashChange != null) {
            return ((Number) $flashChange._access$dispatch("getItemId.(I)J", this, new Integer(position))).longValue();
        }
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if ($flashChange != null) {
            return (View) $flashChange._access$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", this, new Integer(position),
                    convertView, parent);
        }

        CityViewHolder holder = null;
        // Cells are inflated and configured once; recycled cells reuse the holder in their tag, so
        // the one-line, centered, no-middle-break name settings carry over.
        if (convertView == null) {
            holder = new CityViewHolder();
            convertView = inflater.inflate(R.layout.citylist_hot, null);
            holder.nameView = (EllipsizingTextView) convertView.findViewById(R.id.name);
            holder.nameView.setMaxLines(1);
            holder.nameView.setBreakInMiddle(false);
            holder.nameView.setGravity(Gravity.CENTER);
            holder.flagView = (ImageView) convertView.findViewById(R.id.tj_villa_hot_flag);
            convertView.setTag(holder);
        } else {
            holder = (CityViewHolder) convertView.getTag();
        }
        if (saleMode) {
            GlobalSaleCity globalSaleCity = saleCities.get(position);
            holder.nameView.setText(globalSaleCity.cityName);
            if (globalSaleCity.isSelected) {
                holder.nameView.setTextColor(selectedTextColor);
            } else {
                holder.nameView.setTextColor(normalTextColor);
            }

        } else {
            holder.nameView.setText(cities.get(position).getName());
            // Visibility is set in both branches because a recycled cell may still show the flag
            // of the city it showed before.
            if (cities.get(position).isVillaHotCity) {
                holder.flagView.setVisibility(View.VISIBLE);
            } else {
                holder.flagView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * View lookups for one grid cell, kept as the cell's tag so that rebinding skips findViewById.
     */
    public class CityViewHolder {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -5190445494496359460L;

        public EllipsizingTextView nameView;
        public ImageView flagView;

    }

}

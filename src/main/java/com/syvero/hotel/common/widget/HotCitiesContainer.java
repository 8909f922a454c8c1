/*
 * A horizontal LinearLayout that stores a list of hot-city views and a click listener.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class HotCitiesContainer extends LinearLayout {
    public interface OnHotCityClickListener {
    }

    private ArrayList<View> hotCityViews = new ArrayList<>();
    private OnHotCityClickListener clickListener;

    public HotCitiesContainer(Context context) {
        super(context);
        this.setOrientation(HORIZONTAL);
    }


    public void setHotCityClickListener(OnHotCityClickListener listener) {
        clickListener = listener;
    }


    /**
     * Counts entries in hotCityViews, not this layout's child views.
     */
    public int getHotCityPageSize() {
        return hotCityViews.size();
    }

}

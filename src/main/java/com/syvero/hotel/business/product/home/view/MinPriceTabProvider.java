/*
 * Builds each tab for SmartPagerTabLayout as a new MinPriceTabItemView bound to the
 * MinHouseTabItem at the same position.
 */
package com.syvero.hotel.business.product.home.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.hotel.business.product.home.model.MinHouseTabItem;
import com.syvero.hotel.common.widget.SmartPagerTabLayout.SmartPagerTabLayout;

import java.util.ArrayList;
import java.util.List;

import androidx.viewpager.widget.PagerAdapter;

public class MinPriceTabProvider implements SmartPagerTabLayout.TabProvider {
    private Context mContext;
    private List<MinHouseTabItem> items = new ArrayList<>();

    public MinPriceTabProvider(Context context) {
        mContext = context;
    }

    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter item) {
        MinPriceTabItemView view = new MinPriceTabItemView(mContext, null);
        // A null list or a position past its end yields an unbound cell.
        if (items != null && items.size() > position) {
            view.bindData(items.get(position));
        }
        return view;
    }

    public void setTabItem(List<MinHouseTabItem> chidren) {
        // Keeps the caller's list reference, so each tab created later reads whatever the list
        // then holds.
        items = chidren;
    }
}

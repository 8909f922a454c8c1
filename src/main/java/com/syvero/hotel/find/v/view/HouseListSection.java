/*
 * Shows a horizontal, snapping list of houses, fetches their current prices in the background and
 * opens a house's detail page when one is picked. The constructor drops null entries, collects the
 * unit ids, sets up the recycler with its adapter and then requests prices for those ids. The
 * price callback writes into the same house objects the adapter holds and then refreshes the
 * adapter. The adapter reports picks back through onPositionSelected, which indexes into that same
 * list.
 */
package com.syvero.hotel.find.v.view;

import android.net.Uri;
import android.view.LayoutInflater;

import app.calendar.AppConfigManager;
import app.util.DateUtils2;
import app.tracking.ExposureTracker;
import app.promotion.net.PromotionApi;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.net.response.UnitPricesResponse;
import com.syvero.hotel.common.widget.snapRecycler.SnapRecyclerView;
import com.syvero.hotel.find.m.model.MobileSearchHouseItemVo;
import com.syvero.hotel.find.v.adapter.SpecialMutilHouseListAdapter;
import com.syvero.hotel.model.UnitPriceModel;
import com.syvero.hotel.router.UrlRouter;
import com.syvero.tav.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rendering the house list
 */
public class HouseListSection extends TrackableView implements TrackableView.PositionListener {
    private List<MobileSearchHouseItemVo> houses;
    private SnapRecyclerView houseRecycler;
    private SpecialMutilHouseListAdapter adapter;
    /**
     * Holds the distinct unit ids of the non-null houses, so duplicate houses collapse to one id
     * in the price request.
     */
    public Set<Long> unitIds = new HashSet<>();

    public HouseListSection(List<MobileSearchHouseItemVo> houses, BaseActivity activity, String source) {
        // Walks backwards so that removing a null entry does not shift the indices still to be
        // visited. The nulls are removed from the caller's own list.
        for (int i = houses.size() - 1; i >= 0; i--) {
            if (houses.get(i) != null) {
                unitIds.add(houses.get(i).unitId);
            } else {
                houses.remove(i);
            }
        }
        // With no houses left, nothing is inflated or fetched, and the fields set below stay
        // unset.
        if (houses.size() == 0) {
            return;
        }
        this.houses = houses;
        this.activity = activity;
        this.source = source;
        rootView = LayoutInflater.from(activity).inflate(R.layout.special_content_template_house_list, null);
        houseRecycler = (SnapRecyclerView) rootView.findViewById(R.id.houseRecycler);
        houseRecycler.setItemViewCacheSize(0);
        adapter = new SpecialMutilHouseListAdapter(activity, houses, activity, source);
        adapter.setItemClick(this);
        houseRecycler.setAdapter(adapter);
        loadUnitPrices();
    }

    private void loadUnitPrices() {

        String priceDateInterval = DateUtils2.DATE_FORMATS[1];
        // If either stay date is missing, both bounds are sent as empty strings.
        String beginStr = "";
        String endStr = "";
        Date checkInDate = AppConfigManager.getInstance().getCheckInDate();
        Date checkOutDate = AppConfigManager.getInstance().getCheckOutDate();
        if (checkInDate != null && checkOutDate != null) {
            beginStr = DateUtils2.formatDate(checkInDate, priceDateInterval);
            endStr = DateUtils2.formatDate(checkOutDate, priceDateInterval);
        }
        PromotionApi.getUnitsPrice(activity, new ArrayList<Long>(unitIds), beginStr, endStr, new NetCallback() {

            @Override
            public void onNetSuccess(Object result, Object tag) {
                updatePrices((UnitPricesResponse.UnitPricesContent) result, tag);
            }

            public void updatePrices(UnitPricesResponse.UnitPricesContent result, Object tag) {
                // Every house whose unitId equals a returned houseId takes that price, so
                // duplicate houses all update. Zero or negative prices are skipped and the old
                // value is kept. The adapter is refreshed once, after all items are applied.
                if (result != null && result.items != null && result.items.size() > 0) {
                    for (int i = 0; i < result.items.size(); i++) {
                        UnitPriceModel unitPrice = result.items.get(i);
                        for (int j = 0; j < houses.size(); j++) {
                            if (houses.get(j).unitId == unitPrice.houseId && unitPrice.finalPrice > 0) {
                                houses.get(j).finalPrice = unitPrice.finalPrice;
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNetError(TJError error, Object tag) {
            }
        });
    }

    @Override
    public void onPositionSelected(int position) {
        UrlRouter.route(activity, Uri.parse("syvero://unitdetail?id=" + houses.get(position).unitId));
        trackAction("小图房源", "4", source, "" + houses.get(position).unitId);

        ExposureTracker.track(rootView, source, houses.get(position).unitId, houses.get(position).unitName, houses.get(position).finalPrice, position, true);
    }

}

/*
 * Binds HouseLocationFragment's page stats name from the stats_house_page_position string resource
 * when bindStats runs.
 */
package com.syvero.house.publish.v.fragment;

import androidx.annotation.Keep;

import unnamed.R;
import app.pagestats.PageStatsBinder;

@Keep public final class HouseLocationFragment_SP extends PageStatsBinder {
    HouseLocationFragment target;
    public HouseLocationFragment_SP(HouseLocationFragment t) {
        target = t;
    }

    @Override
    public void bindStats() {
        target.setStatsActPage(target.getString(R.string.stats_house_page_position));
    }
}

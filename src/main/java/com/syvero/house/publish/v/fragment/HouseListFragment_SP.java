/*
 * Binds HouseListFragment's page stats name from the stats_house_guide string resource when
 * bindStats runs.
 */
package com.syvero.house.publish.v.fragment;

import androidx.annotation.Keep;

import unnamed.R;
import app.pagestats.PageStatsBinder;

@Keep public final class HouseListFragment_SP extends PageStatsBinder{
    HouseListFragment target;
    public HouseListFragment_SP(HouseListFragment t){target=t;}

    @Override
    public void bindStats() {
        target.setStatsActPage(target.getString(R.string.stats_house_guide));
    }
}

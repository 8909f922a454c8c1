/*
 * Sets the page-statistics name for HouseListFragment: bindStats reads a string resource through
 * the target given to the constructor and passes it to setStatsActPage.
 */
package com.syvero.house.publish.post.v.fragment;

import androidx.annotation.Keep;

import unnamed.R;
import app.pagestats.PageStatsBinder;

@Keep
public final class HouseListFragment_SP extends PageStatsBinder {
    static final long serialVersionUID = -8857772132155533598L;

    HouseListFragment target;

    public HouseListFragment_SP(HouseListFragment target) {
        this.target = target;
    }

    @Override
    public void bindStats() {
        target.setStatsActPage(target.getString(R.string.stats_house_guide));
    }

}

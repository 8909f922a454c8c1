/*
 * Binds the post navigation fragment to page statistics by setting its stats page name from a
 * string resource when bindStats runs.
 */
package com.syvero.house.publish.v.fragment;

import androidx.annotation.Keep;

import app.pagestats.PageStatsBinder;
import unnamed.R;

@Keep
public final class HousePostNavFragment_SP extends PageStatsBinder {

    HousePostNavFragment target;

    public HousePostNavFragment_SP(HousePostNavFragment target) {

        this.target = target;
    }

    @Override
    public void bindStats() {

        target.setStatsActPage(target.getString(R.string.stats_house_page_post_nav));
    }
}

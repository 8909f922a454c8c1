/*
 * Binds page statistics to HouseDetailsFragment: when bindStats is called, it sets the target's
 * page name from a string resource.
 */
package com.syvero.house.publish.v.fragment;

import androidx.annotation.Keep;

import unnamed.R;
import app.pagestats.PageStatsBinder;

@Keep
public final class HouseDetailsFragment_SP extends PageStatsBinder {
    HouseDetailsFragment target;

    public HouseDetailsFragment_SP(HouseDetailsFragment target) {
        this.target = target;
    }


    @Override
    public void bindStats() {
        target.setPageName(target.getString(R.string.stats_house_page_details));
    }
}

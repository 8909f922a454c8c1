/*
 * Binds page statistics for HouseQualificationFragment by setting its stats page name from a
 * string resource; @Keep stops code shrinkers from removing or renaming it.
 */
package com.syvero.house.publish.post.v.fragment;

import androidx.annotation.Keep;

import app.pagestats.PageStatsBinder;
import unnamed.R;

@Keep
public final class HouseQualificationFragment_SP extends PageStatsBinder {
    public HouseQualificationFragment target;

    public HouseQualificationFragment_SP(HouseQualificationFragment target) {
        this.target = target;
    }

    @Override
    public void bindStats() {
        target.setStatsActPage(target.getString(R.string.stats_house_page_qualification_edit));
    }
}

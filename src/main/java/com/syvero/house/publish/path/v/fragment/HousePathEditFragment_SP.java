/*
 * Binds page statistics for a HousePathEditFragment: bindStats sets the fragment's stats page name
 * from a string resource.
 */
package com.syvero.house.publish.path.v.fragment;

import androidx.annotation.Keep;

import app.pagestats.PageStatsBinder;
import unnamed.R;

@Keep
public final class HousePathEditFragment_SP extends PageStatsBinder {
    HousePathEditFragment target;
    public HousePathEditFragment_SP(HousePathEditFragment fragment) {
        target = fragment;
    }

    @Override
    public void bindStats() {
        target.setStatsActPage(target.getString(R.string.stats_house_path_edit));
    }

}

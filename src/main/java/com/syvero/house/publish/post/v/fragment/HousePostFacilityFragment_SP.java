/*
 * Binds page statistics for a HousePostFacilityFragment: bindStats names the wrapped fragment's
 * statistics page with the facility-page string resource.
 */
package com.syvero.house.publish.post.v.fragment;

import androidx.annotation.Keep;

import unnamed.R;
import app.pagestats.PageStatsBinder;

@Keep
public final class HousePostFacilityFragment_SP extends PageStatsBinder {
    public static final long serialVersionUID = -7207509483202118060L;
    /**
     * The fragment that gets the page name; the constructor sets it and bindStats reads it.
     */
    public HousePostFacilityFragment target;

    public HousePostFacilityFragment_SP(HousePostFacilityFragment target) {
        this.target = target;
    }

    @Override
    public void bindStats() {
        target.setStatsActPage(target.getString(R.string.stats_house_page_facility));
    }
}

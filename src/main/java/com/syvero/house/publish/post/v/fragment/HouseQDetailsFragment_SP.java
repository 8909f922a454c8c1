/*
 * Binds page statistics for HouseQDetailsFragment: unless the hook is set, bindStats tags the held
 * fragment's stats page with a string resource.
 */
package com.syvero.house.publish.post.v.fragment;

import androidx.annotation.Keep;

import com.syvero.flash.core.runtime.FlashChange;

import unnamed.R;
import app.pagestats.PageStatsBinder;

/**
 * 房屋资质详情页 StatsProvider
 */
@Keep
public final class HouseQDetailsFragment_SP extends PageStatsBinder {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3654587868126184498L;

    public HouseQDetailsFragment target;

    public HouseQDetailsFragment_SP(HouseQDetailsFragment fragment) {
        target = fragment;
    }

    @Override
    public void bindStats() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("bindStats.()V", this);
            return;
        }
        // The page name comes from the fragment's own resources, so target must be set before
        // binding.
        target.setStatsActPage(target.getString(R.string.stats_house_page_qualification_detail));
    }
}

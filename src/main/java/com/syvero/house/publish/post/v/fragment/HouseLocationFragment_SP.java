/*
 * Binds page statistics for a HouseLocationFragment: bindStats names the wrapped fragment's
 * statistics page with the position-page string resource.
 */
package com.syvero.house.publish.post.v.fragment;

import androidx.annotation.Keep;

import unnamed.R;
import app.pagestats.PageStatsBinder;

@Keep
public final class HouseLocationFragment_SP extends PageStatsBinder {
    public static final long serialVersionUID = -2827719529298375693L;
    /**
     * The fragment that gets the page name; the constructor sets it and bindStats reads it.
     */
    public HouseLocationFragment target;

    public HouseLocationFragment_SP(HouseLocationFragment target) {
        this.target = target;
    }

    @Override
    public void bindStats() {
        target.setStatsActPage(target.getString(R.string.stats_house_page_position));
    }
}

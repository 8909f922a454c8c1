/*
 * Binds page statistics for a HousePostNavFragment: bindStats names the wrapped fragment's
 * statistics page with the post-nav string resource.
 */
package com.syvero.house.publish.post.v.fragment;

import androidx.annotation.Keep;

import unnamed.R;
import app.pagestats.PageStatsBinder;

@Keep
public final class HousePostNavFragment_SP extends PageStatsBinder {
    public static final long serialVersionUID = 2527764725168865247L;
    /**
     * The fragment that gets the page name; the constructor sets it and bindStats reads it.
     */
    public HousePostNavFragment target;

    public HousePostNavFragment_SP(HousePostNavFragment target) {
        this.target = target;
    }

    @Override
    public void bindStats() {
        target.setStatsActPage(target.getString(R.string.stats_house_page_post_nav));
    }
}

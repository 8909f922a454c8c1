/*
 * Supplies page statistics for HouseCheckInGuideActivity: it is built around that activity, and
 * bindStats sets the activity's stats page id from the stats_checkin_guide string resource.
 */
package com.syvero.house.publish.post.v.activity;

import androidx.annotation.Keep;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.publishhouse.R;

import app.pagestats.PageStatsBinder;

/**
 * HouseCheckInGuideActivity 的数据统计埋点代码。
 *
 */
@Keep
public final class HouseCheckInGuideActivity_SP extends PageStatsBinder {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3088161325006597754L;

    public HouseCheckInGuideActivity target;

    public HouseCheckInGuideActivity_SP(HouseCheckInGuideActivity target) {
        this.target = target;
    }

    /**
     * 绑定页面id
     *
     */
    @Override
    public void bindStats() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("bindStats.()V", this);
            return;
        }
        // The string is resolved through the target activity, so target must be set before
        // bindStats runs.
        target.setStatsActPage(target.getString(R.string.stats_checkin_guide));
    }
}

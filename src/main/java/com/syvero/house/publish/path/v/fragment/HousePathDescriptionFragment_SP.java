/*
 * Attaches page statistics to HousePathDescriptionFragment: bindStats resolves the
 * stats_house_path_edit_desc string and passes it to the fragment's setStatsActPage.
 */
package com.syvero.house.publish.path.v.fragment;

import androidx.annotation.Keep;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.publishhouse.R;

import app.pagestats.PageStatsBinder;

@Keep
public final class HousePathDescriptionFragment_SP extends PageStatsBinder {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3884466616685914164L;
    /**
     * Fragment supplied at construction. bindStats calls getString on it, which requires the
     * fragment to be attached to a context.
     */
    public HousePathDescriptionFragment target;

    public HousePathDescriptionFragment_SP(HousePathDescriptionFragment housePathDescriptionFragment) {
        this.target = housePathDescriptionFragment;
    }

    @Override
    public void bindStats() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("bindStats.()V", this);
            return;
        }
        HousePathDescriptionFragment housePathDescriptionFragment = this.target;
        housePathDescriptionFragment.setStatsActPage(housePathDescriptionFragment.getString(R.string.stats_house_path_edit_desc));
    }
}

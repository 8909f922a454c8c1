/*
 * Binds page statistics for NewHouseUploadPhotosActivity: bindStats sets the target's stats page
 * name from a string resource, or hands the call to the $flashChange hook when the hook is set.
 */
package com.syvero.publishhouse.activity;

import androidx.annotation.Keep;

import com.syvero.flash.core.runtime.FlashChange;

import app.pagestats.PageStatsBinder;
import unnamed.R;

@Keep
public final class NewHouseUploadPhotosActivity_SP extends PageStatsBinder {


    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -4263111474159822951L;

    /**
     * Set once by the constructor; bindStats calls into it, so it must not be null.
     */
    public NewHouseUploadPhotosActivity target;

    public NewHouseUploadPhotosActivity_SP(NewHouseUploadPhotosActivity newHouseUploadPhotosActivity) {
        target = newHouseUploadPhotosActivity;
    }

    @Override
    public void bindStats() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("bindStats.()V", this);
            return;
        }
        /**
         * 行为统计
         */
        target.setStatsActPage(target.getString(R.string.stats_house_page_image_upload_new));
    }
}

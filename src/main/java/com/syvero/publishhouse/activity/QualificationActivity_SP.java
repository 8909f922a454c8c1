/*
 * Binds the landlord identification stats page name to a QualificationActivity instance when
 * bindStats is called.
 */
package com.syvero.publishhouse.activity;

import androidx.annotation.Keep;

import app.pagestats.PageStatsBinder;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.publishhouse.R;

@Keep
public final class QualificationActivity_SP extends PageStatsBinder {

    public static final long serialVersionUID = -8458442314566517103L;
    public static transient volatile FlashChange $flashChange;
    /**
     * Activity given at construction; bindStats calls setStatsActPage on it, so it must be
     * non-null by then.
     */
    public QualificationActivity target;

    public QualificationActivity_SP(QualificationActivity target) {
        this.target = target;
    }

    @Override
    public void bindStats() {
        // When $flashChange is set, it takes the call and the page name is not bound here.
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("bindStats.()V", this);
            return;
        }
        QualificationActivity target = this.target;
        target.setStatsActPage(target.getString(R.string.stats_house_page_landlord_identification));
    }
}

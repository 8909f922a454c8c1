/*
 * Binds page statistics for HousePathIntroductionActivity by giving the target the stats page name
 * from a string resource when bindStats runs, unless the $flashChange hook takes the call.
 */
package com.syvero.house.publish.path.v.activity;

import androidx.annotation.Keep;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.publishhouse.R;

import app.pagestats.PageStatsBinder;

@Keep
public final class HousePathIntroductionActivity_SP extends PageStatsBinder {
  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = 6749141931855943273L;
  /**
   * Set by the constructor and read in bindStats, so it must be non-null before stats are bound.
   */
  public HousePathIntroductionActivity target;

  public HousePathIntroductionActivity_SP(HousePathIntroductionActivity target) {
    this.target = target;
  }

  @Override
  public void bindStats() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("bindStats.()V", this);
      return;
    }

    target.setStatsActPage(target.getString(R.string.stats_house_path_introduction));
  }
}

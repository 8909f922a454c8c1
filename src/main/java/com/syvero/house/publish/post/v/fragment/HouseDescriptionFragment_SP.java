/*
 * Sets the page-statistics name of a HouseDescriptionFragment from a string resource when
 * bindStats is called. When $flashChange is set, the call is forwarded instead.
 */
package com.syvero.house.publish.post.v.fragment;

import androidx.annotation.Keep;

import com.syvero.flash.core.runtime.FlashChange;

import unnamed.R;
import app.pagestats.PageStatsBinder;

@Keep
public final class HouseDescriptionFragment_SP extends PageStatsBinder {
  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = 4186423638359631870L;
  public HouseDescriptionFragment target;

  public HouseDescriptionFragment_SP(HouseDescriptionFragment houseDescriptionFragment) {
    this.target = houseDescriptionFragment;
  }

  @Override
  public void bindStats() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("bindStats.()V", this);
    } else {
      // The target must be attached, since getString needs its context.
      this.target.setStatsActPage(this.target.getString(R.string.stats_house_page_desc));
    }
  }
}

/*
 * Binds the statistics page name of a HouseDetailsFragment, taken from a string resource, when
 * bindStats runs. @Keep keeps the class through code shrinking.
 */
package com.syvero.house.publish.post.v.fragment;

import androidx.annotation.Keep;

import com.syvero.flash.core.runtime.FlashChange;

import unnamed.R;
import app.pagestats.PageStatsBinder;

@Keep
public final class HouseDetailsFragment_SP extends PageStatsBinder {
  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = -6884948109822206081L;
  public HouseDetailsFragment target;

  public HouseDetailsFragment_SP(HouseDetailsFragment houseDetailsFragment) {
    this.target = houseDetailsFragment;
  }

  @Override
  public void bindStats() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("bindStats.()V", this);
    } else {
      // When $flashChange is set, the call is forwarded instead. Otherwise the target must be
      // attached for getString to work.
      this.target.setStatsActPage(this.target.getString(R.string.stats_house_page_details));
    }
  }
}

/*
 * Sets the page-statistics name of a HouseAddressSearchFragment from a string resource when
 * bindStats is called. @Keep stops code shrinking from removing or renaming the class.
 */
package com.syvero.house.publish.post.v.fragment;

import androidx.annotation.Keep;

import com.syvero.flash.core.runtime.FlashChange;

import unnamed.R;
import app.pagestats.PageStatsBinder;

@Keep
public final class HouseAddressSearchFragment_SP extends PageStatsBinder {
  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = 6705560926754005465L;
  public HouseAddressSearchFragment target;

  public HouseAddressSearchFragment_SP(HouseAddressSearchFragment houseAddressSearchFragment) {
    this.target = houseAddressSearchFragment;
  }

  @Override
  public void bindStats() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("bindStats.()V", this);
    } else {
      // getString needs the target to be attached to a context, so bindStats must run while it is
      // attached.
      this.target.setStatsActPage(this.target.getString(R.string.stats_house_page_address_search));
    }
  }
}

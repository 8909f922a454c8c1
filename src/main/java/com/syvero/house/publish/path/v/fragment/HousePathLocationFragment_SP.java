/*
 * Supplies page statistics for HousePathLocationFragment: bindStats labels the target fragment's
 * statistics page with the path-edit-location string resource.
 */
package com.syvero.house.publish.path.v.fragment;

import androidx.annotation.Keep;

import com.syvero.publishhouse.R;

import app.pagestats.PageStatsBinder;

@Keep
public final class HousePathLocationFragment_SP extends PageStatsBinder {
  public HousePathLocationFragment target;
    public HousePathLocationFragment_SP(HousePathLocationFragment target) {
      this.target = target;
    }

    @Override
    public void bindStats() {
        target.setStatsActPage(target.getString(R.string.stats_house_path_edit_location));
    }
  }

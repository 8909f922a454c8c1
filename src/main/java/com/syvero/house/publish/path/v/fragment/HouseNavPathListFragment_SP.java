/*
 * Binds page statistics for the route list fragment by setting its stats page name from a string
 * resource.
 */
package com.syvero.house.publish.path.v.fragment;

import androidx.annotation.Keep;

import com.syvero.publishhouse.R;

import app.pagestats.PageStatsBinder;

/**
 * 页面统计绑定。
 */
@Keep
public final class HouseNavPathListFragment_SP extends PageStatsBinder {

  public HouseNavPathListFragment target;

  public HouseNavPathListFragment_SP(HouseNavPathListFragment target) {
    this.target = target;
  }

  /**
   * The string is read through the target fragment, so it must be attached to a context here.
   */
  @Override public void bindStats() {
    target.setStatsActPage(target.getString(R.string.stats_house_path_list));
  }
}

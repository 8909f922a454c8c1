/*
 * Extends PageStatsInfo with a getter for the house id used in statistics.
 */
package com.syvero.house.publish.post.view.fragment;

import app.pagestats.PageStatsInfo;

public interface HouseStatisticsProvider extends PageStatsInfo{
    public String getStatisticsHouseId();
}

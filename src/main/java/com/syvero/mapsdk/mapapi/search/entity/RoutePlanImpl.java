/*
 * Callback run at the end of a route task; its only work is to destroy the search held by the
 * RoutePlanHelper singleton.
 */
package com.syvero.mapsdk.mapapi.search.entity;

import com.syvero.mapsdk.mapapi.RoutePlanHelper;

import app.map.geocode.TaskCallback;

/**
 * 路线规划结束：释放共用的路线搜索。
 */
public class RoutePlanImpl implements TaskCallback {

    @Override
    public void onFinished() {
        RoutePlanHelper.getInstance().destroySearch();
    }
}

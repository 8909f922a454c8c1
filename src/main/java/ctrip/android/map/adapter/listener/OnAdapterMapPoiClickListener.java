package ctrip.android.map.adapter.listener;

import ctrip.android.map.adapter.model.CAdapterMapClickPointModel;

/**
 * @Description: 地图 Poi点击事件
 */
@SuppressWarnings("unused")
public interface OnAdapterMapPoiClickListener {
    /**
     * 截取 Poi 点击事件
     */
    void onMapPoiClick(final CAdapterMapClickPointModel pointModel);
}

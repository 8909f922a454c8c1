package ctrip.android.map.adapter.listener;

import ctrip.android.map.adapter.model.CAdapterMapClickPointModel;

/**
 * @Description: 地图 单击事件
 */
public interface OnAdapterMapClickListener {

    /**
     * 截取地图单击事件
     */
    void onMapClick(CAdapterMapClickPointModel pointModel);
}

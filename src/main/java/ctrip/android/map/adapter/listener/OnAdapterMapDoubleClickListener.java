package ctrip.android.map.adapter.listener;

import ctrip.android.map.adapter.model.CAdapterMapClickPointModel;

/**
 * @Description: 地图 双击事件
 */
public interface OnAdapterMapDoubleClickListener {
    /**
     * 截取地图双击事件
     */
    void onMapDoubleClick(CAdapterMapClickPointModel pointModel);
}

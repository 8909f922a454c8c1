package ctrip.android.map.adapter.listener;

import ctrip.android.map.adapter.model.CAdapterMapClickPointModel;

/**
 * @Description: 地图 长按事件
 */
public interface OnAdapterMapLongClickListener {
    /**
     * 截取地图长按事件
     */
    void onMapLongClick(CAdapterMapClickPointModel pointModel);
}

package ctrip.android.map.adapter.listener;

import ctrip.android.map.adapter.model.CAdapterMapDidTileRenderedInfo;

/**
 * @Description: 地图 已加载完磁贴图监听
 */
public interface OnAdapterMapDidTileRenderedListener {

    /**
     *  地图当前视野片源完成
     */
    void onDidTileRendered(CAdapterMapDidTileRenderedInfo tileRenderedInfo);
}

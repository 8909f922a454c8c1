package app.map.callback;

import com.syvero.mapsdk.mapapi.map.entity.TjMapPoi;

/**
 * 描述：Poi点击事件
 */

public interface PoiClickListener {
    /**
     * 点击Poi回调
     *
     * @param mapPoi 当前点击Poi
     */
    void onPoiClick(TjMapPoi mapPoi);
}

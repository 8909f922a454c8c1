/*
 * Exposes a map's option object and root view group, a scale control position setter, and destroy,
 * pause, stop and resume lifecycle calls.
 */
package app.map.callback;

import android.graphics.Point;
import android.view.ViewGroup;

import com.syvero.mapsdk.mapapi.map.entity.TjMapOptions;

/**
 * 描述：地图View及其生命周期的访问接口
 */

public interface MapHost {
    /**
     * 获取地图的属性
     */
    TjMapOptions getMapOptions();

    /**
     * 获取地图的View
     */
    ViewGroup getMapView();

    void setScaleControlPosition(Point point);


    void onDestroy();
    void onPause();
    void onStop();
    void onResume();
}

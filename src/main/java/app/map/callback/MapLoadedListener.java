package app.map.callback;

/**
 * 描述：地图加载完成监听接口
 */

public interface MapLoadedListener {
    /**
     * 地图加载完成
     */
    void onMapLoaded();
}

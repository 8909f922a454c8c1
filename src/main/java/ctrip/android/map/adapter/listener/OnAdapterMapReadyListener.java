package ctrip.android.map.adapter.listener;

/**
 * @Description: 地图初始化完成回调
 */
public interface OnAdapterMapReadyListener {
    /**
     * 地图初始化完成时回调
     */
    void onMapReady();
}

package ctrip.android.map.adapter.listener;

/**
 * @Description: 地图服务是否可用回调
 */
public interface OnAdapterMapAvailableListener {
    /**
     * @param isSuccess 是否可用
     * @param message   当不可用时，返回的信息内容
     */
    void onMapAvailableResult(boolean isSuccess, String message);
}

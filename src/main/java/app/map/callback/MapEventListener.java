package app.map.callback;

import com.syvero.mapsdk.location.entity.TjLocation;

import java.util.List;

/**
 * 描述：地图上的事件监听
 */

public interface MapEventListener {

    /**
     * 地图定位连续更新回调
     * @param latLng 当前经纬度
     * @param speed  当前速度
     * @param is     是否有效定位
     * @param code   定位错误码
     */
    void onLocationUpdate(TjLocation latLng, float speed, boolean is, int code);


    /**
     * 定位单次回调
     * @param latLng 当前定位经纬度
     * @param is     是否有效定位
     * @param code   定位错误码
     */
    void onLocationSelected(TjLocation latLng, boolean is, int code);

    /**
     * 添加线路绘制在地图上
     * @param polyline 线路
     * @param color    颜色
     * @param width    线宽
     * @param isDotted 是否是虚线
     */
    void onPathDrawn(List<TjLocation> polyline,int color,int width,boolean isDotted);


    /**
     * 添加线路绘制在地图上
     * @param polyline 线路
     * @param color    颜色
     * @param width    线宽
     */
    void onPathDrawnWithWidth(List<TjLocation> polyline,int color,int width,boolean isDotted,int width2);

    /**
     * 地图正在跟踪当前位置的回调
     * @param isTracking  是否跟踪中
     */
    void onTrackingChanged(boolean isTracking);

    /**
     * 地图消息的回调
     */
    @Deprecated
    void onMessage(String msg);


}

package app.map.callback;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.syvero.mapsdk.location.entity.TjLocation;
import com.syvero.mapsdk.mapapi.map.entity.TjGestureController;
import com.syvero.mapsdk.mapapi.map.entity.TjMapStatus;
import com.syvero.mapsdk.mapapi.map.entity.TjMapStatusUpdate;
import com.syvero.mapsdk.mapapi.map.entity.TjMarker;
import com.syvero.mapsdk.mapapi.map.entity.TjMarkerOptions;
import com.syvero.mapsdk.mapapi.map.entity.TjProjection;
import com.syvero.mapsdk.mapapi.map.utils.TjMyLocationConfiguration;

import java.util.List;

/**
 * 描述：地图内的一些基本方法
 */

public interface MapController {
    /**
     * 地图截图
     * @param rect             截图区域
     * @param snapshotCallback 截图完成回调
     */
    void takeSnapshot(Rect rect,SnapshotCallback snapshotCallback);

    /**
     * 显示InfoWindow
     *
     * @param view     弹框View
     * @param location 弹框经纬度
     * @param offset   弹框y轴偏移
     */
    void showInfoWindow(View view, TjLocation location, int offset);

    /**
     * 在地图上显示一个提示信息
     *
     * @param msg 提示信息
     */
    @Deprecated
    void showMessage(String msg);


    /**
     * 设置地图加载完成监听事件
     *
     * @param listener 事件
     */
    void setMapLoadedListener(MapLoadedListener listener);

    /**
     * 设置地图上点击事件
     *
     * @param listener 事件
     */
    void setMapClickListener(MapClickListener listener);

    /**
     * 设置Poi点击监听事件
     *
     * @param listener 事件
     */
    void setPoiClickListener(PoiClickListener listener);


    /**
     * 设置覆盖物在地图上相关事件
     */
    void setOverlayListener(MapShapeListener listener);


    /**
     * 设置Marker点击事件
     */
    void setMarkerClickListener(MarkerClickListener listener);

    /**
     * 设置地图中心点
     *
     * @param center 经纬度
     */
    void setCenter(TjLocation center);


    /**
     * 设置地图是否需要显示交通图
     *
     * @param trafficEnabled 是否需要显示交通图
     */
    void setTrafficEnabled(boolean trafficEnabled);

    /**
     * 设置地图是否需要热力图
     *
     * @param open 是否开启热力图
     */
    void setHeatMapEnabled(boolean open);

    /**
     * 设置当前定位样式
     *
     * @param config 定位样式配置
     */
    void setLocationConfiguration(TjMyLocationConfiguration config);

    /**
     * 地图LogoPosition
     *
     * @param logoPosition 位置
     */
    void setLogoPosition(Point logoPosition);


    /**
     * 清空所有的覆盖物
     */
    void clearOverlays();

    /**
     * 在地图上添加覆盖物
     *
     * @param overlayOptions 覆盖物的属性
     */
    Overlay addOverlay(OverlayOptions overlayOptions);

    /**
     * 添加Marker覆盖物
     *
     * @param markerOptions marker属性
     */
    void addMarker(TjMarkerOptions markerOptions);


    /**
     * 添加一个group
     * @param marker group
     * @param clear  是否清除之前存在点的集合
     */
    void addMarkers(List<TjMarker> marker,boolean clear);
    /**
     * 移除覆盖物
     *
     * @param marker 覆盖物
     */
    void removeMarker(TjMarker marker);

    /**
     * 移除点击的事件
     */
    void removeMarkerClickListener(MarkerClickListener marker);

    /**
     * 覆盖物更新
     *
     * @param marker     marker覆盖物
     */
    void updateMarker(TjMarker marker);

    /**
     * 地图Map的状态更新
     */
    void setMapStatus(TjMapStatusUpdate mapStatus);

    /**
     * 以动画的方式，更新Map的状态
     */
    void animateMapStatus(TjMapStatusUpdate mapStatusUpdate);

    /**
     * Map的状态相关方法
     */
    TjMapStatus getMapStatus();


    /**
     * 地图 UI 属性接口，设置地图俯视移动经纬显示功能等。
     */
    TjProjection getUiSettings();

    /**
     * 地图坐标变换对象
     */
    TjGestureController getMapProjection();

    /**
     * Reports whether the traffic layer is on, as last set through setTrafficEnabled.
     */
    boolean isTrafficEnabled();

    /**
     * 当前定位位置
     */
    TjLocation getCurrentLocation();

    /**
     * Resets the map view through the implementation; the interface defines no further contract.
     */
    void resetMapView();


}

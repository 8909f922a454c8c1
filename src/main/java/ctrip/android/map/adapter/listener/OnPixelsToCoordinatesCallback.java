package ctrip.android.map.adapter.listener;

import ctrip.android.map.adapter.model.CAdapterMapCoordinate;

import java.util.List;

/**
 * @Description: 地图上的像素点转换为经纬度坐标系
 */
public interface OnPixelsToCoordinatesCallback {

    /**
     * 地图上的像素点转换为经纬度坐标系
     *
     * @param pixels 地图 view 上的像素点的集合 ---->>> 经纬度 的集合
     */
    void onResult(List<CAdapterMapCoordinate> pixels);
}

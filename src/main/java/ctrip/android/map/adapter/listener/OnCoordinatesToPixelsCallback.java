package ctrip.android.map.adapter.listener;

import ctrip.android.map.adapter.model.CAdapterMapPointPixel;

import java.util.List;

/**
 * @Description: 经纬度坐标系转换为地图上的像素点的回调
 */
public interface OnCoordinatesToPixelsCallback {

    /**
     * 经纬度坐标系转换为地图上的像素点
     *
     * @param coordinates 经纬度 ---->>> 地图 view 上的像素点的集合
     */
    void onResult(List<CAdapterMapPointPixel> coordinates);
}

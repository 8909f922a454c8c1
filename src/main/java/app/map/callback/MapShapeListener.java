package app.map.callback;

import com.syvero.mapsdk.mapapi.map.entity.TjMapStatus;

/**
 * 描述：覆盖物在地图上一些操作回调
 */

public interface MapShapeListener {

    /**
     * 添加点时的回调
     * @param marker 添加点
     */
    void onShapeAdded(TjMapStatus marker);

    /**
     * 在指定位置添加一个Shape
     * @param marker 添加点
     */
    void onShapeAddedAt(TjMapStatus marker,int pos);

    /**
     * 移除一个Shape
     * @param marker 移除点
     */
    void onShapeRemoved(TjMapStatus marker);

    /**
     * 覆盖物被点击之后的回调
     * @param marker  覆盖物
     */
    void onShapeClicked(TjMapStatus marker);

}

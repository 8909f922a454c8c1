package app.map.callback;

import com.syvero.mapsdk.location.entity.TjLocation;

/**
 * 描述：定位按钮的点击事件监听
 */

public interface LocationClickListener {

    /**
     * 点击定位按钮回调
     * @param latLng 当前定位位置
     */
    void onLocationClick(TjLocation latLng);
}

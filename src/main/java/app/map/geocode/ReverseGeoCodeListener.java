package app.map.geocode;

import com.syvero.mapsdk.location.entity.TjLocation;

/**
 * 描述：地理位置编码事件监听
 */

public interface ReverseGeoCodeListener {
    /**
     * 地理编码结果回调
     *
     * @param isSuccess 是否成功
     * @param location  编码的位置
     */

    void onGetReverseGeoCodeResult(boolean isSuccess, TjLocation location, String city, String address);


}

/*
 * Single callback that receives a location result as a TjLocation.
 */
package app.map.location;

import com.syvero.mapsdk.location.entity.TjLocation;

public interface LocationListener2 {

    /**
     * 接收定位结果
     *
     * @param location 经纬度
     */
    void onReceiveLocation(TjLocation location);
}

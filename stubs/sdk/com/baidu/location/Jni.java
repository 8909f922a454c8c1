// Stand-in for the Baidu location SDK's native coordinate encryption: one call offsets a
// WGS-84 longitude/latitude to GCJ-02 (computed with the published offset formula).
package com.baidu.location;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

public class Jni {
    public static double[] coorEncrypt(double longitude, double latitude, String type) {
        LatLng out = CoordinateConverter.wgs84ToGcj02(new LatLng(latitude, longitude));
        return new double[]{out.longitude, out.latitude};
    }
}

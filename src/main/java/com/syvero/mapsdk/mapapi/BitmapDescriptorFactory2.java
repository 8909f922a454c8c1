/*
 * Builds BitmapDescriptor2 icons either from an Android bitmap or from a resource loaded through
 * Baidu's descriptor factory; null input gives null.
 */
package com.syvero.mapsdk.mapapi;

import android.graphics.Bitmap;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.syvero.mapsdk.mapapi.map.entity.BitmapDescriptor2;

/**
 * 地图覆盖物图标工厂
 */
public class BitmapDescriptorFactory2 {
    /**
     * 资源Id为0或资源不存在时，返回null。
     */
    public static BitmapDescriptor2 createFromResource(int resId) {

        if (resId == 0)
            return null;

        BitmapDescriptor baiduBitmapDescriptor = BitmapDescriptorFactory.fromResource(resId);
        if (baiduBitmapDescriptor != null) {

            // Only the bitmap is carried over; the Baidu descriptor itself is not kept.
            return new BitmapDescriptor2(baiduBitmapDescriptor.getBitmap());
        } else {
            return null;
        }

    }

    /**
     * Same as createFromResource, with the same null results.
     */
    public static BitmapDescriptor2 fromResource(int resId) {
        return createFromResource(resId);
    }

    public static BitmapDescriptor2 createFromBitmap(Bitmap bm) {
        if (bm == null)
            return null;
        return new BitmapDescriptor2(bm);
    }
}

/*
 * Provides geometry and display helpers: a WGS-84 bounding box around a coordinate list,
 * conversion between pixels and dp using the app context's display density, and masking of a key
 * string for display.
 */
package ctrip.android.map.adapter.util;

import android.util.TypedValue;

import ctrip.android.map.adapter.model.CAdapterMapBounds;
import ctrip.android.map.adapter.model.CAdapterMapCoordinate;
import ctrip.android.map.adapter.model.CAdapterMapSimpleLatLng;
import ctrip.android.map.adapter.type.CAdapterMapCoordinateType;
import ctrip.foundation.FoundationContextHolder;

import java.util.Iterator;
import java.util.List;

public class CAdapterMapUtil {
    /**
     * 计算包含所有坐标的 WGS84 边界
     */
    public static CAdapterMapBounds getCAdapterMapBounds(List<CAdapterMapCoordinate> geoPoints) {
        // A null or empty list returns null rather than empty bounds.
        if (geoPoints != null && geoPoints.size() != 0) {
            // Despite the names, maxx and maxy track the smallest latitude and longitude, and minx
            // and miny track the largest. The ±90 seeds cap latitude, while the ±Double.MAX_VALUE
            // seeds leave longitude open.
            double maxx = 90.0D;
            double maxy = Double.MAX_VALUE;
            double minx = -90.0D;
            double miny = -Double.MAX_VALUE;
            Iterator<CAdapterMapCoordinate> it = geoPoints.iterator();

            while(it.hasNext()) {
                CAdapterMapCoordinate point = it.next();
                // Each point is converted to WGS-84 first, so mixed input systems share one frame;
                // points that convert to null are skipped.
                CAdapterMapSimpleLatLng latlng = CAdapterMapLatLngConvert.convertToWGS84(point);
                if (latlng != null) {
                    double lat = latlng.getLat();
                    double lng = latlng.getLng();
                    maxx = Math.min(maxx, lat);
                    maxy = Math.min(maxy, lng);
                    minx = Math.max(minx, lat);
                    miny = Math.max(miny, lng);
                }
            }

            // For points (31,121) and (30,120), northeast is (31,121) and southwest is (30,120).
            CAdapterMapCoordinate northeast = new CAdapterMapCoordinate(CAdapterMapCoordinateType.WGS84, minx, miny);
            CAdapterMapCoordinate southwest = new CAdapterMapCoordinate(CAdapterMapCoordinateType.WGS84, maxx, maxy);
            return new CAdapterMapBounds(northeast, southwest);
        } else {
            return null;
        }
    }

    public static double px2dip(double pixel_size) {
        // Divides by the display density, e.g. 300 px at density 3.0 gives 100 dp.
        float scale = FoundationContextHolder.getContext().getResources().getDisplayMetrics().density;
        return pixel_size / scale;
    }

    public static int dp2px(double dpValue) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP. Adding 0.5 before the int cast rounds positive
        // results to the nearest pixel, e.g. 10 dp at density 2.75 gives 27.5, then 28.
        return (int) (TypedValue.applyDimension(1, (float)dpValue, FoundationContextHolder.context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static String encodeKey(String key) {
        // A null key or a key under 8 characters yields an empty string. Otherwise the first and
        // last quarter are kept around "***", e.g. a 10-character key keeps 2 characters at each
        // end.
        if (key != null && key.length() >= 8) {
            int len = key.length();
            int lenByFour = key.length() / 4;
            return key.substring(0, lenByFour) + "***" + key.substring(len - lenByFour, len);
        } else {
            return "";
        }
    }
}

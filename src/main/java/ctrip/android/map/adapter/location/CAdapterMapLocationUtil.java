/*
 * Converts a CTCoordinate2D into a CAdapterMapCoordinate, carrying over latitude, longitude and
 * the name of the coordinate type.
 */
package ctrip.android.map.adapter.location;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.map.adapter.model.CAdapterMapCoordinate;

class CAdapterMapLocationUtil {
    /*package*/
    static CAdapterMapCoordinate coordinate2DToCoordinate(CTCoordinate2D coordinate2D) {
        if (coordinate2D == null) return null;
        // A missing coordinate type gives a null type name, and latitude and longitude are still
        // copied.
        String coordinateTypeName = coordinate2D.coordinateType != null ? coordinate2D.coordinateType.getName() : null;
        return new CAdapterMapCoordinate(coordinateTypeName, coordinate2D.latitude, coordinate2D.longitude);
    }
}

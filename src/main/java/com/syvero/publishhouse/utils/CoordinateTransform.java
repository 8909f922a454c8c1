/*
 * Maps a latitude/longitude pair to a new LatLng, treating longitude as x and latitude as y: it
 * subtracts fixed offsets, then adds a small correction to the point's radius and angle in polar
 * form. The computation is pure and keeps no state between calls.
 */
package com.syvero.publishhouse.utils;

import com.google.android.gms.maps.model.LatLng;
import com.syvero.flash.core.runtime.FlashChange;

public class CoordinateTransform {
    /**
     * Whenever this is non-null, transformCoordinate hands its boxed arguments to _access$dispatch
     * and returns that result instead of computing.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7891049590464385439L;

    public static double pi = 3.141592653589793;
    public static double semiMajorAxis = 6.378245E06;
    public static double eccentricitySquared = 0.006693421622965943;

    public static LatLng transformCoordinate(double lat, double lng) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (LatLng) change._access$dispatch("a.(DD)Lcom/google/android/gms/maps/model/LatLng;", new Double(lat),
                    new Double(lng));
        } else {
            // Removes the fixed offset, then the small sine/cosine shift, from the given point
            double x = lng - 0.0065;
            double y = lat - 0.006;

            // Worked case: lat 0.006 and lng 0.0065 give x = y = 0, so z = 0 and the result is (0,
            // 0) whatever theta is.
            double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * pi * 3000.0 / 180.0);
            double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * pi * 3000.0 / 180.0);

            lng = z * Math.cos(theta);
            lat = z * Math.sin(theta);

            return new LatLng(lat, lng);
        }

    }

}

/*
 * Static helpers for the Google map layer. They turn an Android color int into a hex string and
 * CtripMapLatLng lists into CGoogleSimpleCoordinate lists. They also convert between pixels and dp
 * using the app context's display density.
 */
package ctrip.android.map.google;

import android.graphics.Color;

import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.google.model.CGoogleSimpleCoordinate;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class CGoogleMapUtil {
    /**
     * Color to google hex string (#RRGGBBAA)
     */
    public static String colorToGoogleHexString(int color) {
        try {
            String alphaHex = Integer.toHexString(Color.alpha(color));
            String redHex = Integer.toHexString(Color.red(color));
            String greenHex = Integer.toHexString(Color.green(color));
            String blueHex = Integer.toHexString(Color.blue(color));
            // Each channel is padded to two hex digits; example: color 0x80FF0A00 gives alpha 80,
            // red ff, green 0a and blue 00.
            if (alphaHex.length() == 1) {
                alphaHex = "0" + alphaHex;
            }
            if (redHex.length() == 1) {
                redHex = "0" + redHex;
            }
            if (greenHex.length() == 1) {
                greenHex = "0" + greenHex;
            }
            if (blueHex.length() == 1) {
                blueHex = "0" + blueHex;
            }
            // Alpha moves from the front of Android's ARGB to the end, so the example yields
            // #ff0a0080.
            return new StringBuffer("#").append(redHex).append(greenHex).append(blueHex).append(alphaHex).toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * List<CtripMapLatLng> to List<CGoogleSimpleCoordinate>
     */
    public static List<CGoogleSimpleCoordinate> translateToSimpleCoordinates(List<CtripMapLatLng> list) {
        // A null list maps to null, and an empty list to a new empty list.
        if (list == null) {
            return null;
        } else {
            List<CGoogleSimpleCoordinate> gCoordinateList = new ArrayList<CGoogleSimpleCoordinate>();
            for (CtripMapLatLng latlng : list) {
                gCoordinateList.add(CGoogleSimpleCoordinate.translateToSimpleCoordinate(latlng));
            }
            return gCoordinateList;
        }
    }

    /**
     * px2dip
     */
    public static double px2dip(double pxValue) {
        final float scale = FoundationContextHolder.getContext().getResources().getDisplayMetrics().density;
        // Example: 300 px at density 2.0 gives 150.0.
        return pxValue / scale;
    }

    /**
     * dp2px
     */
    public static int dp2px(double density) {
        // Narrows the double to float before DeviceUtil converts it to pixels.
        return DeviceUtil.getPixelFromDip((float) density);
    }
}

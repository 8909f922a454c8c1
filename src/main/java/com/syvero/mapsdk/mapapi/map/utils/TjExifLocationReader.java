/*
 * Reads the GPS position stored in an image's EXIF tags and returns it as TjLatLng. readExifLatLng
 * pulls the degree-minute-second strings and hemisphere refs, convertDmsToDegrees turns each into
 * signed decimal degrees, and parseExifLocation passes the pair through Baidu's
 * CoordinateConverter from the GPS coordinate type. Missing or unreadable data ends in null.
 */
package com.syvero.mapsdk.mapapi.map.utils;

import android.media.ExifInterface;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.syvero.mapsdk.mapapi.model.TjLatLng;

public class TjExifLocationReader {
    public static TjLatLng parseExifLocation(String imgPath) {
        double[] latlng = readExifLatLng(imgPath);
        if (latlng != null && latlng.length == 2) {
            LatLng orginLatlng = new LatLng(latlng[0], latlng[1]);
            CoordinateConverter converter = new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.GPS);
            converter.coord(orginLatlng);
            LatLng transltedLatlng = converter.convert();
            if(transltedLatlng != null){
                return new TjLatLng(transltedLatlng.latitude,transltedLatlng.longitude);
            }else {
                return null;
            }

        } else {
            return null;
        }
    }

    /**
     * Missing tags give null strings, which make the conversion throw; the catch turns that, and
     * an unreadable file, into a null result.
     */
    private static double[] readExifLatLng(String imgPath) {
        try {
            ExifInterface exif = new ExifInterface(imgPath);
            String latValue = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String lngValue = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            String latRef = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
            String lngRef = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
            double lat = convertDmsToDegrees(latValue, latRef);
            double lng = convertDmsToDegrees(lngValue, lngRef);
            return new double[]{lat, lng};
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static double convertDmsToDegrees(String dms, String ref) {//纬度 经度
        String[] strs = dms.split(",");
        String[] strs1 = strs[0].split("/");
        // Each part is a rational "numerator/denominator"; for example "40/1,30/1,3600/100" gives
        // 40 + 30/60 + 36/3600 = 40.51.
        double degrees = Double.parseDouble(strs1[0].trim()) / Double.parseDouble(strs1[1].trim());
        String[] strs2 = strs[1].split("/");
        double degrees1 = Double.parseDouble(strs2[0].trim()) / Double.parseDouble(strs2[1].trim());
        String[] strs3 = strs[2].split("/");
        double degrees2 = Double.parseDouble(strs3[0].trim()) / Double.parseDouble(strs3[1].trim());
        double pos = degrees + degrees1 / 60 + degrees2 / 3600;
        // Southern latitudes and western longitudes become negative, so ref "S" turns 40.51 into
        // -40.51.
        if (ref.equals("S") || ref.equals("W")) {
            pos = -pos;
        }
        return pos;
    }
}

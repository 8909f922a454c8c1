/*
 * Reads the GPS latitude and longitude tags of an image file through ExifInterface and turns them
 * into signed decimal degrees. getPhotoLocation fetches all four tags and hands each value and
 * reference pair to convertRationalLatLonToFloat. It builds a Coordinate with longitude first and
 * latitude second. Missing tags, unreadable files and unparsable values all end as a zero, which
 * becomes a null result.
 */
package ctrip.business.pic.edit.imagesedit.utils;

import android.media.ExifInterface;

import ctrip.business.pic.edit.imagesedit.model.Coordinate;

public class ImageEditPicExifUtil {

    public static Coordinate getPhotoLocation(String photoPath) {
        double latitude = 0;
        double longitude = 0;
        try {
            ExifInterface exif = new ExifInterface(photoPath);
            String LATITUDE = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String LATITUDE_REF = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
            String LONGITUDE = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            String LONGITUDE_REF = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);

            // All four tags must be present; otherwise both values stay 0 and null is returned.
            if ((LATITUDE != null) && (LATITUDE_REF != null) && (LONGITUDE != null) && (LONGITUDE_REF != null)) {
                try {
                    longitude = convertRationalLatLonToFloat(LONGITUDE, LONGITUDE_REF);
                    latitude = convertRationalLatLonToFloat(LATITUDE, LATITUDE_REF);

                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 任一坐标为0时视为无效坐标
        if (latitude == 0d || longitude == 0d) {
            return null;
        }
        return new Coordinate(longitude, latitude);
    }

    /**
     * Parses three comma-separated rationals as degrees, minutes and seconds and sums degrees +
     * minutes/60 + seconds/3600, negated for an S or W reference; e.g. "31/1,15/1,30/1" with "S"
     * gives about -31.2583. Any parse or index failure returns 0.
     */
    public static double convertRationalLatLonToFloat(String latLonString, String refString) {
        try {
            String[] parts = latLonString.split(",");
            String degrees = parts[0].split("/")[0].trim();
            String degreesDenom = parts[0].split("/")[1].trim();
            double degreesD = Double.parseDouble(degrees) / Double.parseDouble(degreesDenom);
            String minutes = parts[1].split("/")[0].trim();
            String minutesDenom = parts[1].split("/")[1].trim();
            double minutesD = Double.parseDouble(minutes) / Double.parseDouble(minutesDenom);
            String seconds = parts[2].split("/")[0].trim();
            String secondsDenom = parts[2].split("/")[1].trim();
            double secondsD = Double.parseDouble(seconds) / Double.parseDouble(secondsDenom);
            double result = degreesD + (minutesD / 60) + (secondsD / 3600);
            if ("S".equals(refString) || "W".equals(refString)) {
                return (float) -result;
            }
            return result;
        } catch (Exception e) {
            return 0;
        }
    }
}

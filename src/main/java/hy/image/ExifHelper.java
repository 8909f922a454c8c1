/*
 * Keeps a parsed ExifInterface and copies nineteen of its tags into string fields, of which only
 * orientation is read back, as degrees, by getRotationDegrees. resetOrientation edits only that
 * cached copy, and a later readAttributes overwrites it from the file again.
 */
package hy.image;

import android.media.ExifInterface;

import java.io.IOException;

/**
 * Caches the EXIF tags of one image file. load must run before readAttributes, or the null exif
 * makes it fail; before readAttributes, getRotationDegrees gives 0.
 */
public class ExifHelper {
    /**
     * Each tag field is null until readAttributes runs, and stays null afterwards for any tag the
     * file lacks, since getAttribute then returns null.
     */
    private String fNumber = null;
    private String dateTime = null;
    private String exposureTime = null;
    private String flash = null;
    private String focalLength = null;
    private String gpsAltitude = null;
    private String gpsAltitudeRef = null;
    private String gpsDateStamp = null;
    private String gpsLatitude = null;
    private String gpsLatitudeRef = null;
    private String gpsLongitude = null;
    private String gpsLongitudeRef = null;
    private String gpsProcessingMethod = null;
    private String gpsTimeStamp = null;
    private String isoSpeedRatings = null;
    private String make = null;
    private String model = null;
    private String orientation = null;
    private String whiteBalance = null;
    /**
     * Set by load; a later load replaces it, and a failed load leaves the earlier one in place
     * because the constructor throws before the assignment.
     */
    private ExifInterface exif = null;
    private ExifInterface exifCopy = null;

    public void load(String str) throws IOException {
        // ExifInterface parses the file's metadata in its constructor, so an I/O error on the file
        // surfaces here as IOException.
        this.exif = new ExifInterface(str);
    }

    public void readAttributes() {
        this.fNumber = this.exif.getAttribute(ExifInterface.TAG_F_NUMBER);
        this.dateTime = this.exif.getAttribute("DateTime");
        this.exposureTime = this.exif.getAttribute(ExifInterface.TAG_EXPOSURE_TIME);
        this.flash = this.exif.getAttribute(ExifInterface.TAG_FLASH);
        this.focalLength = this.exif.getAttribute(ExifInterface.TAG_FOCAL_LENGTH);
        this.gpsAltitude = this.exif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE);
        this.gpsAltitudeRef = this.exif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF);
        this.gpsDateStamp = this.exif.getAttribute(ExifInterface.TAG_GPS_DATESTAMP);
        this.gpsLatitude = this.exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
        this.gpsLatitudeRef = this.exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
        this.gpsLongitude = this.exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
        this.gpsLongitudeRef = this.exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
        this.gpsProcessingMethod = this.exif.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD);
        this.gpsTimeStamp = this.exif.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP);
        this.isoSpeedRatings = this.exif.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS);
        this.make = this.exif.getAttribute(ExifInterface.TAG_MAKE);
        this.model = this.exif.getAttribute(ExifInterface.TAG_MODEL);
        // Reading the tag again here overwrites any value set by resetOrientation.
        this.orientation = this.exif.getAttribute("Orientation");
        this.whiteBalance = this.exif.getAttribute(ExifInterface.TAG_WHITE_BALANCE);
    }

    // Maps the EXIF orientation value to a clockwise rotation in degrees
    public int getRotationDegrees() {
        // Throws NumberFormatException when the tag is not numeric; an absent tag (null) yields 0.
        // Only 3, 6 and 8 give a rotation; every other value yields 0.
        if (this.orientation == null) {
            return 0;
        }
        int parseInt = Integer.parseInt(this.orientation);
        if (parseInt != 1) {
            if (parseInt == 6) {
                return 90;
            }
            if (parseInt == 3) {
                return 180;
            }
            if (parseInt == 8) {
                return 270;
            }
            // Mirrored values 2, 4, 5 and 7 land here, so flipped images report no rotation.
            return 0;
        }
        return 0;
    }

    public void resetOrientation() {
        // Changes no file; it only makes getRotationDegrees return 0 until readAttributes runs
        // again.
        this.orientation = "1";
    }
}

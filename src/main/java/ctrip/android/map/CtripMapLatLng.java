/*
 * Holds one latitude/longitude pair together with the coordinate system it is expressed in, and
 * converts it between systems through GeoConvert. convertBD02LatLng hands back a new Baidu LatLng
 * and leaves the coordinates untouched. convertGCJ02LatLng, convertWGS84LatLng and
 * convetTypeLatLng instead overwrite latitude, longitude and coordinateType in place. The first
 * three treat a null or UNKNOWN type as GCJ02 and store that default, while convetTypeLatLng
 * stores UNKNOWN. Parceling, equals and hashCode cover only the type and the two doubles. The
 * nested WGS84 and GCJ02 holders are set separately and never derived from the main fields here.
 */
package ctrip.android.map;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.baidu.mapapi.model.LatLng;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.geo.convert.ConvertResult;
import ctrip.geo.convert.GeoConvert;
import ctrip.geo.convert.GeoType;

import java.io.Serializable;

public class CtripMapLatLng implements Parcelable, Serializable {

    /**
     * Null means no system has been set yet. Each converter first replaces null with a default, so
     * calling one can change this field even when no conversion happens.
     */
    private GeoType coordinateType;//当前经纬度的坐标系
    private double latitude;
    private double longitude;
    /**
     * This holder and coordinate_gcj02 are only reached through their getters and setters. Nothing
     * in this class fills them from latitude/longitude, writes them to a Parcel or compares them
     * in equals.
     */
    private CoordinateWgs84 coordinate_wgs84;
    private CoordinateGcj02 coordinate_gcj02;

    public GeoType getCoordinateType() {
        return coordinateType;
    }

    public void setCoordinateType(GeoType coordinateType) {
        this.coordinateType = coordinateType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatLng(double lat, double lon) {
        this.latitude = lat;
        this.longitude = lon;
    }

    public CoordinateWgs84 getCoordinate_wgs84() {
        return coordinate_wgs84;
    }

    public void setCoordinate_wgs84(CoordinateWgs84 coordinate_wgs84) {
        this.coordinate_wgs84 = coordinate_wgs84;
    }

    public CoordinateGcj02 getCoordinate_gcj02() {
        return coordinate_gcj02;
    }

    public void setCoordinate_gcj02(CoordinateGcj02 coordinate_gcj02) {
        this.coordinate_gcj02 = coordinate_gcj02;
    }

    /**
     * 获取百度坐标
     */
    public LatLng convertBD02LatLng() {
        // This defaulting is stored on the object, so after any call a missing type reads back as
        // GCJ02 even though the numbers did not change.
        if (coordinateType == null || coordinateType == GeoType.UNKNOWN) {
            coordinateType = GeoType.GCJ02;
        }
        // A BD09 point, or any other type, skips conversion and falls through to return its raw
        // values as if they were already Baidu coordinates.
        if (coordinateType == GeoType.GCJ02 || coordinateType == GeoType.WGS84) {
            ConvertResult convertResult = GeoConvert.convertByGeoPoint(latitude, longitude, coordinateType, GeoType.BD09);
            if (convertResult.geoPoint != null) {
                return new LatLng(convertResult.geoPoint.latitude, convertResult.geoPoint.longitude);
            }
        }
        // Also reached when GeoConvert returns no geoPoint, so the caller gets the unconverted
        // values.
        return new LatLng(latitude, longitude);
    }

    //地图选点获取原始坐标值,转换为GCJ02坐标系
    public void convertGCJ02LatLng() {
        if (coordinateType == null || coordinateType == GeoType.UNKNOWN) {
            coordinateType = GeoType.GCJ02;
        }
        // A point already in GCJ02 needs no work and is left exactly as it is.
        if (coordinateType == GeoType.BD09 || coordinateType == GeoType.WGS84) {
            ConvertResult convertResult = GeoConvert.convertByGeoPoint(latitude, longitude, coordinateType, GeoType.GCJ02);
            if (convertResult.geoPoint != null) {
                latitude = convertResult.geoPoint.latitude;
                longitude = convertResult.geoPoint.longitude;
                // The type is copied from the result rather than forced to GCJ02, so the stored
                // type is whatever system GeoConvert reports.
                coordinateType = convertResult.geoPoint.geoType;
            }
        }
    }

    //大陆地区的坐标转换为GCJ02，其他地区转换为WGS84
    public void convertWGS84LatLng() {
        if (coordinateType == null || coordinateType == GeoType.UNKNOWN) {
            coordinateType = GeoType.GCJ02;
        }

        // The target depends on where the point lies. The mainland test runs on the current, still
        // unconverted coordinates, with longitude passed first to CTCoordinate2D.
        GeoType geoType = GeoType.WGS84;// 非大陆地区使用WGS84
        if (CTLocationUtil.isMainlandLocation(new CTCoordinate2D(longitude, latitude))) {
            geoType = GeoType.GCJ02;
        }
        // Example: a BD09 point inside the mainland is converted BD09 to GCJ02. A GCJ02 point
        // outside is converted GCJ02 to WGS84. A WGS84 point outside is left alone.
        if (coordinateType != geoType) {
            ConvertResult convertResult = GeoConvert.convertByGeoPoint(latitude, longitude, coordinateType, geoType);
            if (convertResult.geoPoint != null) {
                latitude = convertResult.geoPoint.latitude;
                longitude = convertResult.geoPoint.longitude;
                coordinateType = convertResult.geoPoint.geoType;
            }
        }
    }

    /**
     * Matches each type's name ignoring case. A null or unmatched string falls through to UNKNOWN.
     */
    public static GeoType getMapTypeFromString(String value) {
        if (GeoType.BD09.getName().equalsIgnoreCase(value)) {
            return GeoType.BD09;
        } else if (GeoType.GCJ02.getName().equalsIgnoreCase(value)) {
            return GeoType.GCJ02;
        } else if (GeoType.WGS84.getName().equalsIgnoreCase(value)) {
            return GeoType.WGS84;
        }
        return GeoType.UNKNOWN;
    }

    /**
     * Returns hard-coded lowercase names, and UNKNOWN or any other constant keeps "unknown". A
     * null argument throws NullPointerException at the switch.
     */
    public static String getStringFromMapType(@NonNull GeoType value) {
        String typeName = "unknown";
        switch (value) {
            case WGS84:
                typeName = "wgs84";
                break;
            case GCJ02:
                typeName = "gcj02";
                break;
            case BD09:
                typeName = "bd09";
                break;
        }
        return typeName;
    }

    public void convetTypeLatLng(GeoType toType) {
        // Unlike the other converters, a missing type becomes UNKNOWN here, not GCJ02, and UNKNOWN
        // is then passed to GeoConvert as the source system.
        if (coordinateType == null) {
            coordinateType = GeoType.UNKNOWN;
        }
        // A null target, or a point already in the target system, is a no-op.
        if (toType == null || coordinateType == toType) {
            return;
        }

        ConvertResult convertResult = GeoConvert.convertByGeoPoint(latitude, longitude, coordinateType, toType);
        // Latitude, longitude and type are overwritten here, with the type taken from the result.
        if (convertResult != null && convertResult.geoPoint != null) {
            latitude = convertResult.geoPoint.latitude;
            longitude = convertResult.geoPoint.longitude;
            coordinateType = convertResult.geoPoint.geoType;
        }
        return;
    }

    public CtripMapLatLng() {
    }

    public CtripMapLatLng(GeoType type, double lat, double lon) {
        this.coordinateType = type;
        this.latitude = lat;
        this.longitude = lon;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CtripMapLatLng that = (CtripMapLatLng) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps
        // equals consistent with the doubleToLongBits hashing below.
        if (Double.compare(that.latitude, latitude) != 0) return false;
        if (Double.compare(that.longitude, longitude) != 0) return false;
        if (coordinateType != that.coordinateType) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal objects always produce equal
        // hashes.
        int result = coordinateType != null ? coordinateType.hashCode() : 0;
        long temp = Double.doubleToLongBits(latitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "CtripMapLatLng{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", coordinateType=" + (coordinateType == null ? null : coordinateType.getName()) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes -1 for a null type, otherwise the enum ordinal. Both ends must therefore share
        // the same GeoType constant order.
        dest.writeInt(this.coordinateType == null ? -1 : this.coordinateType.ordinal());
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
    }

    protected CtripMapLatLng(Parcel in) {
        int tmpCoordinateType = in.readInt();
        // Fields are read in the order they were written: int, latitude, longitude. The nested
        // holders come back null.
        this.coordinateType = tmpCoordinateType == -1 ? null : GeoType.values()[tmpCoordinateType];
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }

    public static final Creator<CtripMapLatLng> CREATOR = new Creator<CtripMapLatLng>() {
        @Override
        public CtripMapLatLng createFromParcel(Parcel source) {
            return new CtripMapLatLng(source);
        }

        @Override
        public CtripMapLatLng[] newArray(int size) {
            return new CtripMapLatLng[size];
        }
    };

    /**
     * Untagged latitude/longitude pair. It is filled only by whoever calls setCoordinate_wgs84,
     * never by the conversion methods.
     */
    public static class CoordinateWgs84 {
        private double latitude;
        private double longitude;

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }

    public static class CoordinateGcj02 {
        private double latitude;
        private double longitude;

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }

}

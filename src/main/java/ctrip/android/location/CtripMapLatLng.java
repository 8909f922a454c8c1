/*
 * Holds one map point as latitude, longitude and the GeoType naming its coordinate system, and
 * converts it between GCJ02, WGS84 and BD09 through GeoConvert.convertByGeoPoint.
 * convertGCJ02LatLng, convertWGS84LatLng and convetTypeLatLng overwrite latitude, longitude and
 * coordinateType in place with the converter's result. When the result carries no geoPoint they
 * leave the fields as they were. convertBD02LatLng instead returns a new Baidu LatLng. Parcel
 * writing and reading cover only the type, latitude and longitude, in that order, and equals and
 * hashCode use the same three fields.
 */
package ctrip.android.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

import ctrip.foundation.ProguardKeep;
import ctrip.geo.convert.ConvertResult;
import ctrip.geo.convert.GeoConvert;
import ctrip.geo.convert.GeoType;

import java.io.Serializable;

@ProguardKeep
public class CtripMapLatLng implements Parcelable,Serializable {
    /**
     * Rebuilds instances through the protected Parcel constructor, so every value writeToParcel
     * writes must be read back there in the same order.
     */
    public static final Parcelable.Creator<CtripMapLatLng> CREATOR = new Parcelable.Creator<CtripMapLatLng>() {
        public CtripMapLatLng createFromParcel(Parcel source) {
            return new CtripMapLatLng(source);
        }

        public CtripMapLatLng[] newArray(int size) {
            return new CtripMapLatLng[size];
        }
    };
    //坐标类型
    private GeoType coordinateType;
    //纬度
    private double latitude;
    //经度
    private double longitude;
    //wgs84坐标
    private CoordinateWgs84 coordinate_wgs84;
    //gcj02坐标
    private CoordinateGcj02 coordinate_gcj02;

    //get方法
    public GeoType getCoordinateType() {
        return coordinateType;
    }
    //set方法
    public void setCoordinateType(GeoType coordinateType) {
        this.coordinateType = coordinateType;
    }
    //get方法
    public double getLatitude() {
        return latitude;
    }
    //set方法
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
    //get方法
    public double getLongitude() {
        return longitude;
    }
    //set方法
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Sets both numbers without touching coordinateType, so the caller must keep the type in step
     * with the new values.
     */
    public void setLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    //get方法
    public CoordinateWgs84 getCoordinate_wgs84() {
        return coordinate_wgs84;
    }
    //set方法
    public void setCoordinate_wgs84(CoordinateWgs84 coordinate_wgs84) {
        this.coordinate_wgs84 = coordinate_wgs84;
    }
    //get方法
    public CoordinateGcj02 getCoordinate_gcj02() {
        return coordinate_gcj02;
    }
    //set方法
    public void setCoordinate_gcj02(CoordinateGcj02 coordinate_gcj02) {
        this.coordinate_gcj02 = coordinate_gcj02;
    }

    /**
     * @description 把当前的为gcj02和wgs84的坐标转为bd09的坐标
     */
    public LatLng convertBD02LatLng() {
        // A missing or UNKNOWN type is assumed to be GCJ02, and that default is written back into
        // coordinateType. This method therefore changes the object's type even though it returns a
        // new value.
        if (coordinateType == null || coordinateType == GeoType.UNKNOWN) {
            coordinateType = GeoType.GCJ02;
        }
        // BD09 input skips conversion. If the converter yields no geoPoint, the fallback below
        // returns the stored numbers unchanged.
        if (coordinateType == GeoType.GCJ02 || coordinateType == GeoType.WGS84) {
            ConvertResult result = GeoConvert.convertByGeoPoint(latitude, longitude, coordinateType, GeoType.BD09);
            if (result.geoPoint != null) {
                return new LatLng(result.geoPoint.latitude, result.geoPoint.longitude);
            }
        }
        return new LatLng(latitude, longitude);
    }

    /**
     * @description 把当前的bd09和wgs84的坐标转为gcj02的坐标
     */
    public void convertGCJ02LatLng() {
        // Same GCJ02 default as above, stored into the field.
        if (coordinateType == null || coordinateType == GeoType.UNKNOWN) {
            coordinateType = GeoType.GCJ02;
        }
        // GCJ02 input is left as it is; only BD09 and WGS84 are converted.
        if (coordinateType == GeoType.BD09 || coordinateType == GeoType.WGS84) {
            ConvertResult result = GeoConvert.convertByGeoPoint(latitude, longitude, coordinateType, GeoType.GCJ02);
            if (result.geoPoint != null) {
                latitude = result.geoPoint.latitude;
                longitude = result.geoPoint.longitude;
                // The type is taken from the result, so it always matches the numbers the
                // converter produced.
                coordinateType = result.geoPoint.geoType;
            }
        }
    }

    /**
     * @description 把当前坐标转为wgs84的坐标，国内坐标转为gcj02的坐标
     */
    public void convertWGS84LatLng() {
        if (coordinateType == null || coordinateType == GeoType.UNKNOWN) {
            coordinateType = GeoType.GCJ02;
        }
        GeoType targetGeoType = GeoType.WGS84;
        //wgs84判断, 若为国内坐标，目标转向gcj02
        if (CTLocationUtil.isMainlandLocation(new CTCoordinate2D(longitude, latitude))) {
            targetGeoType = GeoType.GCJ02;
        }
        // Conversion runs only when the current type differs from the target. For example, a GCJ02
        // point inside the mainland is left untouched.
        if (coordinateType != targetGeoType) {
            ConvertResult result = GeoConvert.convertByGeoPoint(latitude, longitude, coordinateType, targetGeoType);
            if (result.geoPoint != null) {
                latitude = result.geoPoint.latitude;
                longitude = result.geoPoint.longitude;
                coordinateType = result.geoPoint.geoType;
            }
        }
    }

    //根据定位sdk获取的坐标系字符串，获取枚举值
    public static GeoType getMapTypeFromString(String mMapType) {
        // Matching is case-insensitive against each GeoType's getName(). A null input or any
        // unmatched string keeps the UNKNOWN default, because equalsIgnoreCase(null) is false.
        GeoType curMapType = GeoType.UNKNOWN;
        if (GeoType.BD09.getName().equalsIgnoreCase(mMapType)) {
            curMapType = GeoType.BD09;
        } else if (GeoType.GCJ02.getName().equalsIgnoreCase(mMapType)) {
            curMapType = GeoType.GCJ02;
        } else if (GeoType.WGS84.getName().equalsIgnoreCase(mMapType)) {
            curMapType = GeoType.WGS84;
        }
        return curMapType;
    }

    //根据枚举值获取定位sdk的坐标系字符串
    public static String getStringFromMapType(GeoType mMapType) {
        String curMapType = "unknown";
        // Switching on a null GeoType throws NullPointerException, so callers must pass a non-null
        // value. UNKNOWN and any other constant fall to "unknown".
        switch (mMapType) {
            case BD09:
                curMapType = "bd09";
                break;
            case GCJ02:
                curMapType = "gcj02";
                break;
            case WGS84:
                curMapType = "wgs84";
                break;
            default:
                curMapType = "unknown";
                break;
        }
        return curMapType;
    }

    //输入类型转换为目标类型
    public void convetTypeLatLng(GeoType mConvertType) {
        // Unlike the other convert methods, a missing type becomes UNKNOWN here, not GCJ02, and
        // that UNKNOWN is handed to the converter as the source type.
        if (coordinateType == null) {
            coordinateType = GeoType.UNKNOWN;
        }
        // A null target, or an object already in the target type, returns with no change and no
        // converter call.
        if (mConvertType == null || coordinateType == mConvertType) {
            return;
        }
        ConvertResult result = GeoConvert.convertByGeoPoint(latitude, longitude, coordinateType, mConvertType);
        // Latitude, longitude and coordinateType are all taken from the result after a
        // successful conversion.
        if (result != null && result.geoPoint != null) {
            latitude = result.geoPoint.latitude;
            longitude = result.geoPoint.longitude;
            coordinateType = result.geoPoint.geoType;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The type is stored as its enum ordinal, with -1 for null, so reordering GeoType
        // constants changes what earlier parcels decode to. coordinate_wgs84 and coordinate_gcj02
        // are not written, so they come back null after unparceling.
        dest.writeInt(this.coordinateType == null ? -1 : this.coordinateType.ordinal());
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
    }

    public CtripMapLatLng() {
    }

    public CtripMapLatLng(GeoType type, double lat, double lng) {
        coordinateType = type;
        latitude = lat;
        longitude = lng;
    }

    protected CtripMapLatLng(Parcel in) {
        int tmpCoordinate_type = in.readInt();
        // -1 maps back to null. Any other value indexes GeoType.values(), so it must be an ordinal
        // written by writeToParcel.
        this.coordinateType = tmpCoordinate_type == -1 ? null : GeoType.values()[tmpCoordinate_type];
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }

    /**
     * Plain latitude and longitude pair held in coordinate_wgs84. The outer class never converts,
     * parcels or compares it.
     */
    @ProguardKeep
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

    /**
     * Plain latitude and longitude pair held in coordinate_gcj02, treated the same way as the
     * WGS84 holder.
     */
    @ProguardKeep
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

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        CtripMapLatLng that = (CtripMapLatLng) obj;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the doubleToLongBits hashing below. The nested coordinate objects play no part.
        if (Double.compare(that.latitude, latitude) != 0) return false;
        if (Double.compare(that.longitude, longitude) != 0) return false;
        return coordinateType == that.coordinateType;
    }

    @Override
    public int hashCode() {
        // Starts from the type's hash, or 0 for null. Each double's 64 bits are XOR-folded to 32
        // and added after multiplying by 31, so objects equal under equals get equal hashes.
        int result = coordinateType != null ? coordinateType.hashCode() : 0;
        long temp = Double.doubleToLongBits(latitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // Leaves out coordinateType, so two points in different systems with the same numbers
        // print identically.
        return "CtripMapLatLng{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}

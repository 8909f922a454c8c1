/*
 * Pairs two corner points into a box and answers containment and center questions by converting
 * every point to Baidu BD09 and delegating to Baidu's LatLngBounds. The box is rebuilt on each
 * call, so changes to either corner take effect immediately. A null corner makes contains return
 * false and getCenter return null. Parceling writes the two corners as nested CtripMapLatLng
 * parcelables.
 */
package ctrip.android.map;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import ctrip.geo.convert.GeoType;

import java.io.Serializable;

public class CtripMapLatLngBounds implements Parcelable, Serializable {

    /**
     * Both fields are public as well as exposed through setters, so they can be replaced or set to
     * null at any time.
     */
    public CtripMapLatLng northeast;
    public CtripMapLatLng southwest;

    public CtripMapLatLngBounds(CtripMapLatLng northeast, CtripMapLatLng southwest) {
        this.northeast = northeast;
        this.southwest = southwest;
    }

    public CtripMapLatLng getNortheast() {
        return northeast;
    }

    public void setNortheast(CtripMapLatLng northeast) {
        this.northeast = northeast;
    }

    public CtripMapLatLng getSouthwest() {
        return southwest;
    }

    public void setSouthwest(CtripMapLatLng southwest) {
        this.southwest = southwest;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each corner is written as a nested parcelable, which records only its type and two
        // doubles.
        dest.writeParcelable(this.northeast, flags);
        dest.writeParcelable(this.southwest, flags);
    }

    public CtripMapLatLngBounds() {
    }

    protected CtripMapLatLngBounds(Parcel in) {
        // Corners are read in the order they were written, northeast first, using CtripMapLatLng's
        // class loader.
        this.northeast = in.readParcelable(CtripMapLatLng.class.getClassLoader());
        this.southwest = in.readParcelable(CtripMapLatLng.class.getClassLoader());
    }

    public static final Parcelable.Creator<CtripMapLatLngBounds> CREATOR = new Parcelable.Creator<CtripMapLatLngBounds>() {
        @Override
        public CtripMapLatLngBounds createFromParcel(Parcel source) {
            return new CtripMapLatLngBounds(source);
        }

        @Override
        public CtripMapLatLngBounds[] newArray(int size) {
            return new CtripMapLatLngBounds[size];
        }
    };

    public boolean contains(CtripMapLatLng latLng){
        if(latLng == null || northeast == null || southwest == null){
            return false;
        }
        // The builder spans whichever two points it is given, so swapped corners still form the
        // same box. convertBD02LatLng also stores GCJ02 on any corner, or on the query point,
        // whose type was null or UNKNOWN.
        LatLngBounds bounds = new LatLngBounds.Builder().include(northeast.convertBD02LatLng()).include(southwest.convertBD02LatLng()).build();
        return bounds.contains(latLng.convertBD02LatLng());
    }

    public CtripMapLatLng getCenter(){
        if(northeast == null || southwest == null){
            return null;
        }
        LatLngBounds bounds = new LatLngBounds.Builder().include(northeast.convertBD02LatLng()).include(southwest.convertBD02LatLng()).build();
        LatLng bdLatLng = bounds.getCenter();
        if(bdLatLng != null){
            // The center stays in BD09. A caller needing another system can pass it through
            // convetTypeLatLng.
            return new CtripMapLatLng(GeoType.BD09, bdLatLng.latitude, bdLatLng.longitude);
        }
        return null;
    }
}

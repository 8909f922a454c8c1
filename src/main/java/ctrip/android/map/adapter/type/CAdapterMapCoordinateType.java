/*
 * Holds the coordinate-system names as lowercase strings taken from the geo library's GeoType
 * names, so each constant is that enum's name lowercased.
 */
package ctrip.android.map.adapter.type;

import ctrip.foundation.ProguardKeep;
import ctrip.geo.convert.GeoType;

/**
 * 百度坐标系 (BD-09), 谷歌或高德坐标系 (GCJ-02) 84坐标系 (WGS-84)
 */
@ProguardKeep
public class CAdapterMapCoordinateType {
    public static final String BD09 = GeoType.BD09.getName().toLowerCase();
    public static final String GCJ02 = GeoType.GCJ02.getName().toLowerCase();
    public static final String WGS84 = GeoType.WGS84.getName().toLowerCase();
    public static final String UNKNOWN = GeoType.UNKNOWN.getName().toLowerCase();
}

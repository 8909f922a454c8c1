/*
 * Holds the fields of the JSON border configuration: features whose geometry keeps coordinates in
 * four nested lists, plus SimpleLatLng, the point type handed to the drawing code.
 */
package ctrip.android.map.adapter.compliance;

import ctrip.foundation.ProguardKeep;

import java.util.List;

/**
 * 地图国境线配置信息实体类
 */
@ProguardKeep
public class CAdapterBorderModel {
    public List<Feature> features;
    @ProguardKeep
    public static class Feature {
        public Geometry geometry;
        public String type;
    }
    @ProguardKeep
    public static class Geometry {
        public List<List<List<List<Double>>>> coordinates;
    }
    @ProguardKeep
    public static class SimpleLatLng{
        public double lat;
        public double lng;
    }
}

package ctrip.android.map.google.model;

import ctrip.foundation.ProguardKeep;

import java.io.Serializable;
import java.util.List;

/** A border read from mobile config as GeoJSON: features whose geometry is a multi-polygon. */
@ProguardKeep
public class CGoogleBorderModel implements Serializable {
    public List<Feature> features;

    @ProguardKeep
    public static class Feature implements Serializable {
        public Geometry geometry;
    }

    @ProguardKeep
    public static class Geometry implements Serializable {
        /** Polygons, rings, points, [lng, lat]. */
        public List<List<List<List<Double>>>> coordinates;
    }
}

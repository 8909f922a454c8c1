package ctrip.android.map.google.model;

import ctrip.foundation.ProguardKeep;

import java.io.Serializable;
import java.util.List;

/** A route the Google web map found: its legs, each a list of steps with their paths. */
@ProguardKeep
public class CGoogleRouteParams implements Serializable {
    public List<Legs> legs;

    @ProguardKeep
    public static class Legs implements Serializable {
        public List<Steps> steps;
    }

    @ProguardKeep
    public static class Steps implements Serializable {
        public List<CGoogleSimpleCoordinate> path;
    }
}

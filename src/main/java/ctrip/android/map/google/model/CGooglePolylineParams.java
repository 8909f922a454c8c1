package ctrip.android.map.google.model;

import ctrip.foundation.ProguardKeep;

import java.io.Serializable;
import java.util.List;

/** A polyline as the Google web map draws it (sent as JSON to drawPolyLine). */
@ProguardKeep
public class CGooglePolylineParams implements Serializable {
    public List<CGoogleSimpleCoordinate> coords;
    public String strokeColor;
    public int strokeWeight;
    public boolean isDashLine;
    public String identify;
    public int zIndex;
}

package ctrip.android.map.google.model;

import ctrip.foundation.ProguardKeep;

import java.io.Serializable;
import java.util.List;

/** A polygon as the Google web map draws it (sent as JSON to drawPolygon). */
@ProguardKeep
public class CGooglePolygonParams implements Serializable {
    public List<CGoogleSimpleCoordinate> coords;
    public String fillColor;
    public String strokeColor;
    public int lineWidth;
    public String identify;
}

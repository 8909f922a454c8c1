package ctrip.android.map.google.model;

import ctrip.foundation.ProguardKeep;

import java.io.Serializable;

/** A circle as the Google web map draws it (sent as JSON to drawCircle). */
@ProguardKeep
public class CGoogleCircleParams implements Serializable {
    public CGoogleSimpleCoordinate coords;
    public double radius;
    public String fillColor;
    public String strokeColor;
    public int lineWidth;
    public String identify;
}

/*
 * Polygon overlay parameters: the vertex list, stroke color and weight, and fill color, along with
 * the inherited z-index and identifier.
 */
package ctrip.android.map.adapter.google.model;

import ctrip.foundation.ProguardKeep;

import java.util.List;

@ProguardKeep
public class CAdapterGoogleMapPolygonOptions extends CAdapterGoogleMapOverlayOptions {
    public List<CAdapterGoogleCoordinate> points;
    public String strokeColor;
    public double strokeWeight;
    public String fillColor;
}

/*
 * Circle overlay parameters: center point, radius, stroke and fill colors as strings, and stroke
 * weight, plus the inherited z-index and identifier.
 */
package ctrip.android.map.adapter.google.model;

import ctrip.foundation.ProguardKeep;

@ProguardKeep
public class CAdapterGoogleMapCircleOptions extends CAdapterGoogleMapOverlayOptions {
    public CAdapterGoogleCoordinate point;
    public double radius;
    public String strokeColor;
    public double strokeWeight;
    public String fillColor;
}

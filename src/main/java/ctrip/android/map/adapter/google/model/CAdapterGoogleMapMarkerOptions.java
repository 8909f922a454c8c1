/*
 * Marker overlay parameters: position, offset, width and height, HTML content, a direction value
 * and a poiCollided flag, plus the inherited z-index and identifier.
 */
package ctrip.android.map.adapter.google.model;

import ctrip.android.map.adapter.model.CAdapterMapMarkerOffset;
import ctrip.foundation.ProguardKeep;

@ProguardKeep
public class CAdapterGoogleMapMarkerOptions extends CAdapterGoogleMapOverlayOptions {
    public CAdapterGoogleCoordinate coordinate;
    public CAdapterMapMarkerOffset offset;
    public double markerWidth;
    public double markerHeight;
    public String html;
    public int direction;
    public boolean poiCollided;
}

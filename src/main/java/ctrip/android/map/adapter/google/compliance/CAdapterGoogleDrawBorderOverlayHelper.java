/*
 * Draws a border outline on the Google map as one polyline and shows or hides it by id. Both
 * overridden hooks pass straight through to the overlays manager given at construction. Drawing
 * turns the border's lat/lng list into a single polyline options object with a new identifier,
 * adds it to the map, and returns that identifier so later visibility calls can reach the same
 * line.
 */
package ctrip.android.map.adapter.google.compliance;

import ctrip.android.map.adapter.compliance.CAdapterBorderModel;
import ctrip.android.map.adapter.compliance.CAdapterDrawBorderOverlayHelper;
import ctrip.android.map.adapter.google.model.CAdapterGoogleCoordinate;
import ctrip.android.map.adapter.google.model.CAdapterGoogleMapPolylineOptions;
import ctrip.android.map.adapter.google.overlay.CAdapterGoogleOverlaysManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CAdapterGoogleDrawBorderOverlayHelper extends CAdapterDrawBorderOverlayHelper {
    private final CAdapterGoogleOverlaysManager mOverlaysManager;

    public CAdapterGoogleDrawBorderOverlayHelper(CAdapterGoogleOverlaysManager overlaysManager) {
        this.mOverlaysManager = overlaysManager;
    }

    @Override
    protected void setPolyLineVisibleById(String identify, boolean isVisible) {
        mOverlaysManager.setPolyLineVisibleById(identify, isVisible);
    }

    /**
     * Returns null for a null or empty list, and nothing is drawn. Otherwise it returns the id of
     * the new line.
     */
    @Override
    protected String drawNKBorderLine(List<CAdapterBorderModel.SimpleLatLng> nkBorder) {
        if (nkBorder == null || nkBorder.size() <= 0) {
            return null;
        }
        // A new random UUID on each call means drawing the same border twice makes two separate
        // lines with different ids.
        String identify = "BorderLine_" + UUID.randomUUID();

        List<CAdapterGoogleMapPolylineOptions> polyList = new ArrayList<>();

        CAdapterGoogleMapPolylineOptions polylineOptions = new CAdapterGoogleMapPolylineOptions();
        polylineOptions.identify = identify;
        polylineOptions.points = convertGoogleCoordinate(nkBorder);
        polylineOptions.strokeColor = "#333333";
        polylineOptions.strokeWeight = 0.5;
        polylineOptions.zIndex = 0;

        polyList.add(polylineOptions);

        // The manager takes a list, so the single line is wrapped in a one-element list.
        mOverlaysManager.addPolyLinesTopMap(polyList);

        return identify;
    }

    /**
     * Copies each point in order, with lat and lng passed unchanged. No map-type conversion is
     * applied here.
     */
    private List<CAdapterGoogleCoordinate> convertGoogleCoordinate(List<CAdapterBorderModel.SimpleLatLng> map) {
        List<CAdapterGoogleCoordinate> list = new ArrayList<>();
        for (CAdapterBorderModel.SimpleLatLng simpleLatLng : map) {
            list.add(new CAdapterGoogleCoordinate(simpleLatLng.lat, simpleLatLng.lng));
        }
        return list;
    }
}

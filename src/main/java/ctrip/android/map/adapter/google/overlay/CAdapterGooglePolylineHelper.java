/*
 * Converts the CPolylineOptions in a mixed overlay list into Google web-view polyline options and
 * sends them in one batch through the overlays manager's addPolyLinesTopMap. Other options convert
 * to null and are skipped. The returned list holds the accepted source options in the same order,
 * for the manager to wrap as COverlay entries. Points, stroke color, weight and dash style are
 * converted for the web view.
 */
package ctrip.android.map.adapter.google.overlay;

import ctrip.android.map.adapter.google.model.CAdapterGoogleCoordinate;
import ctrip.android.map.adapter.google.model.CAdapterGoogleMapPolylineOptions;
import ctrip.android.map.adapter.model.CAdapterMapCoordinate;
import ctrip.android.map.adapter.model.COverlayOptions;
import ctrip.android.map.adapter.model.CPolylineOptions;
import ctrip.android.map.adapter.util.CAdapterMapColorUtil;
import ctrip.android.map.adapter.util.CAdapterMapUnifyUtil;
import ctrip.android.map.adapter.util.CAdapterMapUtil;

import java.util.ArrayList;
import java.util.List;

public class CAdapterGooglePolylineHelper {
    private final CAdapterGoogleOverlaysManager mOverlaysManager;

    public CAdapterGooglePolylineHelper(CAdapterGoogleOverlaysManager mCAdapterOverlaysManager) {
        this.mOverlaysManager = mCAdapterOverlaysManager;
    }

    /**
     * The overlays manager calls this first, and only with a non-empty list. An input with no
     * polylines still reaches addPolyLinesTopMap with an empty list, which sends nothing.
     */
    public List<COverlayOptions> addPolylines(List<COverlayOptions> overlayOptions) {
        List<CAdapterGoogleMapPolylineOptions> polylineOptionsList = new ArrayList<>();
        List<COverlayOptions> resultList = new ArrayList<>();
        for (COverlayOptions options : overlayOptions) {
            CAdapterGoogleMapPolylineOptions polyline = createPolylineOptions(options);
            if (polyline != null) {
                polylineOptionsList.add(polyline);
                resultList.add(options);
            }
        }
        mOverlaysManager.addPolyLinesTopMap(polylineOptionsList);
        return resultList;
    }

    private CAdapterGoogleMapPolylineOptions createPolylineOptions(COverlayOptions options) {
        CAdapterGoogleMapPolylineOptions googleOptions;
        if (options instanceof CPolylineOptions) {
            CPolylineOptions polylineOptions = (CPolylineOptions) options;
            googleOptions = new CAdapterGoogleMapPolylineOptions();
            googleOptions.identify = polylineOptions.getIdentify();
            googleOptions.zIndex = polylineOptions.getzIndex();
            googleOptions.points = convertGoogleCoordinates(polylineOptions.getPoints());
            // Polylines carry only a stroke color, turned into a JS color string by the shared
            // color utility.
            googleOptions.strokeColor = CAdapterMapColorUtil.getIntPutJSColorStrByColorInt(polylineOptions.getStrokeColor());
            // Weight is converted from dp to pixels, then through the Google weight conversion.
            googleOptions.strokeWeight = CAdapterMapUnifyUtil.convertInputGoogleMapWeight(CAdapterMapUtil.dp2px(polylineOptions.getStrokeWeight()));
            // Only the exact string "dashed" turns on dotted drawing; null, other styles, or a
            // different case such as "Dashed" give a solid line.
            googleOptions.dottedLine = "dashed".equals(polylineOptions.getStrokeStyle());
            return googleOptions;
        } else return null;
    }

    /**
     * A null point list gives an empty list, not null. Otherwise each point is converted in order,
     * so the output has as many coordinates as the input.
     */
    private List<CAdapterGoogleCoordinate> convertGoogleCoordinates(List<CAdapterMapCoordinate> mapCoordinates) {
        List<CAdapterGoogleCoordinate> googleCoordinates = new ArrayList<>();
        if (mapCoordinates != null) {
            for (CAdapterMapCoordinate mapCoordinate : mapCoordinates) {
                googleCoordinates.add(CAdapterGoogleCoordinate.convertGoogleCoordinate(mapCoordinate));
            }
        }
        return googleCoordinates;
    }
}

/*
 * Converts the CPolygonOptions in a mixed overlay list into Google web-view polygon options and
 * sends them in one batch through the overlays manager's addPolygonsTopMap. Other options convert
 * to null and are skipped. The returned list holds the accepted source options in the same order,
 * for the manager to wrap as COverlay entries. Points, colors and stroke weight are each converted
 * for the web view.
 */
package ctrip.android.map.adapter.google.overlay;

import ctrip.android.map.adapter.google.model.CAdapterGoogleCoordinate;
import ctrip.android.map.adapter.google.model.CAdapterGoogleMapPolygonOptions;
import ctrip.android.map.adapter.model.CAdapterMapCoordinate;
import ctrip.android.map.adapter.model.COverlayOptions;
import ctrip.android.map.adapter.model.CPolygonOptions;
import ctrip.android.map.adapter.util.CAdapterMapColorUtil;
import ctrip.android.map.adapter.util.CAdapterMapUnifyUtil;
import ctrip.android.map.adapter.util.CAdapterMapUtil;

import java.util.ArrayList;
import java.util.List;

public class CAdapterGooglePolygonHelper {
    private final CAdapterGoogleOverlaysManager mOverlaysManager;

    public CAdapterGooglePolygonHelper(CAdapterGoogleOverlaysManager mCAdapterOverlaysManager) {
        this.mOverlaysManager = mCAdapterOverlaysManager;
    }

    /**
     * The overlays manager calls this only with a non-empty list, because it returns early on null
     * or empty input.
     */
    public List<COverlayOptions> addPolygons(List<COverlayOptions> overlayOptions) {
        List<CAdapterGoogleMapPolygonOptions> polygonOptionsList = new ArrayList<>();
        List<COverlayOptions> resultList = new ArrayList<>();
        for (COverlayOptions options : overlayOptions) {
            CAdapterGoogleMapPolygonOptions polygon = createPolygonOptions(options);
            if (null != polygon) {
                polygonOptionsList.add(polygon);
                resultList.add(options);
            }
        }
        // Called even when nothing matched; the manager ignores an empty list.
        mOverlaysManager.addPolygonsTopMap(polygonOptionsList);
        return resultList;
    }

    private CAdapterGoogleMapPolygonOptions createPolygonOptions(COverlayOptions options) {
        CAdapterGoogleMapPolygonOptions googleOptions;
        if (options instanceof CPolygonOptions) {
            CPolygonOptions polygonOptions = (CPolygonOptions) options;
            googleOptions = new CAdapterGoogleMapPolygonOptions();
            googleOptions.identify = polygonOptions.getIdentify();
            googleOptions.zIndex = polygonOptions.getzIndex();
            googleOptions.points = convertGoogleCoordinates(polygonOptions.getPoints());
            // Fill and stroke colors are each turned into a JS color string by the shared color
            // utility.
            googleOptions.fillColor = CAdapterMapColorUtil.getIntPutJSColorStrByColorInt(polygonOptions.getFillColor());
            googleOptions.strokeColor = CAdapterMapColorUtil.getIntPutJSColorStrByColorInt(polygonOptions.getStrokeColor());
            // Weight is converted from dp to pixels, then through the Google weight conversion.
            googleOptions.strokeWeight = CAdapterMapUnifyUtil.convertInputGoogleMapWeight(CAdapterMapUtil.dp2px(polygonOptions.getStrokeWeight()));
            return googleOptions;
        } else return null;
    }

    /**
     * A null point list gives an empty list, not null. Otherwise each point is converted in order,
     * so three input points give three Google coordinates.
     */
    private List<CAdapterGoogleCoordinate> convertGoogleCoordinates(List<CAdapterMapCoordinate> mapCoordinates) {
        List<CAdapterGoogleCoordinate> googleCoordinates = new ArrayList<>();
        if (mapCoordinates != null) {
            for (CAdapterMapCoordinate mapCoordinate : mapCoordinates) {
                googleCoordinates.add(CAdapterGoogleCoordinate.convertGoogleCoordinate(mapCoordinate)) ;
            }
        }
        return googleCoordinates;
    }
}

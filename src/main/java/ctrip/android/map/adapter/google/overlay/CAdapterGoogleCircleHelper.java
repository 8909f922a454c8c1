/*
 * Converts generic overlay options into circle options for the Google map web view and hands them
 * to the owning overlays manager in one batch. addCircles filters a mixed list, because
 * createCircleOptions returns null for anything that is not a CCircleOptions. It passes the
 * converted list to the manager's addCirclesTopMap and returns the matching source options, so the
 * manager can record them as overlays.
 */
package ctrip.android.map.adapter.google.overlay;

import ctrip.android.map.adapter.google.model.CAdapterGoogleCoordinate;
import ctrip.android.map.adapter.google.model.CAdapterGoogleMapCircleOptions;
import ctrip.android.map.adapter.model.CCircleOptions;
import ctrip.android.map.adapter.model.COverlayOptions;
import ctrip.android.map.adapter.util.CAdapterMapColorUtil;
import ctrip.android.map.adapter.util.CAdapterMapUnifyUtil;
import ctrip.android.map.adapter.util.CAdapterMapUtil;

import java.util.ArrayList;
import java.util.List;

public class CAdapterGoogleCircleHelper {
    /**
     * Owner that both turns the converted circles into a script call and receives the returned
     * source options.
     */
    private CAdapterGoogleOverlaysManager mOverlaysManager;

    public CAdapterGoogleCircleHelper(CAdapterGoogleOverlaysManager mCAdapterOverlaysManager){
        this.mOverlaysManager=mCAdapterOverlaysManager;
    }

    /**
     * The returned list holds the original options in the same order as the converted list. When
     * no input is a circle, both lists are empty and the manager sends nothing.
     */
    public List<COverlayOptions> addCircles(List<COverlayOptions> overlayOptionsList) {
        List<CAdapterGoogleMapCircleOptions> circleOptionsList = new ArrayList<>();
        List<COverlayOptions>resultList=new ArrayList<>();
        for (COverlayOptions options:overlayOptionsList) {
            CAdapterGoogleMapCircleOptions circle = createCircleOptions(options);
            if (circle != null) {
                circleOptionsList.add(circle);
                resultList.add(options);
            }
        }
        mOverlaysManager.addCirclesTopMap(circleOptionsList);
        return resultList;
    }

    private CAdapterGoogleMapCircleOptions createCircleOptions(COverlayOptions option) {
        CAdapterGoogleMapCircleOptions googleOptions;
        if (option instanceof CCircleOptions) {
            CCircleOptions options = (CCircleOptions) option;
            googleOptions = new CAdapterGoogleMapCircleOptions();
            googleOptions.identify = options.getIdentify();
            googleOptions.zIndex = options.getzIndex();
            // The center point goes through the Google coordinate conversion, while the radius is
            // copied unchanged.
            googleOptions.point = CAdapterGoogleCoordinate.convertGoogleCoordinate(options.getPoint());
            googleOptions.radius = options.getRadius();
            googleOptions.fillColor = CAdapterMapColorUtil.getIntPutJSColorStrByColorInt(options.getFillColor());
            googleOptions.strokeColor = CAdapterMapColorUtil.getIntPutJSColorStrByColorInt(options.getStrokeColor());
            // Stroke weight is first converted from dp to pixels, then passed through the
            // Google-specific weight conversion.
            googleOptions.strokeWeight = CAdapterMapUnifyUtil.convertInputGoogleMapWeight(CAdapterMapUtil.dp2px(options.getStrokeWeight()));
            return googleOptions;
        } else {
            return null;
        }
    }
}

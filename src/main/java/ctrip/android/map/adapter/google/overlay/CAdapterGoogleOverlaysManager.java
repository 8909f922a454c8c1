/*
 * Adds and removes polylines, polygons and circles in the Google map web view and keeps a COverlay
 * for each drawn item. addOverlays runs the same options list through the polyline, polygon and
 * circle helpers, in that order. Each helper converts its own type and calls back into
 * addPolyLinesTopMap, addPolygonsTopMap or addCirclesTopMap, which turn the batch into a script
 * call with fastjson. The options each helper accepts become COverlay entries, and removeOverlays
 * deletes them by identify from both the list and the page.
 */
package ctrip.android.map.adapter.google.overlay;

import com.alibaba.fastjson.JSON;

import ctrip.android.map.adapter.google.CAdapterGoogleMapWebView;
import ctrip.android.map.adapter.google.model.CAdapterGoogleMapCircleOptions;
import ctrip.android.map.adapter.google.model.CAdapterGoogleMapPolygonOptions;
import ctrip.android.map.adapter.google.model.CAdapterGoogleMapPolylineOptions;
import ctrip.android.map.adapter.model.COverlayOptions;
import ctrip.android.map.adapter.overlay.COverlay;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CAdapterGoogleOverlaysManager {
    private final CAdapterGoogleMapWebView mGoogleMapWebView;
    /**
     * Holds one entry for each overlay a helper accepted; removal finds entries here by identify.
     */
    private final List<COverlay> mCOverlayList = new ArrayList<>();
    private final CAdapterGooglePolylineHelper mPolylineHelper;
    private final CAdapterGooglePolygonHelper mPolygonHelper;
    private final CAdapterGoogleCircleHelper mCircleHelper;

    public CAdapterGoogleOverlaysManager(CAdapterGoogleMapWebView googleMapWebView) {
        this.mGoogleMapWebView = googleMapWebView;
        this.mPolylineHelper = new CAdapterGooglePolylineHelper(this);
        this.mPolygonHelper = new CAdapterGooglePolygonHelper(this);
        this.mCircleHelper = new CAdapterGoogleCircleHelper(this);
    }

    public void addOverlays(List<COverlayOptions> options) {
        addOverlaysTopMap(options);
    }

    public void removeOverlays(List<COverlay> overlays) {
        removeOverlaysFromMap(overlays);
    }

    private void addOverlaysTopMap(List<COverlayOptions> cOverlayOptionsList) {
        if (cOverlayOptionsList == null || cOverlayOptionsList.size() == 0) return;
        //增加polylines
        List<COverlayOptions> resultOptions = new ArrayList<>();
        List<COverlayOptions> polylineOptions = this.mPolylineHelper.addPolylines(cOverlayOptionsList);
        if (polylineOptions != null) resultOptions.addAll(polylineOptions);
        // 增加polygon
        List<COverlayOptions> polygonOptions = this.mPolygonHelper.addPolygons(cOverlayOptionsList);
        if (polygonOptions != null) resultOptions.addAll(polygonOptions);
        // 增加 circles
        List<COverlayOptions> circleOptions = this.mCircleHelper.addCircles(cOverlayOptionsList);
        if (circleOptions != null) resultOptions.addAll(circleOptions);
        //将结果算成 COverlay
        for (COverlayOptions options : resultOptions) {
            COverlay cOverlay = new COverlay();
            cOverlay.setOverlayOptions(options);
            mCOverlayList.add(cOverlay);
        }
    }

    private void removeOverlaysFromMap(List<COverlay> overlays) {
        List<String> ids = new ArrayList<>();
        // An overlay with a null identify is not sent to the page, and the lookup finds nothing to
        // remove for it.
        for (COverlay overlay : overlays) {
            String id = overlay.currentIdentify();
            if (id != null) ids.add(id);
            COverlay find = findCOverlayById(id);
            if (find != null) {
                mCOverlayList.remove(find);
            }
        }
        // All ids go in a single removeOverlaysByIds call; nothing is sent if none had an
        // identify.
        if (ids.size() > 0) {
            StringBuilder executeJs = new StringBuilder();
            executeJs.append("removeOverlaysByIds(").append(JSON.toJSONString(ids)).append(")");
            mGoogleMapWebView.executeJS(executeJs.toString());
        }
    }

    /**
     * Returns the first entry whose current identify equals id, or null for a null id or no match.
     */
    private COverlay findCOverlayById(String id) {
        for (COverlay cOverlay : mCOverlayList) {
            if (id != null && cOverlay != null && id.equals(cOverlay.currentIdentify())) {
                return cOverlay;
            }
        }
        return null;
    }

    /**
     * 在地图上增加 polyline
     */
    public void addPolyLinesTopMap(List<CAdapterGoogleMapPolylineOptions> list) {
        if (list != null && list.size() > 0) {
            String encodeParam = JSON.toJSONString(list);
            StringBuilder executeJs = new StringBuilder();
            executeJs.append("drawPolyLines(").append(encodeParam).append(")");
            mGoogleMapWebView.executeJS(executeJs.toString());
        }
    }

    /**
     * The flag is sent as the string "true" or "false", not as a JSON boolean. A JSONException is
     * ignored and the script still runs with whatever was put.
     */
    public void setPolyLineVisibleById(String identify, boolean visible) {
        JSONObject object = new JSONObject();
        try {
            object.put("identify", identify);
            object.put("visible", String.valueOf(visible));
        } catch (JSONException ignored) {
        }
        StringBuilder executeJs = new StringBuilder();
        executeJs.append("setPolyLineVisibleById(").append(object.toString()).append(")");
        mGoogleMapWebView.executeJS(executeJs.toString());
    }

    /**
     * 在地图上增加 polygon
     */
    public void addPolygonsTopMap(List<CAdapterGoogleMapPolygonOptions> list) {
        if (list != null && list.size() > 0) {
            String encodeParam = JSON.toJSONString(list);
            StringBuilder executeJs = new StringBuilder();
            executeJs.append("drawPolygons(").append(encodeParam).append(")");
            mGoogleMapWebView.executeJS(executeJs.toString());
        }
    }

    /**
     * 在地图上增加 circle
     */
    public void addCirclesTopMap(List<CAdapterGoogleMapCircleOptions> list) {
        // For example, one circle yields drawCircles([{...}]). Null or empty lists send nothing,
        // which the circle helper relies on when no input is a circle.
        if (list != null && list.size() > 0) {
            String encodeParam = JSON.toJSONString(list);
            StringBuilder executeJs = new StringBuilder();
            executeJs.append("drawCircles(").append(encodeParam).append(")");
            mGoogleMapWebView.executeJS(executeJs.toString());
        }
    }
}

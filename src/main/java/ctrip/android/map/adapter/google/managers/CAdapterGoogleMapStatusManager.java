/*
 * Moves the Google map's camera by building JSON parameters and calling page functions in the map
 * web view through executeJSWhenRenderComplete. One path sets the center and zoom. The other
 * computes bounds from a coordinate list and fits them with padding. Both paths use the same web
 * view, which also supplies the isRealZoom flag that zoom conversion needs.
 */
package ctrip.android.map.adapter.google.managers;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.map.adapter.google.CAdapterGoogleMapWebView;
import ctrip.android.map.adapter.google.model.CAdapterGoogleCoordinate;
import ctrip.android.map.adapter.model.CAdapterMapBounds;
import ctrip.android.map.adapter.model.CAdapterMapBoundsAndPaddingOptions;
import ctrip.android.map.adapter.model.CAdapterMapCenterZoomOptions;
import ctrip.android.map.adapter.model.CAdapterMapCoordinate;
import ctrip.android.map.adapter.util.CAdapterMapUnifyUtil;
import ctrip.android.map.adapter.util.CAdapterMapUtil;

import java.util.ArrayList;
import java.util.List;

public class CAdapterGoogleMapStatusManager {
    private final CAdapterGoogleMapWebView mGoogleMapWebView;

    public CAdapterGoogleMapStatusManager(CAdapterGoogleMapWebView googleMapWebView) {
        this.mGoogleMapWebView = googleMapWebView;
    }


    /**
     * Sends center and zoom together. A part that is not given is still sent: center as null and
     * zoom as -1. For example, a null center with zoom 12 sends center null and the converted
     * zoom. The method returns without any call only when the center does not convert and the zoom
     * is negative.
     */
    public void setGoogleMapStatus(CAdapterMapCenterZoomOptions options) {
        if (options == null) {
            return;
        }

        // -1 is the value sent when no zoom of 0 or more was given.
        float inputGoogleZoom = -1;
        boolean isChanged = false;

        CAdapterGoogleCoordinate coordinate = CAdapterGoogleCoordinate.convertGoogleCoordinate(options.getCenter());
        Object googleCoordinateJson = null;
        if (coordinate != null) {
            isChanged = true;
            googleCoordinateJson = JSONObject.toJSON(coordinate);
        }
        float originZoom = options.getZoom();
        if (originZoom >= 0) {
            isChanged = true;
            // The zoom conversion depends on whether the web view is in real-zoom mode, so the
            // same input can map to different zooms.
            inputGoogleZoom = CAdapterMapUnifyUtil.convertInputGoogleMapZoom(originZoom, mGoogleMapWebView.isRealZoom());
        }
        if (!isChanged) {
            return;
        }


        JSONObject params = new JSONObject();
        params.put("center", googleCoordinateJson);
        params.put("zoom", inputGoogleZoom);
        params.put("animate", options.isAnimate());

        // The JSON object is the single argument of the page function setMapCenterAndZoom.
        mGoogleMapWebView.executeJSWhenRenderComplete("setMapCenterAndZoom(" + params.toJSONString() + ");");
    }

    /**
     * Returns with no call for null options or a null or empty coordinate list.
     */
    public void fitBoundsWithPadding(CAdapterMapBoundsAndPaddingOptions boundsAndPaddingOptions) {
        if (boundsAndPaddingOptions == null || boundsAndPaddingOptions.getCoordinates() == null || boundsAndPaddingOptions.getCoordinates().size() == 0) {
            return;
        }
        List<CAdapterMapCoordinate> coordinates = boundsAndPaddingOptions.getCoordinates();
        // A single coordinate is doubled, so the computed bounds have equal southwest and
        // northeast corners at that point.
        if (coordinates.size() == 1) {
            List<CAdapterMapCoordinate> list = new ArrayList<>();
            list.add(coordinates.get(0));
            list.add(coordinates.get(0));
            coordinates = list;
        }
        CAdapterMapBounds bounds = CAdapterMapUtil.getCAdapterMapBounds(coordinates);
        // Nothing is sent if the bounds or either corner cannot be computed.
        if (bounds == null || bounds.getSouthwest() == null || bounds.getNortheast() == null) {
            return;
        }
        JSONObject boundsPadding = new JSONObject();
        // With no padding given, an empty padding object is sent. Any exception while reading the
        // padding is ignored, and whatever keys were already put stay in the object.
        if (boundsAndPaddingOptions.getPadding() != null) {
            try {
                boundsPadding.put("left", boundsAndPaddingOptions.getPadding().getLeft());
                boundsPadding.put("top", boundsAndPaddingOptions.getPadding().getTop());
                boundsPadding.put("right", boundsAndPaddingOptions.getPadding().getRight());
                boundsPadding.put("bottom", boundsAndPaddingOptions.getPadding().getBottom());
            } catch (Exception e) {

            }
        }

        // The corners are converted to Google coordinates before serialization, the same as the
        // center in setGoogleMapStatus.
        CAdapterGoogleCoordinate southwest = CAdapterGoogleCoordinate.convertGoogleCoordinate(bounds.getSouthwest());
        CAdapterGoogleCoordinate northeast = CAdapterGoogleCoordinate.convertGoogleCoordinate(bounds.getNortheast());
        JSONObject params = new JSONObject();
        params.put("sw", JSONObject.toJSON(southwest));
        params.put("ne", JSONObject.toJSON(northeast));
        params.put("padding", boundsPadding);
        params.put("animate", boundsAndPaddingOptions.isAnimate());

        mGoogleMapWebView.executeJSWhenRenderComplete("fitBoundsWithPadding(" + params.toJSONString() + ");");
    }


}

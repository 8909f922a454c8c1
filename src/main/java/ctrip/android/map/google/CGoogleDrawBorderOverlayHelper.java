/*
 * Draws a single border polyline on a CGoogleMapView and then switches its visibility as the zoom
 * changes. setBorderLineVisibleByZoom is the entry point. At zoom 9 or below it draws the line
 * once, from coordinates parsed out of the mobile config category ct_google_map_config. After that
 * it only flips the polyline's visibility when the zoom crosses that threshold.
 * mBorderLineIdentify holds the drawn line's id and mLastBorderLineVisible holds the visibility
 * last applied to it.
 */
package ctrip.android.map.google;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.map.google.model.CGoogleBorderModel;
import ctrip.android.map.google.model.CGooglePolylineParams;
import ctrip.android.map.google.model.CGoogleSimpleCoordinate;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CGoogleDrawBorderOverlayHelper {
    private final CGoogleMapView mCGoogleMapView;

    /**
     * Null until the line is drawn, and drawBorderLine returns early while it is set; nothing here
     * resets it.
     */
    private volatile String mBorderLineIdentify = null;

    private volatile boolean mLastBorderLineVisible = false;

    public CGoogleDrawBorderOverlayHelper(CGoogleMapView cGoogleMapView) {
        this.mCGoogleMapView = cGoogleMapView;
    }

    private void drawBorderLine() {
        if (mBorderLineIdentify != null) {
            return;
        }
        // If the config yields no points, the id stays null, so a later call at a low enough zoom
        // tries to draw again.
        List<CGoogleSimpleCoordinate> borderPoint = getChinaNKBorderPoint();
        if (borderPoint == null || borderPoint.size() <= 0) {
            return;
        }

        CGooglePolylineParams polylineOption = new CGooglePolylineParams();
        polylineOption.coords = borderPoint;
        polylineOption.strokeColor = "#333333";
        polylineOption.strokeWeight = 1;
        polylineOption.isDashLine = false;
        // The random suffix gives a unique id, so setPolyLineVisibleById targets only this line.
        mBorderLineIdentify = "BorderLine_" + UUID.randomUUID();
        polylineOption.identify = mBorderLineIdentify;
        polylineOption.zIndex = 0;

        mCGoogleMapView.drawPolylineWithPolylineParams(polylineOption);
        mLastBorderLineVisible = true;
    }

    void setBorderLineVisibleByZoom(float mapZoomLevel) {
        // Example: zoom 9.0 gives true and 9.5 gives false.
        boolean visibleNew = (mapZoomLevel <= 9) ? true : false;
        if (mBorderLineIdentify != null) {
            // Calls into the map view only when the visibility actually changes.
            if (mLastBorderLineVisible != visibleNew) {
                mCGoogleMapView.setPolyLineVisibleById(mBorderLineIdentify, visibleNew);
                mLastBorderLineVisible = visibleNew;
            }
        } else {
            if (visibleNew) { // 界线未绘制，并且当前zoom 满足要求，需要绘制
                drawBorderLine();
            }
        }
    }

    private static List<CGoogleSimpleCoordinate> getChinaNKBorderPoint() {
        try {
            CtripMobileConfigManager.CtripMobileConfigModel ctripMobileConfigModel = CtripMobileConfigManager.getMobileConfigModelByCategory("ct_google_map_config");
            if (ctripMobileConfigModel != null
                    && !TextUtils.isEmpty(ctripMobileConfigModel.configContent)) {
                CGoogleBorderModel borderModel = JSONObject.parseObject(ctripMobileConfigModel.configContent, CGoogleBorderModel.class);
                if (borderModel != null) {
                    List<CGoogleBorderModel.Feature> features = borderModel.features;
                    if (features == null) return null;
                    List<CGoogleSimpleCoordinate> retList = new ArrayList<>();
                    for (CGoogleBorderModel.Feature feature : features) {
                        // Coordinates nest four lists deep, and each innermost list is read as
                        // [lng, lat]. The points of all features are flattened into one list in
                        // their order.
                        List<List<List<List<Double>>>> coordinates = feature.geometry.coordinates;
                        for (List<List<List<Double>>> coordinate : coordinates) {
                            for (List<List<Double>> listListE : coordinate) {
                                for (List<Double> listE : listListE) {
                                    CGoogleSimpleCoordinate coord = new CGoogleSimpleCoordinate();
                                    coord.lat = listE.get(1);
                                    coord.lng = listE.get(0);
                                    retList.add(coord);
                                }
                            }
                        }
                    }
                    return retList;
                }
            }
        } catch (Exception e) {
            // Any parse or structure error, such as a missing geometry or a pair with fewer than
            // two values, ends here and the method returns null.
            e.printStackTrace();
        }
        return null;
    }
}

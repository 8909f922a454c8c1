/*
 * Turns a Baidu driving route into overlay options for drawing. Every step's waypoints are joined
 * into one polyline, and the steps' traffic values become texture indices for that line.
 * getInstance hands out a single shared builder, and buildOverlays stores its argument in that
 * builder's routeLine field.
 */
package com.syvero.mapsdk.mapapi;

import android.graphics.Color;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类用于生成驾车路线的overlay
 */
public class DrivingRouteOverlayBuilder {

    private static DrivingRouteOverlayBuilder instance = null;
    private DrivingRouteLine routeLine = null;

    private DrivingRouteOverlayBuilder() {

    }

    public static DrivingRouteOverlayBuilder getInstance() {
        if (instance == null) {
            synchronized (DrivingRouteOverlayBuilder.class) {
                if (instance == null)
                    instance = new DrivingRouteOverlayBuilder();
            }
        }
        return instance;
    }

    /**
     * Returns null for a null line, an empty list when there are no steps, and otherwise a list
     * with exactly one polyline.
     */
    final public List<OverlayOptions> buildOverlays(DrivingRouteLine line) {
        this.routeLine = line;
        if (this.routeLine == null)
            return null;

        List<OverlayOptions> overlays = new ArrayList<>();

        if (routeLine.getAllStep() == null || routeLine.getAllStep().size() <= 0)
            return overlays;

        List<DrivingRouteLine.DrivingStep> steps = routeLine.getAllStep();
        int stepNum = steps.size();
        List<LatLng> latLngs = new ArrayList<>();
        List<Integer> trafficList = new ArrayList<>();

        int wayPointSize;
        // Every step but the last contributes all but its final waypoint, e.g. steps of 3, 4 and 2
        // points give 2 + 3 + 2 = 7 points.
        for (int i = 0; i < stepNum; i++) {
            if (i == stepNum - 1) {
                latLngs.addAll(steps.get(i).getWayPoints());
            } else {
                latLngs.addAll(steps.get(i).getWayPoints().subList(0, steps.get(i).getWayPoints().size() - 1));
            }
            wayPointSize = steps.get(i).getWayPoints().size();

            // Steps without traffic data add no indices, so when only some steps carry traffic the
            // index list is shorter than the point list.
            if (steps.get(i).getTrafficList() != null && steps.get(i).getTrafficList().length > 0) {
                for (int j = 0; j < steps.get(i).getTrafficList().length; j++) {
                    trafficList.add(steps.get(i).getTrafficList()[j]);
                }
            }
        }

        // Any traffic data switches the line to the dotted, textured mode fed by
        // buildArrowTextures; without it a plain coloured line is drawn.
        boolean dottedLine = (trafficList.size() > 0);
        // getRouteColor returns 0 here, so the fallback colour argb(178, 0, 78, 255) is used, a
        // blue at about 70% opacity.
        PolylineOptions options = new PolylineOptions().points(latLngs).textureIndex(trafficList).width(10).dottedLine
                (dottedLine).focus(true).color(getRouteColor() != 0 ? getRouteColor() : Color.argb(178, 0, 78, 255)).zIndex(0);

        if (dottedLine) {
            options.customTextureList(buildArrowTextures());
        }
        overlays.add(options);
        return overlays;
    }

    public int getRouteColor() {
        return 0;
    }

    /**
     * A texture's position in this list is the index the traffic values select: 0 blue arrow, 1
     * green, 2 yellow, 3 red, 4 the no-focus texture. Reordering the list changes how segments are
     * drawn.
     */
    private List<BitmapDescriptor> buildArrowTextures() {
        List<BitmapDescriptor> customTextureList = new ArrayList<>();
        customTextureList.add(BitmapDescriptorFactory.fromAsset("Icon_road_blue_arrow.png"));
        customTextureList.add(BitmapDescriptorFactory.fromAsset("Icon_road_green_arrow.png"));
        customTextureList.add(BitmapDescriptorFactory.fromAsset("Icon_road_yellow_arrow.png"));
        customTextureList.add(BitmapDescriptorFactory.fromAsset("Icon_road_red_arrow.png"));
        customTextureList.add(BitmapDescriptorFactory.fromAsset("Icon_road_nofocus.png"));
        return customTextureList;
    }


}

/*
 * Builds one polyline for a driving route by stitching together the way points of every step,
 * optionally textured with direction arrows and per-segment traffic images, and reports the same
 * stitched points for fitting the camera. Callers hand in the route through setData, then the
 * inherited addToMap calls getOverlayOptions and records the resulting map overlay in the shared
 * overlay list. Polyline clicks use that list to decide whether this route gets focus, then pass
 * the click on to any listener set through setPolineClick.
 */
package ctrip.business.map;

import android.util.Log;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示 drive 路线的overlay
 */
public class CtripBaiduDrivingRouteOverlay extends CtripBaiduOverlayManager {

    /**
     * 经过的路线
     */
    private DrivingRouteLine mRouteLine = null;

    /**
     * Zero means no color was set, so getRouteLineColor falls back to its built-in default;
     * setting 0 restores that default.
     */
    private int mRouteLineColor = 0;

    /**
     * Zero means no width was set, so getRouteLineWidth returns 12.
     */
    private int mRouteLineWidth = 0;

    /**
     * Holds the last value passed to setFocus.
     */
    boolean focus = false;

    /**
     * 构造函数
     *
     * @param baiduMap
     *            该DrivingRouteOvelray引用的 BaiduMap
     */
    public CtripBaiduDrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setRouteLineColor(int routeLineColor) {
        mRouteLineColor = routeLineColor;
    }

    public void setRouteLineWidth(int routeLineWidth) {
        mRouteLineWidth = routeLineWidth;
    }

    public int getRouteLineColor() {
        return mRouteLineColor == 0 ? 0xff00a8ff : mRouteLineColor;
    }

    public int getRouteLineWidth() {
        return mRouteLineWidth == 0 ? 12 : mRouteLineWidth;
    }

    @Override
    public final List<OverlayOptions> getOverlayOptions() {
        // Without route data this returns null rather than an empty list; addToMap accepts either.
        if (mRouteLine == null) {
            return null;
        }
        List<OverlayOptions> overlayOptionsList = new ArrayList<>();
        // A route with no steps yields an empty list, so nothing is drawn.
        if (mRouteLine.getAllStep() != null
                && mRouteLine.getAllStep().size() > 0) {

            List<DrivingRouteLine.DrivingStep> stepsList = mRouteLine.getAllStep();
            List<LatLng> wayPoints = new ArrayList<LatLng>();
            List<Integer> trafficList = new ArrayList<Integer>();
            int stepCount = stepsList.size();
            for (int i = 0; i < stepCount; i++) {
                DrivingRouteLine.DrivingStep step = stepsList.get(i);
                if (step != null) {
                    List<LatLng> temp = null;
                    // A step whose way points cannot be read is logged and skipped instead of
                    // aborting the whole route.
                    try {
                        temp = step.getWayPoints();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    if (temp != null && !temp.isEmpty()) {
                        int subSize;
                        // Every step except the last drops its final point: with steps [p1,p2,p3]
                        // and [p3,p4] the path becomes p1,p2,p3,p4, so the point where they meet
                        // appears once.
                        if (i == stepCount - 1) {
                            subSize = temp.size();
                            wayPoints.addAll(temp.subList(0, subSize));
                        } else {
                            subSize = temp.size() - 1;
                            wayPoints.addAll(temp.subList(0, subSize));
                        }
                        // Traffic values of all steps are appended in step order; with traffic
                        // texturing they act as indexes into the four textures of
                        // getCustomTextureList.
                        int[] traffics = step.getTrafficList();
                        if (traffics != null && traffics.length > 0) {
                            for (int i1 : step.getTrafficList()) {
                                trafficList.add(i1);
                            }
                        }
                    }
                }
            }
            // With fewer than two points no line is built, and the list comes back empty.
            if(wayPoints.size() >= 2){
                // The line is dotted when dashing or direction display is on, and it starts
                // focused at z-index 0.
                OverlayOptions routeOverlayOptions = new PolylineOptions().points(wayPoints)
                        .width(getLineWidth()).dottedLine(isShowDirection()|| isDash).focus(true).color(getLineColor()).zIndex(0);
                // Direction display overrides the configured width with 20; with traffic support
                // and at least one traffic value the segments get traffic textures, otherwise the
                // whole line repeats the single arrow texture.
                if(isShowDirection()){
                    if(supportTraffic && trafficList.size() > 0){
                        ((PolylineOptions)routeOverlayOptions).textureIndex(trafficList);
                        ((PolylineOptions) routeOverlayOptions).width(20).customTextureList(getCustomTextureList());
                    }else{
                        ((PolylineOptions) routeOverlayOptions).width(20).customTexture(getCustomTexture());
                    }
                }
                overlayOptionsList.add(routeOverlayOptions);
            }
        }
        return overlayOptionsList;
    }

    @Override
    public List<LatLng> getOverlayStepsLatLng(){
        // Repeats the stitching of getOverlayOptions without traffic data, so the camera fits
        // exactly the drawn points; with no route or no step the list is empty.
        List<LatLng> wayPointsList = new ArrayList<LatLng>();
        if(mRouteLine != null && mRouteLine.getAllStep() != null
                && mRouteLine.getAllStep().size() > 0){

            List<DrivingRouteLine.DrivingStep> stepsList = mRouteLine.getAllStep();
            List<LatLng> wayPoints = new ArrayList<LatLng>();
            int stepCount = stepsList.size();
            for(int i = 0; i<stepCount; i++){
                DrivingRouteLine.DrivingStep step = stepsList.get(i);
                if(step != null){
                    List<LatLng> temp = null;
                    try {
                        temp = step.getWayPoints();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    if(temp != null && !temp.isEmpty()){
                        int subSize;
                        if(i == stepCount -1) {
                            subSize = temp.size();
                            wayPoints.addAll(temp.subList(0, subSize));
                        }else{
                            subSize = temp.size() - 1;
                            wayPoints.addAll(temp.subList(0, subSize));
                        }
                    }
                }
            }
            wayPointsList.addAll(wayPoints);
        }
        return wayPointsList;
    }

    /**
     * 设置Driving路线数据
     */
    public void setData(DrivingRouteLine routeLine) {
        // Takes effect only on the next addToMap, which rebuilds the overlays from this route.
        mRouteLine = routeLine;
    }

    public BitmapDescriptor getStartMarker() {
        return null;
    }

    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    public int getLineColor() {
        return getRouteLineColor();
    }

    public int getLineWidth() {
        return getRouteLineWidth();
    }

    /**
     * 站点点击时触发
     *
     * @param i
     *            站点在路线数据中的索引
     * @return 是否消耗本事件
     */
    public boolean onRouteNodeClick(int stepIndex) {

        // Requires setData to have been called with a route and stepIndex to be a valid step index;
        // otherwise this throws.
        if (mRouteLine.getAllStep() != null
                && mRouteLine.getAllStep().get(stepIndex) != null) {
            Log.i("baidumapsdk", "CtripBaiduDrivingRouteOverlay onRouteNodeClick");
        }
        return false;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        // Each marker in this overlay's list that equals the clicked one and carries extra info
        // passes its "index" value to onRouteNodeClick; the click is reported as handled either
        // way.
        for (Overlay mMarker : mOverlayList) {
            if (mMarker instanceof Marker && mMarker.equals(marker)) {
                if (marker.getExtraInfo() != null)
                    onRouteNodeClick(marker.getExtraInfo().getInt("index"));
            }
        }
        return true;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        // isExist becomes true only when the clicked polyline is one this overlay added.
        boolean isExist = false;
        for (Overlay mMarker : mOverlayList) {
            if (mMarker instanceof Polyline && mMarker.equals(polyline)) {
                isExist = true;
                break;
            }
        }
        // Focus follows the click, so a click on another overlay's line clears this route's focus
        // before the listener runs.
        setFocus(isExist);
        if(mPolineClick != null){
            mPolineClick.onPolylineClick(polyline);

        }
        return true;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
        // Only the first polyline in the list changes focus; any later polylines keep their state.
        for (Overlay mMarker : mOverlayList) {
            if (mMarker instanceof Polyline) {
                ((Polyline)mMarker).setFocus(focus);
                break;
            }
        }
    }
}

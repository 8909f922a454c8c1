/*
 * Draws a walking route as a single polyline through all way points of all steps, plus an optional
 * separate line from a raw point list. setData and setPoints supply the two sources, and the
 * inherited addToMap gathers both through getOverlayOptions. For camera fitting it reports only
 * the steps' entrance points and the final exit, not every way point. Polyline clicks are
 * forwarded to the listener set through setPolineClick.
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
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示walk 路线的的overlay
 */
public class CtripBaiduWalkingRouteOverlay extends CtripBaiduOverlayManager {

    /**
     * 构造函数
     *
     * @param baiduMap
     *            该WalkingRouteOvelray引用的 BaiduMap
     */

    public CtripBaiduWalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }


    /**
     * 经过的路线
     */
    private WalkingRouteLine mRouteLine = null;

    /**
     * 坐标串
     */
    private List<LatLng> mPoints = null;

    /**
     * Zero means unset, so getRouteLineColor uses its default; setting 0 resets it.
     */
    private int mRouteLineColor = 0;

    /**
     * Zero means unset, so getRouteLineWidth returns 12.
     */
    private int mRouteLineWidth = 0;
    /**
     * 设置Walking路线数据
     */
    public void setData(WalkingRouteLine routeLine) {
        mRouteLine = routeLine;
    }

    /**
     * 设置线路坐标点
     */
    public void setPoints(List<LatLng> points) {
        mPoints = points;
    }

    public void setRouteLineColor(int routeLineColor) {
        mRouteLineColor = routeLineColor;
    }

    public void setRouteLineWidth(int routeLineWidth) {
        mRouteLineWidth = routeLineWidth;
    }

    public int getRouteLineColor() {
        return mRouteLineColor == 0 ? 0xff69d200 : mRouteLineColor;
    }

    public int getRouteLineWidth() {
        return mRouteLineWidth == 0 ? 12 : mRouteLineWidth;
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

    @Override
    public final List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> overlayOptionsList = new ArrayList<>();
        // The route line sits at z-index 0 while the raw point line uses displayPriority, so a
        // priority above 0 stacks the raw line over the route.
        if (mRouteLine != null) {
            // 生成一个Polyline，如果在同时使用PolylineOverlay，注意zIndex的设置
            OverlayOptions routeOverlayOptions =
                    new PolylineOptions().points(createRouteLinePoints(mRouteLine))
                            .width(getRouteLineWidth()).color(getRouteLineColor()).dottedLine(isDash|| isShowDirection()).zIndex(0);
            // Direction display forces width 20 and the single arrow texture.
            if(isShowDirection()) {
                ((PolylineOptions)routeOverlayOptions).width(20).customTexture(getCustomTexture());
            }
            overlayOptionsList.add(routeOverlayOptions);
        }
        // The raw point line is dashed only by isDash and ignores direction display.
        if (mPoints != null && !mPoints.isEmpty()) {
            OverlayOptions overlayOptions = new PolylineOptions().points(mPoints)
                    .width(getRouteLineWidth()).color(getRouteLineColor()).dottedLine(isDash).zIndex(displayPriority);
            overlayOptionsList.add(overlayOptions);
        }
        return overlayOptionsList;
    }

    /**
     * 把路线中所有step的坐标点合并为一个列表
     */
    private static List<LatLng> createRouteLinePoints(RouteLine route) {
        // A null route, or a missing or empty step list, gives an empty list.
        List<LatLng> lLy = new ArrayList<>();

        if (route == null) {
            return lLy;
        }
        List<RouteStep> steps = route.getAllStep();
        if (steps == null || steps.isEmpty()) {
            return lLy;
        }

        // Points are appended whole, so a point shared by the end of one step and the start of the
        // next appears twice, unlike in the driving overlay.
        for (RouteStep step : steps) {
            if (step == null) {
                continue;
            }

            List<LatLng> temp = null;
            // A step whose way points throw is logged and left out.
            try {
                temp = step.getWayPoints();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (temp != null && !temp.isEmpty()) {
                lLy.addAll(temp);
            }
        }

        return lLy;
    }

    @Override
    public List<LatLng> getOverlayStepsLatLng() {
        List<LatLng> steps = new ArrayList<>();
        // Example: three steps with entrances e1, e2, e3 and a last exit x give e1, e2, e3, x; a
        // step without an entrance adds nothing, and the exit counts only when the last step also
        // has an entrance.
        if (mRouteLine != null && mRouteLine.getAllStep() != null && mRouteLine.getAllStep().size()>0) {
            for( WalkingRouteLine.WalkingStep step: mRouteLine.getAllStep()){
                if(step.getEntrance() != null){
                    steps.add( step.getEntrance().getLocation());
                }
                if (mRouteLine.getAllStep().indexOf(step) == mRouteLine.getAllStep().size()-1
                        && step.getExit() != null && step.getEntrance() != null
                        ) {
                    steps.add( step.getExit().getLocation());
                }
            }
        }
        return steps;
    }
    /**
     * 站点点击时触发
     *
     * @param i
     *            站点在路线数据中的索引
     * @return 是否消耗本事件
     */
    public boolean onRouteNodeClick(int stepIndex) {

        // Needs route data and a valid index; it only logs and reports the click as not consumed.
        if (mRouteLine.getAllStep() != null
                && mRouteLine.getAllStep().get(stepIndex) != null) {
            Log.i("baidumapsdk", "WalkingRouteOverlay onRouteNodeClick");
        }
        return false;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        // Markers equal to the clicked one that carry extra info pass their "index" to
        // onRouteNodeClick; the click counts as handled either way.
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
        // Focus is not changed here, and the click is reported as not consumed.
        if(mPolineClick != null){
            mPolineClick.onPolylineClick(polyline);
        }
        return false;
    }

}

/*
 * Draws a cross-city transit route as one polyline per step group, each joined to the end of the
 * previous group, and can add a separate line from a raw point list. setData and setPoints supply
 * the two sources; the inherited addToMap asks getOverlayOptions for all lines at once, so both
 * appear when both are set. getOverlayStepsLatLng gives the group points without the joins for
 * fitting the camera. Polyline clicks are simply forwarded to the listener set through
 * setPolineClick.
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
import com.baidu.mapapi.search.route.MassTransitRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示公交跨城 路线的覆盖物的类。
 */
public class CtripBaiduMassTransitRouteOverlay extends CtripBaiduOverlayManager {

    /**
     * 构造函数
     */
    public CtripBaiduMassTransitRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    /**
     * 经过的路线
     */
    private MassTransitRouteLine mRouteLine = null;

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
     * 设置公交路线数据
     */
    public void setData(MassTransitRouteLine routeLine) {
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
        if (mRouteLine != null) {
            // Last point of the most recently drawn group. It is updated only when a group has way
            // points, so an empty group is skipped and the next one joins the last drawn line.
            LatLng startPosition = null;
            if (mRouteLine.getNewSteps() != null
                    && mRouteLine.getNewSteps().size() > 0) {
                // Each group is represented only by the way points of its first transit step.
                for (List<MassTransitRouteLine.TransitStep> stepsList : mRouteLine.getNewSteps()) {
                    List<LatLng> wayPoints = null;
                    // A null or empty group, or an unreadable step, is caught here and leaves
                    // wayPoints null, so that group is skipped.
                    try {
                        wayPoints = stepsList.get(0).getWayPoints();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    List<LatLng> subWayPoints = new ArrayList<>();
                    if (wayPoints != null && !wayPoints.isEmpty()) {
                        // Prepending the previous end closes the gap: if the first group ends at q
                        // and the next has [r, s], the second line is q, r, s.
                        if (startPosition != null) {
                            subWayPoints.add(startPosition);
                        }
                        subWayPoints.addAll(wayPoints);
                        OverlayOptions routeOverlayOptions = new PolylineOptions().points(subWayPoints)
                                .width(getRouteLineWidth()).color(getRouteLineColor()).dottedLine(isDash|| isShowDirection()).zIndex(0);
                        // Direction display forces width 20 and the single arrow texture; traffic
                        // textures are not used for this route type.
                        if(isShowDirection()) {
                           ((PolylineOptions)routeOverlayOptions).width(20).customTexture(getCustomTexture());
                        }
                        overlayOptionsList.add(routeOverlayOptions);
                        startPosition = wayPoints.get(wayPoints.size() - 1);
                    }
                }
            }
        }
        // The raw point line is dashed only by isDash, ignores direction display and uses
        // displayPriority as its z-index.
        if (mPoints != null && !mPoints.isEmpty()) {
            OverlayOptions overlayOptions = new PolylineOptions().points(mPoints)
                    .width(getRouteLineWidth()).color(getRouteLineColor()).dottedLine(isDash).zIndex(displayPriority);
            overlayOptionsList.add(overlayOptions);
        }
        return overlayOptionsList;
    }

    @Override
    public List<LatLng> getOverlayStepsLatLng(){
        // Collects the first-step way points of every group without the joining points; null
        // groups and steps are skipped, and an empty list leaves the camera unmoved.
        List<LatLng> stepLatLng = new ArrayList<LatLng>();
        if (mRouteLine != null) {
            if (mRouteLine.getNewSteps() != null
                    && mRouteLine.getNewSteps().size() > 0) {
                for (List<MassTransitRouteLine.TransitStep> stepsList : mRouteLine.getNewSteps()) {
                    if(stepsList != null && stepsList.size() > 0){
                        MassTransitRouteLine.TransitStep step = stepsList.get(0);
                        if(step != null && step.getWayPoints() != null){
                            stepLatLng.addAll(step.getWayPoints());
                        }
                    }
                }
            }
        }
        return stepLatLng;
    }

    /**
     * 站点点击时触发
     *
     * @param i
     *            站点在路线数据中的索引
     * @return 是否消耗本事件
     */
    public boolean onRouteNodeClick(int stepIndex) {

        // Reads getAllStep, not the grouped steps used for drawing, and only logs; it needs route
        // data and a valid index.
        if (mRouteLine.getAllStep() != null
                && mRouteLine.getAllStep().get(stepIndex) != null) {
            Log.i("baidumapsdk", "MassTransitRouteOverlay onRouteNodeClick");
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
        // Unlike the driving overlay, this does not change focus and reports the click as not
        // consumed.
        if(mPolineClick != null){
            mPolineClick.onPolylineClick(polyline);
        }
        return false;
    }


}

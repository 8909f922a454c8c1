/*
 * Plans walking, driving and mass-transit routes between two points held in a route model, using
 * the Baidu map route search. It writes the first route's duration and distance back into the
 * model and can draw that route as an overlay on the bound map view. A caller builds the router,
 * directly or with RouterBuilder, then calls draw, drawWithPadding, drawAndCaculateBoth, calculate
 * or calculateBoth. Each of these resets the shared flags and counter and starts searchRouter, and
 * the SDK later calls back the matching onGet…RouteResult handler. Handlers share mParamsModel,
 * mMapRouterOverlay and the flags, and end in buildSuccessCallback or buildFailedCallback, which
 * notify the callback and log the search time. Polylines can also be drawn straight from points,
 * without a search.
 */
package ctrip.android.map.baidu;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteLine;
import com.baidu.mapapi.search.route.MassTransitRoutePlanOption;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import ctrip.android.map.BaseRouter;
import ctrip.android.map.CMapRouterCallback;
import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripMapRouterModel;
import ctrip.android.map.ICtripRouter;
import ctrip.android.map.model.PathInfo;
import ctrip.android.map.util.CTMapLogUtil;
import ctrip.business.map.CtripBaiduDrivingRouteOverlay;
import ctrip.business.map.CtripBaiduMassTransitRouteOverlay;
import ctrip.business.map.CtripBaiduOverlayManager;
import ctrip.business.map.CtripBaiduWalkingRouteOverlay;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.geo.convert.GeoType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 百度Router
 *
 */

public class CBaiduRouter extends BaseRouter implements BaiduMap.OnPolylineClickListener, OnGetRoutePlanResultListener, ICtripRouter {

    /**
     * Business type sent with the trace logged in the constructor; when it is empty there, the map
     * view's own biz type is logged instead.
     */
    public String mBizType;
    /**
     * Padding for zoomToSpanWithPadding, used only when mWithPadding is set; stays -1 until
     * drawWithPadding is called.
     */
    private int paddingLeft = -1;
    private int paddingTop = -1;
    private int paddingRight = -1;
    private int paddingBottom = -1;
    /**
     * Set only by drawWithPadding and not reset by draw, so a later plain draw still zooms with
     * the last padding given.
     */
    private boolean mWithPadding;

    /**
     * Zero means no search is being timed; the first callback after a search logs the elapsed
     * seconds and clears it, so a request with several searches is timed only up to its first
     * result.
     */
    private long mRequestStartTime = 0;//路线规划开始时间
    /**
     * Random key made once per instance and returned by getRouterKey.
     */
    private String mRouterKey = UUID.randomUUID().toString();
    private CBaiduMapView mCMapView;
    private CtripMapRouterModel mParamsModel;
    /**
     * Overlay last drawn by this router; it is removed from the map before each new drawing
     * replaces it, and it is the source of getLinePoints.
     */
    private CtripBaiduOverlayManager mMapRouterOverlay;
    private CMapRouterCallback<CBaiduRouter> mMapRouterCallback;
    private Bundle mExtraInfo;//可添加额外数据

    /**
     * When true, result handlers write duration and distance into the model and report success
     * without drawing anything.
     */
    private boolean mCalculateMark;
    /**
     * When true, searchRouter issues walking, driving and mass-transit searches together, whatever
     * the route type is.
     */
    private boolean mBothCaculate;
    /**
     * Number of successful results in both mode; buildSuccessCallback reports success only once
     * this reaches 2.
     */
    private int mCountCallback;

    /**
     * Stores its arguments without checking them; a null view or model is caught later by draw and
     * the other entry points, which report failure through the callback.
     */
    public CBaiduRouter(final CBaiduMapView mapView, final CtripMapRouterModel model, final CMapRouterCallback<CBaiduRouter> callback, final Bundle extraInfo) {
        mCMapView = mapView;
        mParamsModel = model;
        mMapRouterCallback = callback;
        mExtraInfo = extraInfo;

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("biztype", (StringUtil.isEmpty(mBizType) && mCMapView != null ? mCMapView.getBizType() : mBizType));
        UBTLogUtil.logTrace("o_map_component_path", map);
    }

    public CtripMapRouterModel getMapRouterModel() {
        return mParamsModel;
    }

    /**
     * 启动线路规划
     */
    @Override
    public void draw() {
        // Drawing needs the view and both end points; if any is missing, failure is reported
        // before a search or start time exists, so no timing log is written.
        if (mCMapView == null || mParamsModel == null || mParamsModel.mStartLatLng == null || mParamsModel.mEndLatLng == null) {
            buildFailedCallback();
            return;
        }

        // Resets per-request state so a count or mode from an earlier request does not carry into
        // this one.
        mCountCallback = 0;
        mCalculateMark = false;
        mBothCaculate = false;
        searchRouter();
    }

    @Override
    public void drawWithPadding(boolean withPadding, int left, int top, int right, int bottom) {
        mWithPadding = withPadding;
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        draw();

    }

    /**
     * Like draw, but searches all three modes; every result updates the model, and only the one
     * matching mRouterType is drawn.
     */
    public void drawAndCaculateBoth() {
        if (mCMapView == null || mParamsModel == null || mParamsModel.mStartLatLng == null || mParamsModel.mEndLatLng == null) {
            buildFailedCallback();
            return;
        }

        mCountCallback = 0;
        mCalculateMark = false;
        mBothCaculate = true;
        searchRouter();
    }

    /**
     * 只规划路线，不绘制，结果通过getMapRouterModel获取
     */
    public void calculate() {
        // Unlike draw, a missing map view is allowed here because nothing is drawn.
        if (mParamsModel == null || mParamsModel.mStartLatLng == null || mParamsModel.mEndLatLng == null) {
            buildFailedCallback();
            return;
        }

        mCountCallback = 0;
        mCalculateMark = true;
        mBothCaculate = false;
        searchRouter();
    }

    /**
     * 只规划路线，不绘制，结果通过getMapRouterModel获取
     */
    public void calculateBoth() {
        // The mode matching mRouterType fills mDuration and mDistance, the other modes fill the
        // extra fields, and a later extra result overwrites an earlier one.
        if (mParamsModel == null || mParamsModel.mStartLatLng == null || mParamsModel.mEndLatLng == null) {
            buildFailedCallback();
            return;
        }

        mCountCallback = 0;
        mCalculateMark = true;
        mBothCaculate = true;
        searchRouter();
    }

    /**
     * 根据出行/交通方式进行路线规划
     */
    private void searchRouter() {
        // A new search object is made per call with this router as its listener; results arrive
        // later through the onGet…RouteResult methods.
        mRequestStartTime = System.currentTimeMillis();
        RoutePlanSearch search = RoutePlanSearch.newInstance();
        search.setOnGetRoutePlanResultListener(this);

        // Walking is searched only when asked for explicitly or in both mode; a null route type
        // does not include it.
        if (mBothCaculate || CtripMapRouterModel.RouterType.WALKING == mParamsModel.mRouterType) {
            // Both ends are converted with convertBD02LatLng before building plan nodes.
            WalkingRoutePlanOption option = new WalkingRoutePlanOption().from(PlanNode.withLocation(mParamsModel.mStartLatLng.convertBD02LatLng()))
                    .to(PlanNode.withLocation(mParamsModel.mEndLatLng.convertBD02LatLng()));
            search.walkingSearch(option);
        }
        // A null route type triggers driving and mass transit. Example: with mRouterType null, the
        // driving result is not DRIVING, so it goes into the extra fields, is not drawn, and
        // success is still reported.
        if (mBothCaculate || null == mParamsModel.mRouterType || CtripMapRouterModel.RouterType.DRIVING == mParamsModel.mRouterType) {
            // Driving uses the SDK's time-first policy.
            DrivingRoutePlanOption option = new DrivingRoutePlanOption()
                    .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST)
                    .from(PlanNode.withLocation(mParamsModel.mStartLatLng.convertBD02LatLng()))
                    .to(PlanNode.withLocation(mParamsModel.mEndLatLng.convertBD02LatLng()));

            // Pass-by points become via nodes in list order, converted the same way as the two
            // ends.
            if (mParamsModel.mPassByPoints != null && !mParamsModel.mPassByPoints.isEmpty()) {
                List<PlanNode> passList = new ArrayList<>();
                for (CtripMapLatLng latLng : mParamsModel.mPassByPoints) {
                    passList.add(PlanNode.withLocation(latLng.convertBD02LatLng()));
                }
                option.passBy(passList);
            }

            // Showing direction also requests traffic data along the path.
            if (mParamsModel.isShowDirection) {
                option.trafficPolicy(DrivingRoutePlanOption.DrivingTrafficPolicy.ROUTE_PATH_AND_TRAFFIC);
            }
            search.drivingSearch(option);
        }
        // Mass transit uses the SDK's suggested in-city tactics.
        if (mBothCaculate || null == mParamsModel.mRouterType || CtripMapRouterModel.RouterType.MASSTRANSIT == mParamsModel.mRouterType) {
            MassTransitRoutePlanOption option = new MassTransitRoutePlanOption().tacticsIncity(MassTransitRoutePlanOption.TacticsIncity.ETRANS_SUGGEST)
                    .from(PlanNode.withLocation(mParamsModel.mStartLatLng.convertBD02LatLng()))
                    .to(PlanNode.withLocation(mParamsModel.mEndLatLng.convertBD02LatLng()));
            search.masstransitSearch(option);
        }
    }

    /**
     * Removes this router's current overlay from the map if there is one; the values already
     * written into the model stay.
     */
    public void remove() {
        if (mMapRouterOverlay != null) {
            mMapRouterOverlay.removeFromMap();
        }
    }

    /**
     * Same as remove; nothing else is released.
     */
    public void destory() {
        remove();
    }

    public String getRouterKey() {
        return mRouterKey;
    }

    /**
     * Null when there is no model; a null type itself means driving plus mass transit in
     * searchRouter.
     */
    public CtripMapRouterModel.RouterType getRouterType() {
        if (mParamsModel != null) {
            return mParamsModel.mRouterType;
        }
        return null;
    }

    public CtripMapRouterModel getRouterModel() {
        return mParamsModel;
    }

    public void setExtraInfo(Bundle bundle) {
        mExtraInfo = bundle;
    }

    public Bundle getExtraInfo() {
        return mExtraInfo;
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
        // An error, or a missing or empty route list, reports failure; in both mode a failing mode
        // therefore reports failure at once and is not counted.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || result.getRouteLines() == null || result.getRouteLines().isEmpty()) {
            buildFailedCallback();
            return;
        }

        List<WalkingRouteLine> routeLines = result.getRouteLines();
        if (routeLines.get(0) == null) {
            buildFailedCallback();
            return;
        }
        // Counted only after the result is known to be good, so in both mode the count is the
        // number of modes that succeeded.
        if (mBothCaculate) {
            ++mCountCallback;
        }
        // Only the first route line is used.
        WalkingRouteLine routeLine = result.getRouteLines().get(0);
        int duration = 0;
        if (mParamsModel != null) {
            duration = mParamsModel.mAnimateDuration;
            // The result goes into the primary fields only when walking was the requested type;
            // otherwise it is a side result of both mode.
            if (mParamsModel.mRouterType == CtripMapRouterModel.RouterType.WALKING) {
                mParamsModel.mDuration = routeLine.getDuration();
                mParamsModel.mDistance = routeLine.getDistance();
            } else {
                mParamsModel.mExtraDuration = routeLine.getDuration();
                mParamsModel.mExtraDistance = routeLine.getDistance();
            }
        }
        // The calculate modes stop here with the model filled.
        if (mCalculateMark) {
            buildSuccessCallback();
            return;
        }

        // A result for a mode other than the requested one, or with no map to draw on, is reported
        // as success without drawing.
        if (mCMapView == null || mCMapView.getBaiduMap() == null || mParamsModel.mRouterType != CtripMapRouterModel.RouterType.WALKING) {
            buildSuccessCallback();
            return;
        }

        // The old overlay comes off before drawing so this router shows one route at a time;
        // clearPreRoute also asks the view to clear its other routes.
        if (mMapRouterOverlay != null) {
            mMapRouterOverlay.removeFromMap();
        }
        if (mParamsModel.clearPreRoute) {
            mCMapView.clearRouter();
        }
        CtripBaiduWalkingRouteOverlay routeOverlay = new CtripBaiduWalkingRouteOverlay(mCMapView.getBaiduMap());
        routeOverlay.setData(routeLine);
        routeOverlay.setShowDirection(mParamsModel.isShowDirection);
        routeOverlay.setDestinationForward(mParamsModel.isDestinationForward);
        routeOverlay.setSupportTraffic(mParamsModel.supportTraffic);
        // A color or width of 0 means unset and falls back to this mode's default color and a
        // width of 12.
        routeOverlay.setRouteLineColor(mParamsModel.color == 0 ? 0xff69d200 : mParamsModel.color);
        routeOverlay.setRouteLineWidth(mParamsModel.width == 0 ? 12 : mParamsModel.width);
        routeOverlay.setFromCRN(mParamsModel.isFromCRN);
        routeOverlay.addToMap();

        // Zooms to the route only when the model asks; with padding set by drawWithPadding the
        // padded zoom is used, otherwise an animated zoom over mAnimateDuration.
        if (mParamsModel != null && mParamsModel.needSpan) {

            if (mWithPadding) {
                routeOverlay.zoomToSpanWithPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            } else {
                routeOverlay.zoomToSpan(duration);
            }

        }
        // Polyline clicks come back to onPolylineClick, which forwards them to the callback.
        routeOverlay.setPolineClick(this);
        mMapRouterOverlay = routeOverlay;
        // Registers this router with the view after the new overlay is stored.
        mCMapView.addRouter(this);
        buildSuccessCallback();
    }

    /**
     * Draws with no identifier and display priority 0.
     */
    public void drawPolyLine(List<LatLng> points, int color, int lineWidth, boolean isRepeat) {
        drawPolylineWithIdentify(null, points, color, lineWidth, isRepeat);
    }

    public void drawPolylineWithIdentify(String identifier, List<LatLng> points, int color, int lineWidth, boolean isRepeat) {
        drawPolylineWithIdentifyAndDisplayPriority(identifier, 0, points, color, lineWidth, isRepeat);
    }

    /**
     * Draws the given points directly as a walking-style overlay, with no route search, and
     * reports the outcome through the same callbacks; the model is neither read nor updated.
     */
    public void drawPolylineWithIdentifyAndDisplayPriority(String identifier, int priority, List<LatLng> points, int color, int lineWidth, boolean isRepeat) {
        if (mCMapView == null || mCMapView.getBaiduMap() == null || points == null || points.size() == 0) {
            buildFailedCallback();
            return;
        }
        // Clears a result count left over from an earlier both-mode request.
        mCountCallback = 0;
        if (mMapRouterOverlay != null) {
            mMapRouterOverlay.removeFromMap();
        }

        CtripBaiduWalkingRouteOverlay routeOverlay = new CtripBaiduWalkingRouteOverlay(mCMapView.getBaiduMap());
        routeOverlay.setPoints(points);//输入点
        routeOverlay.setRouteLineColor(color);
        routeOverlay.setRouteLineWidth(lineWidth);
        // isRepeat selects a dashed line.
        routeOverlay.setDash(isRepeat);
        routeOverlay.setDisplayPriority(priority);
        routeOverlay.addToMap();
        mMapRouterOverlay = routeOverlay;
        // Registered under the given identifier, which is null when called from drawPolyLine.
        mCMapView.addRouter(identifier, this);
        buildSuccessCallback();
    }


    /**
     * Mass-transit counterpart of onGetWalkingRouteResult, with the same checks, model update,
     * drawing steps and defaults.
     */
    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || result.getRouteLines() == null || result.getRouteLines().isEmpty()) {
            buildFailedCallback();
            return;
        }

        List<MassTransitRouteLine> routeLines = result.getRouteLines();
        if (routeLines.get(0) == null) {
            buildFailedCallback();
            return;
        }
        if (mBothCaculate) {
            ++mCountCallback;
        }
        MassTransitRouteLine routeLine = result.getRouteLines().get(0);
        int duration = 0;
        if (mParamsModel != null) {
            duration = mParamsModel.mAnimateDuration;
            if (mParamsModel.mRouterType == CtripMapRouterModel.RouterType.MASSTRANSIT) {
                mParamsModel.mDuration = routeLine.getDuration();
                mParamsModel.mDistance = routeLine.getDistance();
            } else {
                mParamsModel.mExtraDuration = routeLine.getDuration();
                mParamsModel.mExtraDistance = routeLine.getDistance();
            }
        }

        if (mCalculateMark) {
            buildSuccessCallback();
            return;
        }

        if (mCMapView == null || mCMapView.getBaiduMap() == null || mParamsModel.mRouterType != CtripMapRouterModel.RouterType.MASSTRANSIT) {
            buildSuccessCallback();
            return;
        }

        if (mMapRouterOverlay != null) {
            mMapRouterOverlay.removeFromMap();
        }
        if (mParamsModel.clearPreRoute) {
            mCMapView.clearRouter();
        }


        CtripBaiduMassTransitRouteOverlay routeOverlay = new CtripBaiduMassTransitRouteOverlay(mCMapView.getBaiduMap());
        routeOverlay.setData(routeLine);
        routeOverlay.setShowDirection(mParamsModel.isShowDirection);
        routeOverlay.setDestinationForward(mParamsModel.isDestinationForward);
        routeOverlay.setSupportTraffic(mParamsModel.supportTraffic);
        routeOverlay.setRouteLineColor(mParamsModel.color == 0 ? 0xff69d200 : mParamsModel.color);
        routeOverlay.setRouteLineWidth(mParamsModel.width == 0 ? 12 : mParamsModel.width);
        routeOverlay.setFromCRN(mParamsModel.isFromCRN);
        routeOverlay.addToMap();

        if (mParamsModel != null && mParamsModel.needSpan) {
            if (mWithPadding) {
                routeOverlay.zoomToSpanWithPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            } else {
                routeOverlay.zoomToSpan(duration);
            }

        }
        routeOverlay.setPolineClick(this);
        mMapRouterOverlay = routeOverlay;
        mCMapView.addRouter(this);
        buildSuccessCallback();
    }

    /**
     * searchRouter never issues a plain transit search, so nothing arrives here to handle.
     */
    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    /**
     * Unlike the other handlers, every driving result is logged first, including failures and a
     * null result.
     */
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        logSearchResult(result);
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || result.getRouteLines() == null
                || result.getRouteLines().isEmpty()) {
            buildFailedCallback();
            return;
        }

        List<DrivingRouteLine> routeLines = result.getRouteLines();
        if (routeLines.get(0) == null) {
            buildFailedCallback();
            return;
        }
        if (mBothCaculate) {
            ++mCountCallback;
        }
        DrivingRouteLine routeLine = result.getRouteLines().get(0);
        int duration = 0;
        if (mParamsModel != null) {
            duration = mParamsModel.mAnimateDuration;
            if (mParamsModel.mRouterType == CtripMapRouterModel.RouterType.DRIVING) {
                mParamsModel.mDuration = routeLine.getDuration();
                mParamsModel.mDistance = routeLine.getDistance();
            } else {
                mParamsModel.mExtraDuration = routeLine.getDuration();
                mParamsModel.mExtraDistance = routeLine.getDistance();
            }
        }

        if (mCalculateMark) {
            buildSuccessCallback();
            return;
        }

        if (mCMapView == null || mCMapView.getBaiduMap() == null || mParamsModel.mRouterType != CtripMapRouterModel.RouterType.DRIVING) {
            buildSuccessCallback();
            return;
        }

        if (mMapRouterOverlay != null) {
            mMapRouterOverlay.removeFromMap();
        }
        if (mParamsModel.clearPreRoute) {
            mCMapView.clearRouter();
        }

        CtripBaiduDrivingRouteOverlay routeOverlay = new CtripBaiduDrivingRouteOverlay(mCMapView.getBaiduMap());
        routeOverlay.setData(routeLine);
        routeOverlay.setShowDirection(mParamsModel.isShowDirection);
        routeOverlay.setDestinationForward(mParamsModel.isDestinationForward);
        routeOverlay.setSupportTraffic(mParamsModel.supportTraffic);
        // The default driving color differs from the one used for walking and mass transit.
        routeOverlay.setRouteLineColor(mParamsModel.color == 0 ? 0xff00a8ff : mParamsModel.color);
        routeOverlay.setRouteLineWidth(mParamsModel.width == 0 ? 12 : mParamsModel.width);
        routeOverlay.setFromCRN(mParamsModel.isFromCRN);
        routeOverlay.addToMap();

        if (mParamsModel != null && mParamsModel.needSpan) {

            if (mWithPadding) {
                routeOverlay.zoomToSpanWithPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            } else {
                routeOverlay.zoomToSpan(duration);
            }

        }
        routeOverlay.setPolineClick(this);
        mMapRouterOverlay = routeOverlay;
        mCMapView.addRouter(this);
        buildSuccessCallback();
    }

    /**
     * searchRouter issues no indoor or biking searches, so this handler and the biking one are
     * left empty.
     */
    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult result) {
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {
    }

    /**
     * Points of the last drawn overlay, in the SDK's coordinates; null until something has been
     * drawn.
     */
    @Override
    public List<LatLng> getLinePoints() {
        if (mMapRouterOverlay != null) {
            return mMapRouterOverlay.getOverlayStepsLatLng();
        }
        return null;
    }

    /**
     * 获取路线信息
     *
     * @return PathInfo
     */
    @Override
    public PathInfo getPathInfo() {
        // Null when nothing is drawn or there is no model. Distance and duration come from the
        // primary fields, which are filled only if the requested mode's result arrived.
        List<CtripMapLatLng> linePoints = getLinePointList();
        if (mParamsModel != null && linePoints != null) {
            return new PathInfo((float) mParamsModel.mDistance, (float) mParamsModel.mDuration, getLinePointList());
        }
        return null;
    }

    /**
     * Wraps each SDK point as a CtripMapLatLng tagged BD09, keeping the order.
     */
    private List<CtripMapLatLng> getLinePointList() {
        List<LatLng> pointBDLatList = getLinePoints();
        if (pointBDLatList != null) {
            List<CtripMapLatLng> ctripPointList = new ArrayList<>();
            for (LatLng bdLatLng : pointBDLatList) {
                ctripPointList.add(new CtripMapLatLng(GeoType.BD09, bdLatLng.latitude, bdLatLng.longitude));
            }
            return ctripPointList;
        }
        return null;
    }

    /**
     * A click on any polyline of the overlay reports this router through the click callback.
     */
    @Override
    public boolean onPolylineClick(Polyline polyline) {
        if (mMapRouterCallback != null) {
            mMapRouterCallback.onMapRouterClickCallback(this);
        }
        return false;
    }

    /**
     * Failure is reported on every call, even in both mode, so one failing mode reports failure
     * while the other modes may still succeed later.
     */
    private void buildFailedCallback() {
        if (mMapRouterCallback != null) {
            mMapRouterCallback.onMapRouterCallback(false, this);
        }
        // Elapsed search time is logged in seconds only for the first callback after a search;
        // failures before any search have no start time and log nothing.
        if (mRequestStartTime > 0 && mCMapView != null) {
            CTMapLogUtil.logRouteSearch((System.currentTimeMillis() - mRequestStartTime) / 1000f, mCMapView.createBaseLogMap());
            mRequestStartTime = 0;
        }
    }

    /**
     * In both mode, success is reported only from the second counted result on; for example, if
     * walking and then driving succeed, the first call sends nothing and the second sends success.
     * Outside both mode every call reports success.
     */
    private void buildSuccessCallback() {
        if (mMapRouterCallback != null) {
            if (mBothCaculate) {
                if (mCountCallback >= 2) {
                    mMapRouterCallback.onMapRouterCallback(true, this);
                }
            } else {
                mMapRouterCallback.onMapRouterCallback(true, this);
            }
        }
        if (mRequestStartTime > 0 && mCMapView != null) {
            CTMapLogUtil.logRouteSearch((System.currentTimeMillis() - mRequestStartTime) / 1000f, mCMapView.createBaseLogMap());
            mRequestStartTime = 0;
        }
    }

    /**
     * Maps SDK error codes to Chinese messages; null and any code not listed give the
     * unknown-error text.
     */
    private String getFailedReason(SearchResult.ERRORNO errorCode) {
        if (errorCode == null) {
            return "未知错误";
        }
        switch (errorCode) {
            case NO_ERROR:
                return "检索结果正常返回";
            case RESULT_NOT_FOUND:
                return "没有找到检索结果";
            case AMBIGUOUS_KEYWORD:
                return "检索词有岐义";
            case AMBIGUOUS_ROURE_ADDR:
                return "检索地址有岐义";
            case NOT_SUPPORT_BUS:
                return "该城市不支持公交搜索";
            case NOT_SUPPORT_BUS_2CITY:
                return "不支持跨城市公交";
            case ST_EN_TOO_NEAR:
                return "起终点太近";
            case KEY_ERROR:
                return "key有误";
            case PERMISSION_UNFINISHED:
                return "授权未完成";
            case NETWORK_TIME_OUT:
                return "网络超时";
            case NETWORK_ERROR:
                return "网络错误";
            case POIINDOOR_BID_ERROR:
                return "poi室内检索bid错误";
            case POIINDOOR_FLOOR_ERROR:
                return "poi室内检索floor错误";
            case POIINDOOR_SERVER_ERROR:
                return "poi室内检索服务错误";
            case INDOOR_ROUTE_NO_IN_BUILDING:
                return "室内路线规划起点、终点不在支持室内路径规划的位置";
            case INDOOR_ROUTE_NO_IN_SAME_BUILDING:
                return "室内路线规划起终点不在同一个室内";
            case MASS_TRANSIT_SERVER_ERROR:
                return "跨城公共交通服务器内部错误";
            case MASS_TRANSIT_OPTION_ERROR:
                return "跨城公共交通错误码：参数无效";
            case MASS_TRANSIT_NO_POI_ERROR:
                return "跨城公共交通没有匹配的POI";
            case SEARCH_SERVER_INTERNAL_ERROR:
                return "服务器内部错误";
            case SEARCH_OPTION_ERROR:
                return "参数错误";
            case REQUEST_ERROR:
                return "请求错误";
            default:
                return "未知错误";
        }
    }

    /**
     * Only driving results add fields; for any other type, or for null, an empty map is logged.
     */
    private void logSearchResult(SearchResult result) {
        Map<String, Object> logMap = new HashMap<>();
        if (result instanceof DrivingRouteResult) {
            DrivingRouteResult drivingRouteResult = (DrivingRouteResult) result;
            logMap.put("error", String.valueOf(drivingRouteResult.error));
            logMap.put("status", drivingRouteResult.status);
            logMap.put("RouterType", CtripMapRouterModel.RouterType.DRIVING.mName);
        }

        UBTLogUtil.logDevTrace("o_map_request_router_result", logMap);
    }

    /**
     * Collects the same four arguments as the constructor; any that are not set stay null.
     */
    public static class RouterBuilder {

        private CBaiduMapView mBindedView;
        private CMapRouterCallback<CBaiduRouter> mMapRouterCallback;
        private CtripMapRouterModel mParamsModel;
        private Bundle mExtraInfo;

        public RouterBuilder setMapRouterCallback(CMapRouterCallback<CBaiduRouter> callback) {
            mMapRouterCallback = callback;
            return this;
        }

        public RouterBuilder setRouterModel(CtripMapRouterModel model) {
            mParamsModel = model;
            return this;
        }

        public RouterBuilder setExtraInfo(Bundle bundle) {
            mExtraInfo = bundle;
            return this;
        }

        public RouterBuilder setBindedView(CBaiduMapView bindedView) {
            mBindedView = bindedView;
            return this;
        }

        /**
         * Each build makes a new router with its own key.
         */
        public CBaiduRouter build() {
            return new CBaiduRouter(mBindedView, mParamsModel, mMapRouterCallback, mExtraInfo);
        }
    }

}

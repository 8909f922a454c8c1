/*
 * Runs one route search through the Baidu map SDK's RoutePlanSearch and reports the outcome to an
 * OnRouterSearchResultListener. routeSearch checks the options and converts the start and end
 * points with CAdapterBaiduModelConvert. It creates a fresh search instance, registers an
 * anonymous result listener and starts a driving, walking or masstransit search. The walking, mass
 * transit and driving handlers destroy the search instance, keep only the first route line and
 * turn it into a CAdapterRouteLineInfo with createRouteLineInfo. They report through
 * callbackSuccess or callbackFail, so each outcome reaches the caller as a
 * CAdapterRouteSearchCallbackInfo.
 */
package ctrip.android.map.adapter.baidu.service;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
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
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import ctrip.android.map.adapter.baidu.CAdapterBaiduModelConvert;
import ctrip.android.map.adapter.model.CAdapterMapCoordinate;
import ctrip.android.map.adapter.service.route.CAdapterRouteLineInfo;
import ctrip.android.map.adapter.service.route.CAdapterRouteSearchCallbackInfo;
import ctrip.android.map.adapter.service.route.CAdapterRouteSearchOptions;
import ctrip.android.map.adapter.service.route.OnRouterSearchResultListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CAdapterBaiduRouteService {
    /**
     * Results come back through the SDK listener set below, not as a return value. With a null
     * listener the method returns before any search starts, since there would be nowhere to
     * report.
     */
    public static void routeSearch(CAdapterRouteSearchOptions searchOptions, final OnRouterSearchResultListener resultListener) {
        if (resultListener == null) {
            return;
        }
        // Route type, start and end are all required. The failure message holds the options'
        // toString, or "param is null" when the options object itself is null.
        if (searchOptions == null || searchOptions.getRouteType() == null || searchOptions.getStart() == null || searchOptions.getEnd() == null) {
            callbackFail("Illegal parameters:" + (searchOptions != null ? searchOptions.toString() : "param is null"), resultListener);
            return;
        }
        String routeType = searchOptions.getRouteType();
        LatLng startPoint = CAdapterBaiduModelConvert.convertBD02LatLng(searchOptions.getStart());
        LatLng endPoint = CAdapterBaiduModelConvert.convertBD02LatLng(searchOptions.getEnd());
        // A new search instance is made on each call and destroyed in the result handler, so
        // instances are never shared between searches.
        final RoutePlanSearch routePlanSearch = RoutePlanSearch.newInstance();


        OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {

            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
                // The instance is destroyed before the result is inspected. An error from destroy
                // is only printed, so the result is still delivered.
                try {
                    routePlanSearch.destroy();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Only status 0 counts as success. A null result, a null or empty line list, or a
                // null first line is reported as a failure.
                if (walkingRouteResult == null || walkingRouteResult.status != 0 || walkingRouteResult.getRouteLines() == null
                        || walkingRouteResult.getRouteLines().isEmpty() || walkingRouteResult.getRouteLines().get(0) == null) {
                    callbackFail("walkingRouteResult isEmpty ", resultListener);
                    return;
                }
                RouteLine routeLine = walkingRouteResult.getRouteLines().get(0);
                // Only the first route line is reported, wrapped in a one-element list.
                List<CAdapterRouteLineInfo> infos = Arrays.asList(createRouteLineInfo(routeLine));
                callbackSuccess(infos, resultListener);

            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
                try {
                    routePlanSearch.destroy();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (massTransitRouteResult == null || massTransitRouteResult.status != 0 || massTransitRouteResult.getRouteLines() == null
                        || massTransitRouteResult.getRouteLines().isEmpty() || massTransitRouteResult.getRouteLines().get(0) == null) {
                    callbackFail("TransitRouteResult isEmpty ", resultListener);
                    return;
                }
                RouteLine routeLine = massTransitRouteResult.getRouteLines().get(0);
                List<CAdapterRouteLineInfo> infos = Arrays.asList(createRouteLineInfo(routeLine));
                callbackSuccess(infos, resultListener);
            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
                try {
                    routePlanSearch.destroy();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (drivingRouteResult == null || drivingRouteResult.status != 0 || drivingRouteResult.getRouteLines() == null
                        || drivingRouteResult.getRouteLines().isEmpty() || drivingRouteResult.getRouteLines().get(0) == null) {
                    callbackFail("DrivingRouteResult isEmpty ", resultListener);
                    return;
                }
                RouteLine routeLine = drivingRouteResult.getRouteLines().get(0);
                List<CAdapterRouteLineInfo> infos = Arrays.asList(createRouteLineInfo(routeLine));
                callbackSuccess(infos, resultListener);
            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

            }
        };
        // The listener has to be registered before any search call below, because results are
        // delivered only to it.
        routePlanSearch.setOnGetRoutePlanResultListener(listener);

        if ("driving".equals(routeType)) {
            // Driving asks for the time-first policy with path and traffic data, which lets
            // DrivingStep traffic lists feed the texture indexes in createRouteLineInfo.
            routePlanSearch.drivingSearch((new DrivingRoutePlanOption()).policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST)
                    .trafficPolicy(DrivingRoutePlanOption.DrivingTrafficPolicy.ROUTE_PATH_AND_TRAFFIC).from(PlanNode.withLocation(startPoint)).to(PlanNode.withLocation(endPoint)));
        } else if ("walking".equals(routeType)) {
            routePlanSearch.walkingSearch(new WalkingRoutePlanOption().from(PlanNode.withLocation(startPoint)).to(PlanNode.withLocation(endPoint)));
        } else if ("masstransit".equals(routeType)) {
            // Mass transit uses the in-city suggested tactic; the handler then takes its
            // coordinates from the nested new steps.
            routePlanSearch.masstransitSearch(
                    new MassTransitRoutePlanOption().tacticsIncity(MassTransitRoutePlanOption.TacticsIncity.ETRANS_SUGGEST).from(PlanNode.withLocation(startPoint)).to(PlanNode.withLocation(endPoint)));
        } else {
            // Any other type, such as "transit", fails at once, and no search is started.
            callbackFail("Unsupported RouteType ," + routeType, resultListener);
        }
    }

    /**
     * Copies distance and duration, then builds the coordinate list. Mass transit lines take a
     * separate path. For other lines, the waypoints of every step are joined in step order, and
     * the traffic values of driving steps are collected as texture indexes. With no steps, only
     * distance and duration are set.
     */
    private static CAdapterRouteLineInfo createRouteLineInfo(RouteLine routeLine) {
        CAdapterRouteLineInfo lineInfo = new CAdapterRouteLineInfo();
        lineInfo.setDistance(routeLine.getDistance());
        lineInfo.setDuration(routeLine.getDuration());
        // Mass transit lines are read from getNewSteps rather than getAllStep and never get a
        // texture index list.
        if (routeLine instanceof MassTransitRouteLine) {
            lineInfo.setCoordinates(createMassTransitRouteLineInfo(((MassTransitRouteLine) routeLine).getNewSteps()));
            return lineInfo;
        }
        if (routeLine.getAllStep() == null || routeLine.getAllStep().isEmpty()) {
            return lineInfo;
        }
        List<RouteStep> steps = routeLine.getAllStep();
        int stepCount = steps.size();
        List<LatLng> allPointLatLngList = new ArrayList<>();
        List<Integer> textureIndexList = new ArrayList<>();
        for (int i = 0; i < stepCount; ++i) {
            RouteStep step = steps.get(i);
            if (step == null) {
                continue;
            }
            List<LatLng> subPointLatLngList = null;
            // If reading a step's waypoints throws, the error is printed and the step is skipped,
            // just like a step with no points.
            try {
                subPointLatLngList = step.getWayPoints();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (subPointLatLngList == null || subPointLatLngList.isEmpty()) {
                continue;
            }
            allPointLatLngList.addAll(subPointLatLngList);

            // 交通情况
            if (step instanceof DrivingRouteLine.DrivingStep) {
                DrivingRouteLine.DrivingStep drivingStep = (DrivingRouteLine.DrivingStep) step;
                if (drivingStep.getTrafficList() != null && drivingStep.getTrafficList().length > 0) {
                    for (int j = 0; j < drivingStep.getTrafficList().length; ++j) {
                        textureIndexList.add(drivingStep.getTrafficList()[j]);
                    }
                }
            }
        }

        // Each list is set only when it is non-empty, so an empty one leaves that field at the
        // default of CAdapterRouteLineInfo.
        if (textureIndexList.size() > 0) {
            lineInfo.setTextureIndexList(textureIndexList);
        }

        if (allPointLatLngList.size() > 0) {
            List<CAdapterMapCoordinate> mapCoordinates = new ArrayList<>();
            for (LatLng latLng : allPointLatLngList) {
                // Each SDK LatLng is converted back into the adapter's coordinate type, in the
                // same order.
                mapCoordinates.add(CAdapterBaiduModelConvert.convertCoordinateFormBDLatLng(latLng));
            }
            lineInfo.setCoordinates(mapCoordinates);
        }
        return lineInfo;
    }

    /**
     * Flattens the groups of transit steps in order into one coordinate list. Both a null input
     * and an input without any waypoints return null rather than an empty list.
     */
    private static List<CAdapterMapCoordinate> createMassTransitRouteLineInfo(List<List<MassTransitRouteLine.TransitStep>> newSteps) {
        if (newSteps == null) {
            return null;
        }
        List<CAdapterMapCoordinate> coordinates = new ArrayList<>();
        for (List<MassTransitRouteLine.TransitStep> steps : newSteps) {
            for (MassTransitRouteLine.TransitStep step : steps) {
                List<LatLng> wayPoints = step.getWayPoints();
                if (wayPoints != null) {
                    for (LatLng l : wayPoints) {
                        coordinates.add(CAdapterBaiduModelConvert.convertCoordinateFormBDLatLng(l));
                    }
                }
            }
        }
        if (coordinates.size() == 0) {
            return null;
        }
        return coordinates;
    }

    /**
     * Both callbacks build a new info object and call the listener. They run directly inside
     * routeSearch for parameter errors and from the SDK result handlers otherwise.
     */
    private static void callbackFail(String msg, OnRouterSearchResultListener resultListener) {
        CAdapterRouteSearchCallbackInfo callbackInfo = new CAdapterRouteSearchCallbackInfo();
        callbackInfo.setSuccess(false);
        callbackInfo.setErrorMsg(msg);
        resultListener.callback(callbackInfo);
    }

    private static void callbackSuccess(List<CAdapterRouteLineInfo> info, OnRouterSearchResultListener resultListener) {
        CAdapterRouteSearchCallbackInfo callbackInfo = new CAdapterRouteSearchCallbackInfo();
        callbackInfo.setSuccess(true);
        callbackInfo.setLineInfos(info);
        resultListener.callback(callbackInfo);
    }
}

/*
 * Asks the Baidu route planning service for a route between two points and reports only the
 * distance and duration of the first route line it returns. Each call creates its own
 * RoutePlanSearch, registers a result listener, and then starts a driving, walking or mass-transit
 * search according to routeType. Each of the three result handlers that can be reached destroys
 * the search before checking the result, then calls the callback once with true and a PathInfo, or
 * with false and null. For any other route type no search is started and the callback is not
 * called.
 */
package ctrip.android.map.baidu;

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

import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripMapRouterModel;
import ctrip.android.map.RouterSearchCallback;
import ctrip.android.map.model.PathInfo;

public class CBaiduRouteService {

    /**
     * Both points are converted with convertBD02LatLng before the search; departure and
     * destination are not checked for null.
     */
    static void calculateRouteFromService(CtripMapLatLng departure, CtripMapLatLng destination,
                                          final CtripMapRouterModel.RouterType routeType, final RouterSearchCallback callback) {
        // With no callback there is nowhere to report a result, so no search is created.
        if (callback == null) return;
        LatLng startPoint = departure.convertBD02LatLng();
        LatLng endPoint = destination.convertBD02LatLng();
        // A new search object per call, owned by this call and released in whichever result
        // handler runs.
        final RoutePlanSearch routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
                try {
                    // Destroying before the callback means an exception thrown by the callback
                    // can't skip the release; errors from destroy itself are printed and swallowed
                    // so the callback still runs.
                    routePlanSearch.destroy();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Success needs a non-null result with NO_ERROR and a non-empty route list whose
                // first entry is non-null; only that first line is used and any further lines are
                // ignored.
                if (walkingRouteResult != null
                        && walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR
                        && walkingRouteResult.getRouteLines() != null
                        && !walkingRouteResult.getRouteLines().isEmpty()
                        && walkingRouteResult.getRouteLines().get(0) != null) {
                    //success
                    callback.onRouteSearchSuccess(true,
                            new PathInfo(walkingRouteResult.getRouteLines().get(0).getDistance(),
                                    walkingRouteResult.getRouteLines().get(0).getDuration(),
                                    null));

                } else {
                    // Every failure case gives the same false with null, so the callback can't
                    // tell a service error from an empty route list.
                    callback.onRouteSearchSuccess(false, null);
                }
            }

            // Left empty because this method never starts a plain transit search.
            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

                // Same release-then-report order as the walking handler, applied to mass-transit
                // results.
                try {
                    routePlanSearch.destroy();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (massTransitRouteResult != null
                        && massTransitRouteResult.error == SearchResult.ERRORNO.NO_ERROR
                        && massTransitRouteResult.getRouteLines() != null
                        && !massTransitRouteResult.getRouteLines().isEmpty()
                        && massTransitRouteResult.getRouteLines().get(0) != null) {
                    //success
                    callback.onRouteSearchSuccess(true,
                            new PathInfo(massTransitRouteResult.getRouteLines().get(0).getDistance(),
                                    massTransitRouteResult.getRouteLines().get(0).getDuration(),
                                    null));

                } else {
                    callback.onRouteSearchSuccess(false, null);
                }
            }

            // Same release-then-report order and success checks as the walking handler, applied to
            // driving results.
            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
                try {
                    routePlanSearch.destroy();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (drivingRouteResult != null
                        && drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR
                        && drivingRouteResult.getRouteLines() != null
                        && !drivingRouteResult.getRouteLines().isEmpty()
                        && drivingRouteResult.getRouteLines().get(0) != null) {
                    //success
                    callback.onRouteSearchSuccess(true,
                            new PathInfo(drivingRouteResult.getRouteLines().get(0).getDistance(),
                                    drivingRouteResult.getRouteLines().get(0).getDuration(),
                                    null));

                } else {
                    callback.onRouteSearchSuccess(false, null);
                }
            }

            // Indoor and biking searches are never started here, so these handlers are not reached
            // by this code.
            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

            }
        });
        // The route type selects which search starts; the listener above receives the matching
        // result type.
        if (routeType == CtripMapRouterModel.RouterType.DRIVING) {
            routePlanSearch.drivingSearch((new DrivingRoutePlanOption())
                    .from(PlanNode.withLocation(startPoint))
                    .to(PlanNode.withLocation(endPoint)));
        } else if (routeType == CtripMapRouterModel.RouterType.WALKING) {
            routePlanSearch.walkingSearch((new WalkingRoutePlanOption())
                    .from(PlanNode.withLocation(startPoint))
                    .to(PlanNode.withLocation(endPoint)));
        } else if (routeType == CtripMapRouterModel.RouterType.MASSTRANSIT) {
            routePlanSearch.masstransitSearch((new MassTransitRoutePlanOption())
                    .from(PlanNode.withLocation(startPoint))
                    .to(PlanNode.withLocation(endPoint)));
        }

    }


}

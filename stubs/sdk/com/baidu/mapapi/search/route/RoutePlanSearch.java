// Stand-in for the Baidu map SDK's route search. Routes come from the vendor's online service,
// which can't be reached here: each search answers, on the main thread, with no route and
// error NETWORK_ERROR.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class RoutePlanSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        // The option is never read or checked here, whereas the Baidu SDK sends it to its online
        // service.
        final DrivingRouteResult result = unreachable(new DrivingRouteResult());
        return answer(new Runnable() {
            @Override
            public void run() {
                listener.onGetDrivingRouteResult(result);
            }
        });
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        final WalkingRouteResult result = unreachable(new WalkingRouteResult());
        return answer(new Runnable() {
            @Override
            public void run() {
                listener.onGetWalkingRouteResult(result);
            }
        });
    }

    public boolean masstransitSearch(MassTransitRoutePlanOption option) {
        final MassTransitRouteResult result = unreachable(new MassTransitRouteResult());
        return answer(new Runnable() {
            @Override
            public void run() {
                listener.onGetMassTransitRouteResult(result);
            }
        });
    }

    public boolean bikingSearch(BikingRoutePlanOption option) {
        final BikingRouteResult result = unreachable(new BikingRouteResult());
        return answer(new Runnable() {
            @Override
            public void run() {
                listener.onGetBikingRouteResult(result);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    private static <T extends SearchResult> T unreachable(T result) {
        result.error = SearchResult.ERRORNO.NETWORK_ERROR;
        return result;
    }

    private boolean answer(final Runnable callback) {
        if (destroyed || listener == null) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    callback.run();
                }
            }
        });
        return true;
    }
}

/*
 * Starts a locating request on the shared CTLocationManager, obtained with the app context from
 * FoundationContextHolder. It forwards only the coordinate stage and the one-argument failure to
 * the caller's callback; address, city and the diagnostic failure overload keep the listener's
 * empty bodies.
 */
package ctrip.android.map.adapter.externalapi;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocation;
import ctrip.android.location.CTLocationListener;
import ctrip.android.location.CTLocationManager;
import ctrip.foundation.FoundationContextHolder;

/**
 * 给AdapterMap提供定位服务
 */
public class CAdapterMapLocationApiProvider {

    public interface OnLocationResultCallback {
        void onLocationSuccess(CTCoordinate2D coordinate2D);

        void onLocationFail(String errorMsg);
    }

    public static void startLocating(String bizType, int timeout, final OnLocationResultCallback callback) {
        CTLocationManager.getInstance(FoundationContextHolder.getContext()).startLocating(bizType, timeout, new CTLocationListener() {
            @Override
            public void onCoordinateSuccess(CTCoordinate2D coordinate) {
                // A null callback is allowed: locating is still started and the result is dropped.
                if (callback != null) callback.onLocationSuccess(coordinate);
            }

            @Override
            public void onLocationFail(CTLocation.CTLocationFailType failType) {
                // String.valueOf yields the constant's name, for example
                // CTLocationFailTypeTimeout.
                if (callback != null) callback.onLocationFail(String.valueOf(failType));
            }
        });
    }
}

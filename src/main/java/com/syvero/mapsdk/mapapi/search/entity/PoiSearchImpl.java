/*
 * A counter shared by the calling code and the posted callbacks lets only the latest request
 * answer. Each request takes the next id, and its callback is dropped unless that id is still
 * current when the callback runs on the main thread.
 */
package com.syvero.mapsdk.mapapi.search.entity;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.syvero.base.core.BaseApplication;
import com.syvero.mapsdk.location.entity.TjLocation;

import java.util.List;

import app.map.geocode.ReverseGeoCodeListener;
import app.map.geocode.ReverseGeoCoder;

/**
 * 反地理编码：在后台线程查询地址，结果回到主线程。
 * The listener gets the first address line and the feature name; no address, or an error, is a
 * failure with empty texts. cancel drops the answer of any request still running.
 */
public class PoiSearchImpl implements ReverseGeoCoder {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ReverseGeoCodeListener listener;
    /**
     * Raised by every request and by cancel. Example: requests 1 and 2 start, and when request 1's
     * answer arrives requestId is already 2, so that answer is dropped.
     */
    private int requestId;

    @Override
    public void setResultListener(ReverseGeoCodeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean requestReverseGeoCode(final TjLocation latLng) {
        if (latLng == null || BaseApplication.getContext() == null) {
            // false means nothing was started, and the listener will not hear of this location.
            return false;
        }
        final int id = ++requestId;
        // Built on the calling thread from the application context; only the lookup itself runs on
        // the new thread.
        final Geocoder geocoder = new Geocoder(BaseApplication.getContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Address address = null;
                try {
                    // Asks for at most one address. getFromLocation blocks until the lookup ends,
                    // so it runs on this thread.
                    List<Address> list = geocoder.getFromLocation(latLng.getLatitude(), latLng.getLongitude(), 1);
                    if (list != null && !list.isEmpty()) {
                        address = list.get(0);
                    }
                } catch (Exception e) {
                    // Any exception is treated the same as no address.
                    address = null;
                }
                final Address result = address;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A newer request or a cancel since this one started has changed
                        // requestId, so this answer is dropped. A listener set after the request
                        // still gets the answer, because it is read only now.
                        if (id != requestId || listener == null) {
                            return;
                        }
                        // An address without a first line counts as a failure, even if other
                        // fields are filled.
                        if (result == null || result.getAddressLine(0) == null) {
                            listener.onGetReverseGeoCodeResult(false, latLng, "", "");
                        } else {
                            listener.onGetReverseGeoCodeResult(true, latLng, result.getAddressLine(0), result.getFeatureName());
                        }
                    }
                });
            }
        }).start();
        // true only means the lookup started; the answer comes later through the listener.
        return true;
    }

    @Override
    public void cancel() {
        // Makes the pending request's id stale; the background lookup itself still runs to its
        // end.
        requestId++;
    }
}

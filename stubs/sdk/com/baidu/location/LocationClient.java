// Stand-in for the Baidu location SDK's client. The vendor's positioning engine can't run here:
// on start() / requestLocation() it reads the device's last known location from Android's
// LocationManager (GPS, then network), converts it from WGS-84 to the option's coordinate type
// (gcj02, bd09ll) and hands it to the registered listeners on the main thread; with no location
// (or no permission) the listeners get a record of type TypeCriteriaException. With a scan span
// of 1000 ms or more it repeats at that interval until stop().
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class LocationClient {
    private static boolean agreePrivacy;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final List<BDLocationListener> plainListeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = locate();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            for (BDLocationListener listener : new ArrayList<>(plainListeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000 && !option.isOnceLocation) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public LocationClient(Context context, LocationClientOption option) {
        this(context);
        setLocOption(option);
    }

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !plainListeners.contains(listener)) {
            plainListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        plainListeners.remove(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(deliver);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public boolean isStarted() {
        return started;
    }

    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.removeCallbacks(deliver);
        handler.post(deliver);
        return 0;
    }

    public BDLocation getLastKnownLocation() {
        return locate();
    }

    private BDLocation locate() {
        BDLocation result = new BDLocation();
        result.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        result.setCoorType(option.coorType);
        // Until setAgreePrivacy(true) is called, every record stays TypeCriteriaException with no
        // coordinates; the Baidu SDK instead throws from the LocationClient constructor.
        if (!agreePrivacy) {
            return result;
        }
        Location fix = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                if (option.openGps) {
                    fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                }
                if (fix == null) {
                    fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            }
        } catch (SecurityException e) {
            fix = null;
        }
        if (fix == null) {
            return result;
        }
        LatLng converted = convert(new LatLng(fix.getLatitude(), fix.getLongitude()), option.coorType);
        result.setLocType(LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        result.setLatitude(converted.latitude);
        result.setLongitude(converted.longitude);
        if (fix.hasAltitude()) {
            result.setAltitude(fix.getAltitude());
        }
        if (fix.hasAccuracy()) {
            result.setRadius(fix.getAccuracy());
        }
        if (fix.hasSpeed()) {
            result.setSpeed(fix.getSpeed() * 3.6f);
        }
        if (fix.hasBearing()) {
            result.setDirection(fix.getBearing());
        }
        result.setLocationWhere(CoordinateConverter.outOfChina(fix.getLatitude(), fix.getLongitude())
                ? BDLocation.LOCATION_WHERE_OUT_CN : BDLocation.LOCATION_WHERE_IN_CN);
        return result;
    }

    private static LatLng convert(LatLng wgs84, String coorType) {
        if ("wgs84".equalsIgnoreCase(coorType)) {
            return wgs84;
        }
        LatLng gcj02 = CoordinateConverter.wgs84ToGcj02(wgs84);
        if ("bd09ll".equalsIgnoreCase(coorType) || "bd09".equalsIgnoreCase(coorType)) {
            return CoordinateConverter.gcj02ToBd09(gcj02);
        }
        return gcj02;
    }
}

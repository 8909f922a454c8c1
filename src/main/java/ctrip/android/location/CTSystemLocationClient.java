/*
 * Wraps Android's LocationManager for two uses. The no-argument startLocating synchronously
 * returns the last known location, or null. startLocating(listener) registers GPS and network
 * listeners that keep the best fix in mLocation, as judged by isBetterLocation, and schedules a
 * stop message on a main-thread handler. stopLocating then reports that fix or a failure and
 * unregisters both listeners. The stop comes either after CLIENT_TIMEOUT or as soon as the GPS
 * listener holds a fix, and mLocation, mLocationListener and the pending message are shared across
 * these steps.
 */
package ctrip.android.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.core.content.PermissionChecker;

import java.util.List;

public class CTSystemLocationClient {
    /**
     * 120000 ms; fixes further apart than this are judged on time alone.
     */
    private static final int TWO_MINUTES = 1000 * 60 * 2;
    /**
     * Milliseconds before stopLocating forces a result.
     */
    private static long CLIENT_TIMEOUT = 5000;
    /**
     * The minimum time in ms and distance in meters between updates, passed to
     * requestLocationUpdates.
     */
    private static long MIN_TIME = 2000;
    private static float MIN_DISTANCE = 10;

    private static int MSG_STOP = 0x888;

    private Context mContext;
    private LocationManager mLocationManager;
    private SimpleLocationListener mLocationListener;
    private Location mLocation;
    /**
     * Bound to the main looper, so stopLocating, and the listener callbacks it makes, run on the
     * main thread.
     */
    private Handler mLocationHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {

            if (msg.what == MSG_STOP) {
                stopLocating();
            }
        }
    };

    /**
     * Keeps the better fix and unregisters itself once any fix is held. It never sends MSG_STOP,
     * so a network-only result waits for the timeout.
     */
    private LocationListener networkListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            if (isBetterLocation(location, mLocation)) {
                mLocation = location;
            }
            if (mLocation != null) {
                mLocationManager.removeUpdates(this);
            }
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    /**
     * A better GPS fix also cancels network updates. Once any fix is held, GPS updates stop and
     * MSG_STOP is sent at once, so the caller hears back before the timeout.
     */
    private LocationListener gpsLocationListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            if (isBetterLocation(location, mLocation)) {
                mLocation = location;
                mLocationManager.removeUpdates(networkListener);
            }
            if (mLocation != null) {
                mLocationManager.removeUpdates(this);
                if (mLocationListener != null) {
                    mLocationHandler.sendEmptyMessage(MSG_STOP);
                }
            }
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    public CTSystemLocationClient(Context context) {
        mContext = context;
    }

    /**
     * A synchronous lookup that needs both the GPS provider enabled and coarse permission, even
     * though the fix may come from whichever provider getCriteria selects. It returns null in
     * every other case, including when no cached fix exists.
     */
    public CTCoordinate2D startLocating() {
        if (mLocationManager == null) {
            mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        }
        if (mLocationManager == null) {
            return null;
        }

        if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            LocationLogUtil.e("GPS is not available");
            return null;
        }
        String provider = mLocationManager.getBestProvider(this.getCriteria(), true);

        if (PermissionChecker.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            Location lastLocation = mLocationManager.getLastKnownLocation(provider);
            if (lastLocation != null) {
                return CTLocationUtil.getCoordinateFromLocation(lastLocation);
            }
        }
        return null;
    }

    @SuppressLint("MissingPermission")
    public void startLocating(SimpleLocationListener listener) {
        if (mLocationManager == null) {
            mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        }

        mLocationListener = listener;
        mLocation = null;
        // Drops any stop message left from an earlier call, so the new request gets its full
        // timeout.
        mLocationHandler.removeMessages(MSG_STOP);
        mLocationHandler.sendEmptyMessageDelayed(MSG_STOP, CLIENT_TIMEOUT);
        if (mLocationManager == null
                || PermissionChecker.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || !CTLocationUtil.isLocationServiceAvailable()) {
            return;
        }

        List<String> providers = mLocationManager.getAllProviders();
        if (providers != null) {
            if (providers.contains(LocationManager.GPS_PROVIDER)) {
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, CTSystemLocationClient.MIN_TIME, CTSystemLocationClient.MIN_DISTANCE, gpsLocationListener);
            }
            if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, CTSystemLocationClient.MIN_TIME, CTSystemLocationClient.MIN_DISTANCE, networkListener);
            }
        }

    }

    /**
     * Only the synchronous lookup uses these criteria to pick an enabled provider.
     */
    private Criteria getCriteria() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setSpeedRequired(false);
        criteria.setCostAllowed(true);
        criteria.setBearingRequired(false);
        criteria.setAltitudeRequired(false);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        return criteria;
    }

    /**
     * Fixes more than two minutes newer always win, and fixes more than two minutes older always
     * lose. Otherwise accuracy decides, where a smaller accuracy value means a tighter fix. For
     * example, 30 against 50 gives a delta of -20 and wins. A fix one second newer at 250 against
     * 40 gives 210, which is significantly less accurate, so it loses. At 100 against 40, a delta
     * of 60, it wins only when it comes from the same provider.
     */
    protected boolean isBetterLocation(Location location, Location currentBestLocation) {
        if (currentBestLocation == null) {
            return true;
        }
        long timeDelta = location.getTime() - currentBestLocation.getTime();
        boolean isNewer = timeDelta > TWO_MINUTES;
        boolean isOlder = timeDelta < -TWO_MINUTES;
        boolean isSlightlyNewer = timeDelta > 0;
        if (isNewer) {
            return true;
        } else if (isOlder) {
            return false;
        }

        // The cast truncates, so a gap under one meter, such as 40.7 against 40.2, counts as equal
        // accuracy.
        int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        boolean isSlightlyLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        boolean isFormSameProvider = isSameProvider(location.getProvider(), currentBestLocation.getProvider());

        // Determine location quality using a combination of timeliness and accuracy
        if (isMoreAccurate) {
            return true;
        } else if (isSlightlyNewer && !isSlightlyLessAccurate) {
            return true;
        } else if (isSlightlyNewer && !isSignificantlyLessAccurate && isFormSameProvider) {
            return true;
        }
        return false;
    }

    /**
     * Null-safe equality, in which two null providers count as the same.
     */
    private boolean isSameProvider(String provider1, String provider2) {
        if (provider1 == null) {
            return provider1 == provider2;
        }
        return provider1.equals(provider2);
    }

    /**
     * Reports the held fix, converted by getCoordinateFromLocation, or else a failure. It then
     * unregisters both listeners and removes any pending MSG_STOP, so the timeout cannot trigger
     * another report.
     */
    private void stopLocating() {
        if (mLocationListener != null) {
            if (mLocation != null) {
                mLocationListener.onLocationSuccess(CTLocationUtil.getCoordinateFromLocation(mLocation));
            } else {
                mLocationListener.onLocationFailed();
            }
        }
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(networkListener);
            mLocationManager.removeUpdates(gpsLocationListener);
        }
        mLocationHandler.removeMessages(MSG_STOP);
    }
}

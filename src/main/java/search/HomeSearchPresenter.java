/*
 * Finds the device's location and turns it into the current search city for the home screen.
 * requestLocation checks location permission and the GPS provider, then starts the location
 * client. A received fix is stored and, if the coordinates pass SyveRoApplication's validity
 * check, sent to a geocode request. A geocode result updates the shared AppConfigManager search
 * state and is passed to the result listener and the search-location listeners. On every path
 * shown in this file, AppConfigManager.notifyLocationFinished is called. Callers get the presenter
 * through getInstance(context) and release it with onDesctory.
 */
package search;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

import app.calendar.AppConfigManager;
import app.map.location.LocationListener2;
import location.LocationHelper;
import unnamed.EventBusHelper;
import app.util.GeocoderHelper;
import app.util.PrefUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.syvero.base.core.EasyPermissions;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.DialogUtils;
import com.syvero.hotel.common.net.NetRequestCanceller;
import com.syvero.hotel.common.net.SyveRoRequestConfig;
import com.syvero.hotel.common.net.request.GeocoderRequestParams;
import com.syvero.hotel.common.net.response.GeocoderResponse;
import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.GeocoderModel;
import com.syvero.mapsdk.location.entity.TjLocation;
import com.syvero.project.modle.AppInsntance;
import com.syvero.tools.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 通过经纬度获取定位信息
 */
public class HomeSearchPresenter {

    public static final long serialVersionUID = -283285341231242200L;
    private Context context;
    private LocationHelper locationClient;
    /**
     * Receives the geocode model together with the raw fix on success only; it is replaced by
     * setResultListener and set to null by onDesctory.
     */
    public LocationResultListener resultListener;
    /**
     * The last non-null fix. The geocode callback hands it to resultListener, so it always belongs
     * to the most recent onReceiveLocation call.
     */
    private TjLocation location;
    /**
     * One success listener is shared by every geocode request. It is created before the
     * constructor body runs, but it only reads searchManager when a response arrives, after the
     * constructor has set that field.
     */
    private Response.Listener<GeocoderModel> geocodeCallback = new Response.Listener<GeocoderModel>() {

        public static final long serialVersionUID = -6833804530716577417L;

        @Override
        public void onResponse(GeocoderModel response) {
            // 定位成功，获取地理信息成功
            handleGeocodeResult(response);
        }

        // A city id with no database row skips the city selection and the preference write. The
        // location name and address, the result listener and the success notification still run.
        void handleGeocodeResult(GeocoderModel response) {
            try {
                GeocoderHelper.saveGeocoderResult(response);
                int cityId = AppInsntance.getInstance().getLocalCityID();
                CityModel cityModel = SyveRoApplication.mDatabaseService.getCityById(cityId);
                if (cityModel != null) {
                    // Flags the city as external when its externalID is positive; for example, 0
                    // gives false.
                    searchManager.setExternalCity(cityModel.externalID > 0);
                    searchManager.setSelectedCity(cityModel, true);
                    searchManager.setLocationCity(cityModel);
                    searchManager.setLocated(true);
                    // Stores the located city under the "home_search_type" preferences as
                    // "home_search_location_city".
                    PrefUtils.putObject("home_search_type", "home_search_location_city", cityModel);
                }
                searchManager.setLocationInfo(true, SyveRoApplication.mLocalCityName, SyveRoApplication.mLocalAddress);
                if (HomeSearchPresenter.this.resultListener != null) {
                    HomeSearchPresenter.this.resultListener.getHomeLocationResult(response, location);
                }
                notifySearchLocation(true, SyveRoApplication.mLocalAddress);
            } catch (Exception e) {
                Logger.error(TAG, e.getMessage());
            } finally {
                searchManager.notifyLocationFinished();
            }
        }
    };
    private AppConfigManager searchManager;


    private static final String TAG = "HomeSearchPresenter";
    /**
     * The single presenter handed out by getInstance. A new one is built whenever the caller's
     * Context differs.
     */
    private static HomeSearchPresenter instance;

    public interface LocationResultListener {
        void getHomeLocationResult(GeocoderModel response, TjLocation location);
    }

    /** The end of a location attempt (its address, or failure) and the location button's loading state. */
    public interface OnSearchLocationListener {
        void onSearchLocation(boolean result, String address);

        void onLocationLoadingChanged(boolean loading);
    }

    /**
     * Holds the listeners in registration order. addOnSearchLocationListener rejects null and
     * duplicates, and onDesctory empties the list.
     */
    private final List<OnSearchLocationListener> searchLocationListeners = new ArrayList<>();
    /**
     * The last loading state sent to listeners. It lets setLocationLoading skip calls that would
     * not change anything.
     */
    private boolean locationLoading;

    public void addOnSearchLocationListener(OnSearchLocationListener listener) {
        if (listener != null && !searchLocationListeners.contains(listener)) {
            searchLocationListeners.add(listener);
        }
    }

    /**
     * Listeners hear only real changes: calling setLocationLoading(true) twice in a row fires
     * onLocationLoadingChanged once.
     */
    public void setLocationLoading(boolean loading) {
        if (locationLoading == loading) {
            return;
        }
        locationLoading = loading;
        // Iterates over a copy, so a listener may add itself or others during the callback without
        // a ConcurrentModificationException.
        for (OnSearchLocationListener listener : new ArrayList<>(searchLocationListeners)) {
            listener.onLocationLoadingChanged(loading);
        }
    }

    private void notifySearchLocation(boolean result, String address) {
        for (OnSearchLocationListener listener : new ArrayList<>(searchLocationListeners)) {
            listener.onSearchLocation(result, address);
        }
    }

    /** Stops locating and drops the listeners; the next getInstance builds a new presenter. */
    public void onDesctory() {
        // Stops event callbacks and the location client before dropping the listeners. This way no
        // fix or event is delivered into a half-cleared presenter.
        EventBusHelper.unregister(this);
        locationClient.stopLocation();
        searchLocationListeners.clear();
        resultListener = null;
        // The static field is cleared only if it still points at this presenter, so a newer
        // instance built for another Context survives.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * The lock makes sure concurrent callers that both see a null instance create only one
     * presenter.
     */
    private static void initInstance(Context context) {
        synchronized (HomeSearchPresenter.class) {
            if (instance == null) {
                instance = new HomeSearchPresenter(context);
            }
        }
    }

    public void setResultListener(LocationResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Rebuilds the singleton whenever the caller passes a different Context, so the instance
     * always holds the latest caller's context; each rebuild registers a new object on the event
     * bus and creates a new location client, and stops the old one when its screen is gone.
     */
    public static HomeSearchPresenter getInstance(Context context) {
        // Contexts are compared by identity. Passing screen A twice returns the same presenter,
        // while passing screen B next builds a new one bound to B.
        if (instance == null || instance.context == null || instance.context != context) {
            // Only a presenter whose screen is gone is let go here; a live screen may still hold
            // and use its own.
            if (instance != null && instance.context instanceof Activity
                    && (((Activity) instance.context).isFinishing() || ((Activity) instance.context).isDestroyed())) {
                instance.onDesctory();
            }
            // The field is cleared even when the old presenter is kept, so initInstance always
            // builds a fresh presenter here.
            instance = null;
            initInstance(context);
        }
        return instance;
    }

    private HomeSearchPresenter(Context context) {
        this.searchManager = AppConfigManager.getInstance();
        this.context = context;
        // Registers with the event bus, whose events reach onEvent.
        EventBusHelper.register(this);
        // The location client uses the application context rather than the caller's context.
        locationClient = new LocationHelper(SyveRoApplication.getContext());
        locationClient.setListener(new LocationListener2() {

            public static final long serialVersionUID = 5613338344527302231L;

            @Override
            public void onReceiveLocation(TjLocation location) {
                // A null location or invalid coordinates end the attempt at once; valid ones only
                // end it after the geocode response (or its error).
                if (location != null) {
                    HomeSearchPresenter.this.location = location;
                    SyveRoApplication.setLatLon(location.getLatitude(), location.getLongitude());
                    // Coordinates that fail the validity check are stored but never geocoded; the
                    // attempt ends at once on that path.
                    if (SyveRoApplication.isLatLonValid()) {
                        geocode(location.getLatitude(), location.getLongitude());
                    } else {
                        AppConfigManager.getInstance().notifyLocationFinished();
                        notifySearchLocation(false, null);
                    }
                } else {
                    Logger.error(TAG, "GPS 获取坐标失败");
                    AppConfigManager.getInstance().notifyLocationFinished();
                    notifySearchLocation(false, null);
                }
                // Stops the client after every callback, success or not, so each requestLocation
                // yields at most one fix.
                locationClient.stopLocation();
            }
        });
    }

    /**
     * @param lat 纬度
     * @param lng 经度
     */
    private void geocode(double lat, double lng) {
        // Coordinates travel as decimal strings from String.valueOf; for example, 31.25 becomes
        // "31.25".
        GeocoderRequestParams req = new GeocoderRequestParams();
        req.parameter.latitude = String.valueOf(lat);
        req.parameter.longitude = String.valueOf(lng);
        // The anonymous TypeToken subclass keeps the generic type at runtime so the response can
        // be parsed as GeocoderResponse.
        Type type = new TypeToken<GeocoderResponse>() {

            public static final long serialVersionUID = -5330290684868702113L;
        }.getType();
        // A failed geocode request ends the location attempt through the error listener.
        Response.ErrorListener geocodeError = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                searchManager.notifyLocationFinished();
                notifySearchLocation(false, null);
            }
        };
        // The config ties the request's enum type and the response type to the shared success
        // callback and this request's own error callback.
        SyveRoRequestConfig config = new SyveRoRequestConfig<>(req.getEnumType(), type, geocodeCallback, geocodeError);
        final Type ref = new TypeToken<GeocoderRequestParams>() {

            public static final long serialVersionUID = -4484893230979834000L;
        }.getType();

        config.sendToServer(req, ref);

        // Registers the sent request with NetRequestCanceller, passing null as the second
        // argument.
        NetRequestCanceller.addRequest(config, null);

    }

    /**
     * Returns true only when a location attempt actually started. Without a Context, with a
     * finishing screen, without permission or with GPS off, it returns false and no attempt
     * begins.
     */
    public boolean requestLocation() {
        if (context == null || ((Activity) context).isFinishing()) {
            return false;
        }
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Both fine and coarse permission are required. On Android 12 (API 31) and above, coarse
        // permission alone is enough.
        boolean isPermited = EasyPermissions.hasPermissions(SyveRoApplication.getContext(), perms);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            String[] perms1 = {Manifest.permission.ACCESS_COARSE_LOCATION};
            if (EasyPermissions.hasPermissions(context, perms1)) {
                isPermited = true;
            }
        }
        LocationManager manager = ((LocationManager) SyveRoApplication.getContext().getSystemService(Context.LOCATION_SERVICE));
        // Only the GPS provider is checked; network-based location being available does not count.
        boolean gpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!isPermited) {
            return false;
        }
        if (gpsEnabled) {
            locationClient.startLocation();
            return true;
        }
        // 开启GPS对话框只需要弹出一次
        if (!PrefUtils.getBoolean2("config_common_type", "config_location_pop", false)) {
            DialogUtils.showGpsSettingsDialog(context, true, null, isPermited);
            PrefUtils.putBoolean("config_common_type", "config_location_pop", true);
        }
        return false;
    }


    public void onEvent(EventBusHelper.BusEvent event) {
        switch (event.getCode()) {
            // Code 31 starts a location request only when its bundle carries "extra_is_location"
            // as true. All other codes are ignored.
            case 31:
                if (event.getBundle().getBoolean("extra_is_location", false)) {
                    requestLocation();
                }
                break;
        }
    }
}

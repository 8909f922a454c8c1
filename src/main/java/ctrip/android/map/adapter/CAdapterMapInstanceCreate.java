/*
 * Creates the concrete map view inside a CAdapterMapView by picking a provider type and
 * instantiating its implementation class by reflection. initCreateMapView resolves the requested
 * type through a debug override, the network region and remote config, falls back to an SDK
 * default, and expands the result into an ordered demotion list. createOrSwitchMap tries that list
 * from index 0: it adds the created view to the container and waits for the map's availability
 * callback, which either hands the map to the container or destroys and removes it and tries the
 * next entry. Whether the Mapbox class is on the classpath decides which SDK flavor applies.
 */
package ctrip.android.map.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import ctrip.android.map.adapter.externalapi.CAdapterMapExternalApiProvider;
import ctrip.android.map.adapter.listener.OnAdapterMapAvailableListener;
import ctrip.android.map.adapter.model.CAdapterMapInitProps;
import ctrip.android.map.adapter.model.CAdapterMapLogStep;
import ctrip.android.map.adapter.type.CAdapterMapType;
import ctrip.android.map.adapter.util.CAdapterMapConfigUtil;
import ctrip.android.map.adapter.util.CAdapterMapDebugSwitchMapUtil;
import ctrip.android.map.adapter.util.CAdapterMapLogUtil;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

class CAdapterMapInstanceCreate {

    private static final String TAG = CAdapterMapInstanceCreate.class.getName();

    /**
     * Implementation class names loaded with Class.forName; each must have a public constructor
     * taking Context and CAdapterMapInitProps.
     */
    private static final String BAIDU_CLASS = "ctrip.android.map.adapter.baidu.CAdapterBaiduMapView";
    private static final String GOOGLE_JS_CLASS = "ctrip.android.map.adapter.google.CAdapterGoogleMapView";
    private static final String GMS_CLASS = "ctrip.android.map.adapter.gms.CAdapterGMSMapView";
    private static final String MAPBOX_CLASS = "ctrip.android.map.adapter.mapbox.CAdapterMapboxMapView";

    private final CAdapterMapView mAdapterMapView;
    private final CAdapterMapInitProps mInitProps;

    CAdapterMapInstanceCreate(CAdapterMapView mAdapterMapView, CAdapterMapInitProps initProps) {
        this.mAdapterMapView = mAdapterMapView;
        this.mInitProps = initProps;
    }

    void initCreateMapView() {

        // A null type from the conversion falls into getInitMapType's pass-through branch and
        // comes back null unless the debug override is set.
        CAdapterMapType mInitMapType = CAdapterMapType.convertMapTypeFromInt(mInitProps.getShowMapType());
        mInitMapType = getInitMapType(mInitMapType, mInitProps.isForceMapType());
        if (mInitMapType == null) {
            // mInitMapType may be null when the init type could not be converted
            mInitMapType = getDefaultMapType();
        }

        // For example a resolved GOOGLE without the Mapbox class gives GOOGLE then BAIDU, tried in
        // that order.
        List<CAdapterMapType> demoteMapTypeList = getDemoteMapTypeList(mInitMapType);
        createOrSwitchMap(demoteMapTypeList, 0);
    }

    private void createOrSwitchMap(List<CAdapterMapType> mapTypeList, int index) {
        // Covers the null list getDemoteMapTypeList returns for a type it does not handle.
        if (mapTypeList == null || mapTypeList.size() == 0) {
            CAdapterMapLogUtil.logMapStep(CAdapterMapLogStep.CREATE_INSTANCE_FAIL,
                    "mapTypeList is null return", null);
            return;
        }

        // Checked on every attempt, including switches from the callback, so a container destroyed
        // meanwhile gets no new view.
        if (mAdapterMapView.hasCallDestroy()) {
            CAdapterMapLogUtil.logMapStep(CAdapterMapLogStep.CREATE_INSTANCE_FAIL,
                    "map hasCallDestroy return", null);
            return;
        }

        final CAdapterMapType mapType = mapTypeList.get(index);

        String errorMsg = null;

        View mapView = null;
        // Reflection errors and a wrong class type are caught here and turned into a logged
        // failure; this attempt then ends without moving to the next type.
        try {
            mapView = createMapViewInstance(mapType);
        } catch (Throwable e) {
            errorMsg = e.toString();
        }
        if (mapView == null) {
            CAdapterMapLogUtil.logMapStep(CAdapterMapLogStep.CREATE_INSTANCE_FAIL,
                    "createMapViewInstance error," + errorMsg, mapType, null);
            return;
        }

        final ICAdapterMap mapView_UnitedSwitch = (ICAdapterMap) mapView;

        // The view fills the container before availability is known; on an unavailable result it
        // is removed again.
        mAdapterMapView.addView(mapView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final View finalMapView = mapView;
        mapView_UnitedSwitch.setOnAdapterMapAvailableListener(new OnAdapterMapAvailableListener() {
            @Override
            public void onMapAvailableResult(boolean isAvailable, String info) {
                if (isAvailable) {
                    CAdapterMapLogUtil.logMapStep(CAdapterMapLogStep.ON_MAP_AVAILABLE,
                            "onMapAvailableResult=" + isAvailable, mapView_UnitedSwitch.getAdapterMapType());
                    mAdapterMapView.onMapInstanceAvailable(mapView_UnitedSwitch);
                } else {
                    CAdapterMapLogUtil.logMapStep(CAdapterMapLogStep.ON_MAP_NOT_AVAILABLE,
                            "onMapAvailableResult=" + isAvailable, mapView_UnitedSwitch.getAdapterMapType());
                    // Destroy the failed map and detach its view before the next type's view is
                    // added.
                    mapView_UnitedSwitch.onDestroy();
                    mAdapterMapView.removeView(finalMapView);
                    // switch to the next demote map type
                    if (mapTypeList.size() > index + 1) {
                        // With the list GOOGLE, BAIDU and index 0 this retries with BAIDU; at the
                        // last index the else branch only logs.
                        createOrSwitchMap(mapTypeList, index + 1);
                    } else {
                        Log.e(TAG, " no map Switch");
                    }
                }
            }
        });
    }

    /**
     * return the map type to init with, resolved from the requested type
     *
     * */
    private static CAdapterMapType getInitMapType(CAdapterMapType mapTypeFromInit, boolean forceMapType) {

        //for debug use
        CAdapterMapType mapTypeForDebug = CAdapterMapDebugSwitchMapUtil.getAdapterMapTypeFroDebug();
        // A debug-selected type wins over the requested type and skips all config and region
        // checks.
        if (mapTypeForDebug != null) {
            return mapTypeForDebug;
        }

        final boolean isOversea = CAdapterMapExternalApiProvider.isNetworkOversea();

        CAdapterMapType mInitMapType = null;

        // GOOGLE is kept only if remote config enables it and the caller forces it or the network
        // is overseas; e.g. enabled, not forced, domestic network gives MAPBOX when the Mapbox
        // class exists, else BAIDU.
        if (mapTypeFromInit == CAdapterMapType.GOOGLE) {
            if (CAdapterMapConfigUtil.isGoogleMapEnableFromMCDConfig() && (forceMapType || isOversea)) {
                mInitMapType = CAdapterMapType.GOOGLE;
            } else {
                if (isInternationalizedSDK()) {
                    mInitMapType = CAdapterMapType.MAPBOX;
                } else {
                    mInitMapType = CAdapterMapType.BAIDU;
                }
            }
        } else if (mapTypeFromInit == CAdapterMapType.GMS) {
            // GMS falls back to MAPBOX regardless of SDK flavor.
            if (CAdapterMapConfigUtil.isGMSMapEnableFromMCDConfig() && (forceMapType || isOversea)) {
                mInitMapType = CAdapterMapType.GMS;
            } else {
                mInitMapType = CAdapterMapType.MAPBOX;
            }
        } else {
            mInitMapType = mapTypeFromInit;
        }

        return mInitMapType;
    }

    /**
     * return default  MapType for adapter by SDK version
     *
     * */
    private static CAdapterMapType getDefaultMapType() {
        if (isInternationalizedSDK()) {
            return CAdapterMapType.GOOGLE;
        } else {
            return CAdapterMapType.BAIDU;
        }
    }

    /**
     * return Demote MapType by Init MapType
     *
     * */
    private static List<CAdapterMapType> getDemoteMapTypeList(CAdapterMapType initMapType) {

        if (initMapType == CAdapterMapType.GOOGLE) {
            if (isInternationalizedSDK()) {
                return Arrays.asList(CAdapterMapType.GOOGLE, CAdapterMapType.MAPBOX);
            } else {
                return Arrays.asList(CAdapterMapType.GOOGLE, CAdapterMapType.BAIDU);
            }
        } else if (initMapType == CAdapterMapType.BAIDU) {
            // BAIDU and MAPBOX have no fallback; a single unavailable result ends the chain.
            return Collections.singletonList(CAdapterMapType.BAIDU);
        } else if (initMapType == CAdapterMapType.GMS) {
            return Arrays.asList(CAdapterMapType.GMS, CAdapterMapType.MAPBOX);
        } else if (initMapType == CAdapterMapType.MAPBOX) {
            return Collections.singletonList(CAdapterMapType.MAPBOX);
        }

        // Any other type gives null, which createOrSwitchMap logs as a failure.
        return null;
    }


    private static boolean isInternationalizedSDK() {
        // The presence of the Mapbox implementation class marks the international build; the
        // lookup runs on every call.
        return CAdapterMapInstanceCreate.isMapboxMapExist();
    }

    /**
     * whether the Mapbox map class exists
     */
    private static boolean isMapboxMapExist() {
        try {
            Class.forName(MAPBOX_CLASS);
            return true;
        } catch (Throwable e) {
            // Any failure to load the class, not only its absence, yields false.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * create Map instance by reflection
     */
    private View createMapViewInstance(CAdapterMapType mapType) throws Throwable {
        if (mapType == CAdapterMapType.BAIDU) {
            return createMapViewByClass(BAIDU_CLASS);
        } else if (mapType == CAdapterMapType.GOOGLE) {
            return createMapViewByClass(GOOGLE_JS_CLASS);
        } else if (mapType == CAdapterMapType.GMS) {
            return createMapViewByClass(GMS_CLASS);
        } else if (mapType == CAdapterMapType.MAPBOX) {
            return createMapViewByClass(MAPBOX_CLASS);
        }

        // An unmatched type returns null, which the caller logs as a creation failure.
        return null;

    }

    /**
     * create instance by classPathName reflect
     */
    private View createMapViewByClass(String classPathName) throws Throwable {
        Class<?> mapClass = Class.forName(classPathName);
        Constructor<?> constructor = mapClass.getConstructor(Context.class, CAdapterMapInitProps.class);
        constructor.setAccessible(true);
        // The cast throws ClassCastException when the class is not a View, which createOrSwitchMap
        // catches like any other error.
        return (View) constructor.newInstance(mAdapterMapView.getContext(), mInitProps);
    }



}

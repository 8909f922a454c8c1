/*
 * Exposes a native map view to React Native under the name AdapterMap, builds each view from the
 * initialProps prop and relays its map callbacks back to JavaScript as direct events. The
 * four-argument createViewInstance parses initialProps into mInitProps before it delegates, and
 * the single-context overload reads that field, so the two must run in that order. Each created
 * view is tracked in mMapViews until it is dropped or its activity is destroyed. One shared
 * activity-lifecycle callback uses that set to forward start, resume, pause, stop and destroy to
 * the views of the matching activity. Marker containers passed as children are handed to a marker
 * render plan instead of being attached directly.
 */
package ctrip.android.map.adapter.crn;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.StateWrapper;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import ctrip.android.map.adapter.crn.markerplan.CRNMarkerRenderPlanA;
import ctrip.android.map.adapter.listener.OnAdapterMapClickListener;
import ctrip.android.map.adapter.listener.OnAdapterMapDidTileRenderedListener;
import ctrip.android.map.adapter.listener.OnAdapterMapDoubleClickListener;
import ctrip.android.map.adapter.listener.OnAdapterMapLongClickListener;
import ctrip.android.map.adapter.listener.OnAdapterMapPoiClickListener;
import ctrip.android.map.adapter.listener.OnAdapterMapReadyListener;
import ctrip.android.map.adapter.listener.OnAdapterMapStatusChangeListener;
import ctrip.android.map.adapter.model.CAdapterMapClickPointModel;
import ctrip.android.map.adapter.model.CAdapterMapDidTileRenderedInfo;
import ctrip.android.map.adapter.model.CAdapterMapInitProps;
import ctrip.android.map.adapter.model.CAdapterMapStatus;
import ctrip.foundation.FoundationContextHolder;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * CRNAdapterMapViewManager is responsible for create and maintain CRNAdapterMapView which is a native view to show map in CRN
 */
public class CRNAdapterMapViewManager extends ViewGroupManager<CRNAdapterMapView> {
    /**
     * Event names double as the registrationName values exported below, so a JavaScript prop with
     * the same name, such as onClick, receives the matching event.
     */
    final static String EVENT_ON_MAP_CLICK = "onClick";
    final static String EVENT_ON_MAP_LONG_CLICK = "onLongClick";
    final static String EVENT_ON_MAP_DOUBLE_CLICK = "onDoubleClick";
    final static String EVENT_ON_MAP_POI_CLICK = "onPoiClick";
    final static String EVENT_ON_MAP_READY = "onMapReady";
    final static String EVENT_ON_REGION_WILL_CHANGE = "onRegionWillChange";
    final static String EVENT_ON_REGION_CHANGED = "onRegionChanged";
    final static String EVENT_ON_DID_TILE_RENDERED = "onDidTileRendered";

    @NonNull
    @Override
    public String getName() {
        // React Native finds this manager by this string, so the JavaScript side must use the same
        // component name.
        return "AdapterMap";
    }

    @NonNull
    @Override
    protected CRNAdapterMapView createViewInstance(@NonNull ThemedReactContext reactContext) {
        // The manager keeps one context, so events are sent through the most recently created
        // context. Lifecycle forwarding reaches every live map view.
        mReactContext = reactContext;
        // mInitProps still holds what the four-argument overload parsed for this view, and it is
        // null when parsing failed.
        CRNAdapterMapView mMapView = new CRNAdapterMapView(reactContext, mInitProps);
        mMapViews.add(mMapView);
        // The map views receive activity start, resume, pause, stop and destroy only through this
        // registration, which is undone when no live map view remains.
        if (mMapViews.size() == 1) {
            // The callback is added only when the first view appears, so it is never registered
            // twice while views exist.
            FoundationContextHolder.getApplication().registerActivityLifecycleCallbacks(mLifecycleCallbacks);
        }
        // Each listener captures this view, so its events reach JavaScript tagged with this view's
        // id.
        setupListeners(mMapView);
        return mMapView;
    }

    @NonNull
    @Override
    protected CRNAdapterMapView createViewInstance(int reactTag, @NonNull ThemedReactContext reactContext, @Nullable ReactStylesDiffMap initialProps, @Nullable StateWrapper stateWrapper) {
        // The field is reset first, so a failed parse never leaves the previous view's props in
        // place for this one.
        mInitProps = null;
        try {
            // Any exception, such as from a null initialProps argument or an absent initialProps
            // entry, is printed and swallowed, which leaves mInitProps null.
            mInitProps = JSONObject.parseObject(initialProps.getMap("initialProps").toString(), CAdapterMapInitProps.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The base implementation goes on to call the single-context overload, which uses the
        // mInitProps set just above.
        return super.createViewInstance(reactTag, reactContext, initialProps, stateWrapper);
    }

    /**
     * Declared so React accepts the prop; because the body is empty, an update to initialProps
     * after creation has no effect on an existing view.
     */
    @ReactProp(name = "initialProps")
    public void initialProps(CRNAdapterMapView view, ReadableMap map) {
        // 注 initialProps 会在Java层用于 创建AdapterMapView
    }

    /**
     * Binds each map callback of one view to sendRNEvent with the matching event name; apart from
     * map ready, every payload is the listener's model object converted to a WritableMap.
     */
    private void setupListeners(final CRNAdapterMapView mapView) {
        //Map ready
        mapView.setOnAdapterMapReadyListener(new OnAdapterMapReadyListener() {
            @Override
            public void onMapReady() {
                WritableMap event = Arguments.createMap();
                // mapType is included only when the view reports a type, so JavaScript may receive
                // an empty payload.
                if (mapView.getAdapterMapType() != null) {
                    event.putInt("mapType", mapView.getAdapterMapType().getValue());
                }
                sendRNEvent(mapView, EVENT_ON_MAP_READY, event);
            }
        });

        //Map Click
        mapView.setOnAdapterMapClickListener(new OnAdapterMapClickListener() {
            @Override
            public void onMapClick(CAdapterMapClickPointModel model) {
                sendRNEvent(mapView, EVENT_ON_MAP_CLICK, CRNAdapterMapUtil.convertObjectToWritableMap(model));
            }
        });

        //Map LongClick
        mapView.setOnAdapterMapLongClickListener(new OnAdapterMapLongClickListener() {
            @Override
            public void onMapLongClick(CAdapterMapClickPointModel model) {
                sendRNEvent(mapView, EVENT_ON_MAP_LONG_CLICK, CRNAdapterMapUtil.convertObjectToWritableMap(model));
            }
        });

        //Map DoubleClick
        mapView.setOnAdapterMapDoubleClickListener(new OnAdapterMapDoubleClickListener() {
            @Override
            public void onMapDoubleClick(CAdapterMapClickPointModel model) {
                sendRNEvent(mapView, EVENT_ON_MAP_DOUBLE_CLICK, CRNAdapterMapUtil.convertObjectToWritableMap(model));
            }
        });

        //Map Poi Click
        mapView.setOnAdapterMapPoiClickListener(new OnAdapterMapPoiClickListener() {
            @Override
            public void onMapPoiClick(CAdapterMapClickPointModel model) {
                sendRNEvent(mapView, EVENT_ON_MAP_POI_CLICK, CRNAdapterMapUtil.convertObjectToWritableMap(model));
            }
        });

        //Map Status Change
        mapView.setOnAdapterMapStatusChangeListener(new OnAdapterMapStatusChangeListener() {
            // Finished changes are sent as onRegionChanged and starting changes as
            // onRegionWillChange, both with the same status conversion.
            @Override
            public void onAdapterMapStatusChangeFinish(CAdapterMapStatus status) {
                sendRNEvent(mapView, EVENT_ON_REGION_CHANGED, CRNAdapterMapUtil.convertObjectToWritableMap(status));
            }

            @Override
            public void onAdapterMapRegionWillChange(CAdapterMapStatus status) {
                sendRNEvent(mapView, EVENT_ON_REGION_WILL_CHANGE, CRNAdapterMapUtil.convertObjectToWritableMap(status));
            }
        });

        //DidTileRendered
        mapView.setOnAdapterMapDidTileRenderedListener(new OnAdapterMapDidTileRenderedListener() {
            @Override
            public void onDidTileRendered(CAdapterMapDidTileRenderedInfo info) {
                sendRNEvent(mapView, EVENT_ON_DID_TILE_RENDERED, CRNAdapterMapUtil.convertObjectToWritableMap(info));
            }
        });
    }

    /**
     * Null until the first view is created, and until then sendRNEvent drops every event.
     */
    private ThemedReactContext mReactContext;
    /**
     * Carries the parsed props from the four-argument creation path to the single-context one, and
     * it is overwritten for each new view.
     */
    private CAdapterMapInitProps mInitProps;
    /**
     * Insertion-ordered and free of duplicates, so lifecycle calls reach views in creation order.
     */
    private final Set<CRNAdapterMapView> mMapViews = new LinkedHashSet<>();

    @Override
    public void onDropViewInstance(CRNAdapterMapView view) {
        // The view is destroyed and untracked before the emptiness check, so dropping the last
        // view also undoes the lifecycle registration.
        super.onDropViewInstance(view);
        view.onDestroy();
        mMapViews.remove(view);
        if (mMapViews.isEmpty()) {
            FoundationContextHolder.getApplication().unregisterActivityLifecycleCallbacks(mLifecycleCallbacks);
        }
    }

    @Nullable
    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        // Every event is exported as a direct event, so it goes only to the component whose view
        // id sendRNEvent passes and does not bubble.
        Map map = MapBuilder.of(
                EVENT_ON_MAP_CLICK, MapBuilder.of("registrationName", EVENT_ON_MAP_CLICK),
                EVENT_ON_MAP_LONG_CLICK, MapBuilder.of("registrationName", EVENT_ON_MAP_LONG_CLICK),
                EVENT_ON_MAP_DOUBLE_CLICK, MapBuilder.of("registrationName", EVENT_ON_MAP_DOUBLE_CLICK),
                EVENT_ON_MAP_POI_CLICK, MapBuilder.of("registrationName", EVENT_ON_MAP_POI_CLICK),
                EVENT_ON_MAP_READY, MapBuilder.of("registrationName", EVENT_ON_MAP_READY),
                EVENT_ON_REGION_CHANGED, MapBuilder.of("registrationName", EVENT_ON_REGION_CHANGED),
                EVENT_ON_DID_TILE_RENDERED, MapBuilder.of("registrationName", EVENT_ON_DID_TILE_RENDERED));
        // MapBuilder.of takes at most seven key-value pairs, so the eighth event is added
        // separately with putAll.
        map.putAll(MapBuilder.of(
                EVENT_ON_REGION_WILL_CHANGE, MapBuilder.of("registrationName", EVENT_ON_REGION_WILL_CHANGE)
        ));
        return map;
    }

    private void sendRNEvent(CRNAdapterMapView mapView, String eventName, WritableMap event) {
        // Events are dropped silently when no context exists yet, and the view id picks the
        // JavaScript component that owns this view.
        if (mapView != null && mReactContext != null) {
            mReactContext.getJSModule(RCTEventEmitter.class).receiveEvent(mapView.getId(), eventName,
                    event);
        }
    }

    @Override
    public void addView(CRNAdapterMapView parent, View child, int index) {
        // Only marker containers are handled, and any other child type is never attached to the
        // map view. Each container gets a fresh render plan that holds its markers until they are
        // ready.
        if (child instanceof CRNAdapterMapMarkersContainerView) {
            CRNMarkerRenderPlanA renderPlanA = new CRNMarkerRenderPlanA(parent, (CRNAdapterMapMarkersContainerView) child);
            renderPlanA.loadMarkers();
        }
    }

    /**
     * Removal requests from React are ignored here; marker views leave through the self-remove
     * callbacks that the render plan sets.
     */
    @Override
    public void removeViewAt(CRNAdapterMapView parent, int index) {
    }

    /**
     * Builds a new list instead of iterating mMapViews directly, so onActivityDestroyed can remove
     * from the set while it loops over the result. Views are matched by identity with their
     * current activity.
     */
    private List<CRNAdapterMapView> mapViewsOf(Activity activity) {
        List<CRNAdapterMapView> views = new ArrayList<>();
        for (CRNAdapterMapView mapView : mMapViews) {
            if (mapView.getCurrentActivity() == activity) {
                views.add(mapView);
            }
        }
        return views;
    }

    private final Application.ActivityLifecycleCallbacks mLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        // Creation and saved state need nothing from the map views, so these callbacks are empty.
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            for (CRNAdapterMapView mapView : mapViewsOf(activity)) {
                mapView.onStart();
            }
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            for (CRNAdapterMapView mapView : mapViewsOf(activity)) {
                mapView.onResume();
            }
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
            for (CRNAdapterMapView mapView : mapViewsOf(activity)) {
                mapView.onPause();
            }
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            for (CRNAdapterMapView mapView : mapViewsOf(activity)) {
                mapView.onStop();
            }
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            // Each view of the dying activity is destroyed and untracked, as onDropViewInstance
            // does for views that React drops.
            List<CRNAdapterMapView> views = mapViewsOf(activity);
            for (CRNAdapterMapView mapView : views) {
                mapView.onDestroy();
                mMapViews.remove(mapView);
            }
            // The check on views keeps an activity that held no map views from triggering the
            // unregister.
            if (!views.isEmpty() && mMapViews.isEmpty()) {
                // The callback unregisters itself once no live map view remains, so later
                // activities cannot reach a destroyed view.
                FoundationContextHolder.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }
    };
}

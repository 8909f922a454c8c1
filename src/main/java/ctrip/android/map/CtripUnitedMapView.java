/*
 * Hosts one concrete map, Baidu or Google, as the only child of this FrameLayout and forwards the
 * map interface calls to it, so callers use one API whichever map is shown. The map type is chosen
 * at construction: a debug override wins; otherwise Google is used only when requested, its
 * service is enabled and the network is overseas. If the Google map then fails to load, the child
 * is rebuilt as a Baidu map. Setters that change view state also store their arguments in a
 * rebinder, which is handed this view after such a switch. The load and click listeners live in
 * fields that are read when each event fires. Marker helpers build the platform-specific marker
 * and bubble types and wrap caller callbacks in typed adapters. Calls that only one platform
 * supports check the concrete type and otherwise do nothing or return a neutral value.
 */
package ctrip.android.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import ctrip.android.map.baidu.CBaiduMapUtil;
import ctrip.android.map.baidu.CBaiduMapView;
import ctrip.android.map.baidu.CBaiduMarker;
import ctrip.android.map.baidu.MarkerAnimationExecuteListener;
import ctrip.android.map.google.CGoogleMapProps;
import ctrip.android.map.google.CGoogleMapView;
import ctrip.android.map.google.CGoogleMarker;
import ctrip.android.map.google.OnGMapClickListener;
import ctrip.android.map.google.OnGMapLoadedCallback;
import ctrip.android.map.model.CMapLogoPosition;
import ctrip.android.map.model.Line;
import ctrip.android.map.model.MapType;
import ctrip.android.map.model.OnPointInScreenResultListener;
import ctrip.android.map.model.OnPointsInScreenResultListener;
import ctrip.android.map.model.Point;
import ctrip.android.map.slidingPanel.SlidingUpPanelLayout;
import ctrip.android.map.util.CMapDebugSwitchMapUtil;
import ctrip.android.map.util.CTMapUtil;
import ctrip.android.map.util.GeoUtils;
import ctrip.geo.convert.GeoType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements the map interface by delegation: most overrides null-check mMapView and forward to
 * it. Before a map exists, or if the chosen type builds nothing, those calls are no-ops or return
 * null, false, 0f or -1.
 */
public class CtripUnitedMapView extends FrameLayout implements IMapViewV2<BaseRouter> {

    /**
     * Kept so the Google-to-Baidu fallback can build a new child view with the same context long
     * after construction.
     */
    private Context mContext;
    /**
     * Props used to build whichever map is created; null until a caller supplies them or
     * initMapViewWithMapType substitutes defaults. The Google branch writes its converted center
     * back into this object.
     */
    private CMapProps mInitMapProps;
    /**
     * The current concrete map, CBaiduMapView or CGoogleMapView. It is replaced on a switch, so a
     * reference taken from getMapView goes stale at that point.
     */
    private IMapViewV2 mMapView;
    /**
     * Location helper bound to the current map; recreated together with mMapView on every build.
     */
    private CMapLocation mMapLocation;

    /**
     * Read by the platform click adapters on each click rather than captured when they are built,
     * so it can be set or replaced at any time, including after a switch.
     */
    private OnMapTouchListener mOnMapTouchListener;
    /**
     * Also read only when a load event fires, so a callback set after construction, or before a
     * switch, is the one invoked.
     */
    private OnMapLoadedCallback mMapLoadedCallback;
    /**
     * Last id passed to setCustomMapStyleId; sent again when the view is rebuilt as a Baidu map
     * after a switch.
     */
    private String mCustomMapStyleId;

    /**
     * Holds the values passed to the recording setters below; reBindListenersAndProperties is
     * called with this view after a switch.
     */
    private CtripUnitedSwitchMapReBinder mSwitchMapReBinder = new CtripUnitedSwitchMapReBinder();

    private static final String TAG = "CtripUnitedMapView";

    public CtripUnitedMapView(@NonNull Context context) {
        super(context);
        mContext = context;
        // The inflation constructors request no type, so getInitMapType resolves to Baidu unless
        // the debug override names another type; props fall back to a new CMapProps.
        initMapView(null);
    }

    public CtripUnitedMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initMapView(null);
    }

    public CtripUnitedMapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initMapView(null);
    }

    public CtripUnitedMapView(@NonNull Context context, MapType mapType, @NonNull CMapProps props) {
        super(context);
        mContext = context;
        // Props must be stored before initMapView, because initMapViewWithMapType reads
        // mInitMapProps to build the child view.
        mInitMapProps = props;
        initMapView(mapType);
    }

    /**
     * A debug override wins outright; otherwise Google needs all three conditions: requested by
     * the caller, its service enabled, and an overseas network. Example: GOOGLE requested on a
     * domestic network yields BAIDU. A null request also yields BAIDU, because null never equals
     * GOOGLE.
     */
    public static MapType getInitMapType(MapType mapTypeFromParam) {
        MapType mapTypeFromParamOrDebug;
        mapTypeFromParamOrDebug = CMapDebugSwitchMapUtil.getMapTypeFroDebug();
        if (mapTypeFromParamOrDebug != null) return mapTypeFromParamOrDebug;
        //google is used only when requested by param, the google map service is enabled and the network is oversea
        if (mapTypeFromParam == MapType.GOOGLE && CGoogleMapView.isGoogleMapServiceEnable() && CTMapUtil.isNetworkOversea()) {
            return MapType.GOOGLE;
        } else {
            return MapType.BAIDU;
        }
    }

    private void initMapView(MapType mapType) {
        // The Baidu SDK is initialised whatever type is chosen; the load-failure fallback builds a
        // Baidu view without repeating this call.
        CBaiduMapUtil.initBaiduSdk();
        MapType finalMapType = getInitMapType(mapType);
        initMapViewWithMapType(finalMapType, false);
    }

    /**
     * Builds the child map for the given type and wires its load and click events to this view's
     * fields. isChangeMap is true only on the Google-failure fallback, where recorded state and
     * the style id are applied again; the first build skips that. A type other than BAIDU or
     * GOOGLE builds nothing and leaves any previous child in place.
     */
    private void initMapViewWithMapType(MapType finalMapType, boolean isChangeMap) {
        if (mInitMapProps == null) {
            // Defaults when no props were given, so none of the getters below runs on null.
            mInitMapProps = new CMapProps();
        }
        switch (finalMapType) {
            case BAIDU:
                // The texture-view choice comes from props, and the props are passed to the Baidu
                // view without coordinate conversion in this method.
                CBaiduMapView mapView = new CBaiduMapView(mContext, mInitMapProps.isUseTextureMapView());
                mMapView = mapView;
                mMapLocation = new CMapLocation(mapView);
                // Removing the old child first keeps exactly one map in the frame; on a switch
                // this detaches the failed Google view.
                this.removeAllViews();
                this.addView(mapView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mapView.initBaiduMapView(mInitMapProps);
                mapView.setMapLoadedCallbackListener(new BaiduMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        if (mMapLoadedCallback != null) {
                            mMapLoadedCallback.onMapLoaded();
                        }
                    }
                });
                //click listener
                mapView.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {
                        if (latLng != null) {
                            // Baidu delivers raw coordinates, so they are tagged as BD09 before
                            // reaching the listener, and a null LatLng is dropped. Example: a tap
                            // at 31.2, 121.4 reaches onMapTouch as a BD09 point with the same two
                            // numbers, unconverted.
                            CtripMapLatLng convertedPoint = new CtripMapLatLng(GeoType.BD09, latLng.latitude, latLng.longitude);
                            if (mOnMapTouchListener != null) {
                                mOnMapTouchListener.onMapTouch(convertedPoint);
                            }
                        }
                    }

                    // POI taps are ignored here and never reach mOnMapTouchListener.
                    @Override
                    public void onMapPoiClick(MapPoi poi) {

                    }
                });
                if (isChangeMap) {
                    // Only on a switch: the rebinder is handed this view along with the values
                    // recorded by the setters, then a stored style id is sent again, since
                    // setCustomMapStyleId reaches the map only while it is Baidu.
                    mSwitchMapReBinder.reBindListenersAndProperties(this);
                    if (mCustomMapStyleId != null) {
                        setCustomMapStyleId(mCustomMapStyleId);
                    }
                }
                break;
            case GOOGLE:
                // Converts the initial center to the Google coordinate system and writes it back,
                // so mInitMapProps holds the converted value from here on.
                CtripMapLatLng googleMapLatLng = GeoUtils.convertGeoType(mInitMapProps.getMapLatLng(), MapType.GOOGLE);
                mInitMapProps.setMapLatLng(googleMapLatLng);

                //convert to google props
                CGoogleMapProps googleMapProps = new CGoogleMapProps();
                // Copies only the listed fields into the Google props type; others, such as the
                // texture-view flag, are not carried over.
                googleMapProps.setInitalCenter(mInitMapProps.getMapLatLng());
                googleMapProps.setInitalZoomLevel(mInitMapProps.getInitalZoomLevel());
                googleMapProps.setMaxZoomLevel(mInitMapProps.getMaxZoomLevel());
                googleMapProps.setMinZoomLevel(mInitMapProps.getMinZoomLevel());
                googleMapProps.setBizType(mInitMapProps.getBizType());
                googleMapProps.setLanguageReg(mInitMapProps.getLanguageReg());
                googleMapProps.setGoogleKeys(mInitMapProps.getGoogleKeys());
                googleMapProps.setGoogleMapId(mInitMapProps.getGoogleMapId());
                googleMapProps.setCountryCode(mInitMapProps.getCountryCode());

                CGoogleMapView gMapView = new CGoogleMapView(mContext, googleMapProps);
                // POI info windows are turned off on the Google map as soon as it is created,
                // before it is attached.
                gMapView.disableGooglePOIInfoWindow();
                mMapView = gMapView;
                mMapLocation = new CMapLocation(gMapView);
                this.removeAllViews();
                this.addView(gMapView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                // listener binding
                gMapView.setGMapLoadCallback(new OnGMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        if (mMapLoadedCallback != null) {
                            mMapLoadedCallback.onMapLoaded();
                        }
                    }

                    @Override
                    public void onMapLoadFailed() {
                        // A Google load failure rebuilds the child as Baidu with isChangeMap true.
                        // mMapView and mMapLocation are replaced, and markers made for the Google
                        // map no longer pass checkIfMarkerMatchedMap.
                        initMapViewWithMapType(MapType.BAIDU, true);
                    }
                });

                gMapView.setOnMapClickListener(new OnGMapClickListener() {
                    @Override
                    public void onGMapClick(CtripMapLatLng latLng) {
                        // Google click coordinates are passed through as delivered, with no BD09
                        // tagging; null points or a missing listener drop the event.
                        if (latLng != null && mOnMapTouchListener != null) {
                            mOnMapTouchListener.onMapTouch(latLng);
                        }
                    }
                });
                break;

        }
    }
    //    *******************************************call by user ***************************************
    @Deprecated
    public IMapViewV2 getMapView() {
        // Returns the current implementation. Calls made on it directly bypass the rebinder, and
        // it is replaced if the map switches.
        return mMapView;
    }

    /**
     * A new helper is created on each switch, so a reference obtained earlier belongs to the old
     * map.
     */
    public CMapLocation getMapLocation() {
        return this.mMapLocation;
    }

    @Override
    public void getMapProperties(OnMapPropertiesGetListener onMapPropertiesGetListener) {
        if (mMapView != null) {
            mMapView.getMapProperties(onMapPropertiesGetListener);
        }
    }

    @Override
    public void onResume() {
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // Teardown order: stop the location helper, turn off custom styling if it is on, then
        // destroy the map. The fields are not cleared, so later calls still forward to the
        // destroyed map.
        if (mMapLocation != null) {
            mMapLocation.remove();
        }
        if (mMapView != null && isMapCustomStyleEnable()) {
            mMapView.enableMapCustomStyle(false);
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }

    }

    @Override
    public void setNavBarVisibility(boolean isVisible) {
        // Recording setter: the value goes into the rebinder first, even when no map exists yet,
        // and is then forwarded. The later recording setters follow the same pattern.
        mSwitchMapReBinder.mNavBarVisibility = isVisible;
        if (mMapView != null) {
            mMapView.setNavBarVisibility(isVisible);
        }
    }

    @Override
    public void setToolBarVisibility(boolean isVisible) {
        mSwitchMapReBinder.mToolBarVisibility = isVisible;
        if (mMapView != null) {
            mMapView.setToolBarVisibility(isVisible);
        }
    }

    @Override
    public CtripMapNavBarView getMapNavBarView() {
        // Null when no map exists; the same holds for the toolbar getter below.
        return mMapView == null ? null : mMapView.getMapNavBarView();
    }

    @Override
    public CtripMapToolBarView getMapToolBarView() {
        return mMapView == null ? null : mMapView.getMapToolBarView();
    }

    @Override
    public void setPanelHeadText(String headText) {
        // The head text is forwarded but not recorded, unlike the head visibility, so a switch
        // does not carry it over.
        if (mMapView != null) {
            mMapView.setPanelHeadText(headText);
        }
    }

    @Override
    public void setPanelHeadVisibility(boolean isVisible) {
        mSwitchMapReBinder.mPanelHeadVisibility = isVisible;
        if (mMapView != null) {
            mMapView.setPanelHeadVisibility(isVisible);
        }
    }

    @Override
    public void setExpandedHeight() {
        if (mMapView != null) {
            mMapView.setExpandedHeight();
        }
    }

    @Override
    public void setCompassEnable(boolean isEnable) {
        mSwitchMapReBinder.mCompassEnable = isEnable;
        if (mMapView != null) {
            mMapView.setCompassEnable(isEnable);
        }
    }

    @Override
    public void setZoomLevel(double zoomLevel) {
        // Each call replaces the stored zoom level; only the latest value is kept.
        mSwitchMapReBinder.mZoomLevel = zoomLevel;
        if (mMapView != null) {
            mMapView.setZoomLevel(zoomLevel);
        }
    }

    @Override
    public void setMaxAndMinZoomLevel(float maxLevel, float minLevel) {
        // Argument order is max then min, matching the model constructor. Both values are stored
        // as one model, so a later call replaces the pair.
        mSwitchMapReBinder.mMaxAndMinZoomLevelModel = new CtripUnitedSwitchMapReBinder.MaxAndMinZoomLevelModel(maxLevel, minLevel);
        if (mMapView != null) {
            mMapView.setMaxAndMinZoomLevel(maxLevel, minLevel);
        }
    }


    @Override
    public void enableRotate(boolean isEnable) {
        mSwitchMapReBinder.mEnableRotate = isEnable;
        if (mMapView != null) {
            mMapView.enableRotate(isEnable);
        }
    }

    @Override
    public float getAnchorPoint() {
        // Falls back to 0f when no map exists.
        return mMapView == null ? 0f : mMapView.getAnchorPoint();
    }

    @Override
    public SlidingUpPanelLayout getSlidingUpPanelLayout() {
        if (mMapView != null) {
            return mMapView.getSlidingUpPanelLayout();
        }
        return null;
    }

    @Override
    public void setPanelContentView(@NonNull View panelView) {
        // Panel content, scrollable view, height, anchor, state and slide listeners are only
        // forwarded; none of them is stored in the rebinder.
        if (mMapView != null) {
            mMapView.setPanelContentView(panelView);
        }
    }

    @Override
    public void setPanelScrollableView(@NonNull View scrollableView) {
        if (mMapView != null) {
            mMapView.setPanelScrollableView(scrollableView);
        }
    }

    @Override
    public void setPanelHeight(int height) {
        if (mMapView != null) {
            mMapView.setPanelHeight(height);
        }
    }

    @Override
    public void setPanelAnchorPoint(float anchorPoint) {
        if (mMapView != null) {
            mMapView.setPanelAnchorPoint(anchorPoint);
        }
    }

    @Override
    public void setPanelState(SlidingUpPanelLayout.PanelState state) {
        if (mMapView != null) {
            mMapView.setPanelState(state);
        }
    }

    @Override
    public void addCardSlidingListener(SlidingUpPanelLayout.PanelSlideListener panelSlideListener) {
        if (mMapView != null) {
            mMapView.addCardSlidingListener(panelSlideListener);
        }
    }

    @Override
    public void removeCardSlidingListener(SlidingUpPanelLayout.PanelSlideListener panelSlideListener) {
        if (mMapView != null) {
            mMapView.removeCardSlidingListener(panelSlideListener);
        }
    }

    @Override
    public void animateToRegion(List<CtripMapLatLng> latLngs) {
        // The list is stored by reference, so later changes the caller makes to it are also seen
        // through the rebinder.
        mSwitchMapReBinder.bounds_animateToRegion = latLngs;
        if (mMapView != null) {
            mMapView.animateToRegion(latLngs);
        }
    }

    @Override
    public void animateToRegionWithPadding(List<CtripMapLatLng> latLngs, Map<String, Integer> padding) {
        // Points and padding are stored together as one model, replacing any earlier one.
        mSwitchMapReBinder.animateToRegionWithPaddingModel = new CtripUnitedSwitchMapReBinder.AnimateToRegionWithPaddingModel(latLngs, padding);
        if (mMapView != null) {
            mMapView.animateToRegionWithPadding(latLngs, padding);
        }
    }

    @Override
    public List<CMapMarker> getAllAnnotations() {
        if (mMapView != null) {
            // Gives null rather than an empty list when no map exists; the two find methods below
            // likewise give null.
            return mMapView.getAllAnnotations();
        }
        return null;
    }

    @Override
    public CMapMarker findMarkerByKey(String key) {
        if (mMapView != null) {
            return mMapView.findMarkerByKey(key);
        }
        return null;
    }

    @Override
    public CMapMarker findMarkerByIdentify(String identify) {
        if (mMapView != null) {
            return mMapView.findMarkerByIdentify(identify);
        }
        return null;
    }

    @Override
    public void animateToCoordinate(CtripMapLatLng ctripMapLatLng) {
        if (mMapView != null) {
            mMapView.animateToCoordinate(ctripMapLatLng);
        }
    }

    @Override
    public void moveToPosition(CtripMapLatLng ctripMapLatLng, boolean animate) {
        if (mMapView != null) {
            mMapView.moveToPosition(ctripMapLatLng, animate);
        }
    }

    public CMapMarker addMarker(CtripMapMarkerModel markerModel, CMapMarkerCallback<CMapMarker> markerCallback) {
        // Shorthand with no bubble, no extra info, no bitmap caching and no add animation.
        return addMarkerWithBubble(markerModel, null, markerCallback, null);
    }

    public CMapMarker addMarker(CtripMapMarkerModel markerModel, Bundle extraInfo, boolean canCacheBitmap, boolean addWithAnimation, CMapMarkerCallback<CMapMarker> markerCallback) {
        return addMarkerWithBubble(markerModel, null, extraInfo, canCacheBitmap, addWithAnimation, markerCallback, null);
    }

    public CMapMarker addMarkerWithBubble(CtripMapMarkerModel markerModel, CtripMapMarkerModel bubbleModel, CMapMarkerCallback<CMapMarker> markerCallback, CMapMarkerCallback<CMapMarker> bubbleCallback) {
        return addMarkerWithBubble(markerModel, bubbleModel, null, false, false, markerCallback, bubbleCallback);
    }

    /**
     * Builds the marker type that matches the current map, optionally attaches a bubble, adds the
     * marker to the map and returns it. The model's coordinate is used as given, with no
     * conversion, unlike the two-argument addMarkerWithBubble. Returns null when markerModel is
     * null, no map exists, or the map is neither type.
     */
    public CMapMarker addMarkerWithBubble(CtripMapMarkerModel markerModel, CtripMapMarkerModel bubbleModel, Bundle extraInfo, boolean canCacheBitmap, boolean addWithAnimation, CMapMarkerCallback<CMapMarker> markerCallback, CMapMarkerCallback<CMapMarker> bubbleCallback) {
        if (markerModel == null) return null;
        if (bubbleModel != null) {
            // The bubble is pinned to the marker's coordinate, overwriting whatever it held; this
            // mutates the caller's bubble model.
            bubbleModel.mCoordinate = markerModel.mCoordinate;
        }
        if (mMapView != null) {
            if (mMapView instanceof CBaiduMapView) {
                // Bitmap caching and add animation are applied only on this Baidu branch; the
                // Google builder receives extra info but neither flag.
                CBaiduMarker marker = new CBaiduMarker.MarkerBuilder()
                        .setMapMarkerModel(markerModel)
                        .setBindedMapView((CBaiduMapView) mMapView)
                        .setExtraInfo(extraInfo)
                        .canCacheBitmap(canCacheBitmap)
                        .addWithAnimation(addWithAnimation)
                        .setMarkerCallback(new CMapMarkerCallback<CBaiduMarker>() {
                            // Each adapter passes the Baidu marker on to the generic callback.
                            // markerCallback is checked per event, so a null callback simply drops
                            // events.
                            @Override
                            public void onMarkerClick(CBaiduMarker marker) {
                                if (markerCallback != null) {
                                    markerCallback.onMarkerClick(marker);
                                }
                            }

                            @Override
                            public void onMarkerDrag(CBaiduMarker marker) {
                                if (markerCallback != null) {
                                    markerCallback.onMarkerDrag(marker);
                                }
                            }

                            @Override
                            public void onMarkerDragEnd(CBaiduMarker marker) {
                                if (markerCallback != null) {
                                    markerCallback.onMarkerDragEnd(marker);
                                }
                            }

                            @Override
                            public void onMarkerDragStart(CBaiduMarker marker) {
                                if (markerCallback != null) {
                                    markerCallback.onMarkerDragStart(marker);
                                }
                            }
                        }).build();
                // The bubble gets its own adapters but no extra info; it is flagged and attached
                // before the marker's add() call.
                if (bubbleModel != null) {
                    CBaiduMarker bubble = new CBaiduMarker.MarkerBuilder()
                            .setMapMarkerModel(bubbleModel)
                            .setBindedMapView((CBaiduMapView) mMapView)
                            .setMarkerCallback(new CMapMarkerCallback<CBaiduMarker>() {
                                @Override
                                public void onMarkerClick(CBaiduMarker marker) {
                                    if (bubbleCallback != null) {
                                        bubbleCallback.onMarkerClick(marker);
                                    }
                                }

                                @Override
                                public void onMarkerDrag(CBaiduMarker marker) {
                                    if (bubbleCallback != null) {
                                        bubbleCallback.onMarkerDrag(marker);
                                    }
                                }

                                @Override
                                public void onMarkerDragEnd(CBaiduMarker marker) {
                                    if (bubbleCallback != null) {
                                        bubbleCallback.onMarkerDragEnd(marker);
                                    }
                                }

                                @Override
                                public void onMarkerDragStart(CBaiduMarker marker) {
                                    if (bubbleCallback != null) {
                                        bubbleCallback.onMarkerDragStart(marker);
                                    }
                                }
                            })
                            .build();
                    bubble.isBubble = true;
                    marker.setBubble(bubble);
                }
                marker.add();
                return marker;
            } else if (mMapView instanceof CGoogleMapView) {
                // Same structure for Google; each event is forwarded only when markerCallback is
                // non-null.
                CGoogleMarker marker = new CGoogleMarker.MarkerBuilder()
                        .setMapMarkerModel(markerModel)
                        .setBindedMapView((CGoogleMapView) mMapView)
                        .setExtraInfo(extraInfo)
                        .setMarkerCallback(
                                new CMapMarkerCallback<CGoogleMarker>() {
                                    @Override
                                    public void onMarkerClick(CGoogleMarker marker) {
                                        if (markerCallback != null) {
                                            markerCallback.onMarkerClick(marker);
                                        }
                                    }

                                    @Override
                                    public void onMarkerDrag(CGoogleMarker marker) {
                                        if (markerCallback != null) {
                                            markerCallback.onMarkerDrag(marker);
                                        }
                                    }

                                    @Override
                                    public void onMarkerDragEnd(CGoogleMarker marker) {
                                        if (markerCallback != null) {
                                            markerCallback.onMarkerDragEnd(marker);
                                        }
                                    }

                                    @Override
                                    public void onMarkerDragStart(CGoogleMarker marker) {
                                        if (markerCallback != null) {
                                            markerCallback.onMarkerDragStart(marker);
                                        }

                                    }
                                }).build();

                if (bubbleModel != null) {
                    CGoogleMarker bubble = new CGoogleMarker.MarkerBuilder()
                            .setMapMarkerModel(bubbleModel)
                            .setBindedMapView((CGoogleMapView) mMapView)
                            .setMarkerCallback(
                                    new CMapMarkerCallback<CGoogleMarker>() {
                                        @Override
                                        public void onMarkerClick(CGoogleMarker marker) {
                                            if (bubbleCallback != null) {
                                                bubbleCallback.onMarkerClick(marker);
                                            }
                                        }

                                        @Override
                                        public void onMarkerDrag(CGoogleMarker marker) {
                                            if (bubbleCallback != null) {
                                                bubbleCallback.onMarkerDrag(marker);
                                            }
                                        }

                                        @Override
                                        public void onMarkerDragEnd(CGoogleMarker marker) {
                                            if (bubbleCallback != null) {
                                                bubbleCallback.onMarkerDragEnd(marker);
                                            }
                                        }

                                        @Override
                                        public void onMarkerDragStart(CGoogleMarker marker) {
                                            if (bubbleCallback != null) {
                                                bubbleCallback.onMarkerDragStart(marker);
                                            }
                                        }
                                    }).build();

                    bubble.isBubble = true;
                    marker.setBubble(bubble);
                }

                marker.add();
                return marker;
            }
        }
        // Reached when no map exists or the map is neither supported type.
        return null;
    }

    /**
     * Builds markers from the beans and hands them to the Baidu map's synchronous add. On Google
     * the markers are still built, but nothing is added and null is returned.
     */
    public List<CMapMarker> addMarkersWithBubblesSync(List<CMapMarkerBean> serviceBeans, boolean hideOthers) {
        List<CMapMarker> cMapMarkers = generateMarkersFromMarkerBeans(serviceBeans, hideOthers);
        if (mMapView instanceof CBaiduMapView) {
            return ((CBaiduMapView) mMapView).addMarkersWithBubblesSync(cMapMarkers);
        }
        return null;
    }

    public void addMarkersWithBubbles(List<CMapMarkerBean> serviceBeans, boolean hideOthers, OnMarkersHandleListener listener) {
        // With no extra infos, each marker gets its own empty Bundle.
        addMarkersWithBubbles(serviceBeans, null, hideOthers, listener);
    }

    //目前支持和单个扩展信息实现的marker列表
    public void addMarkersWithBubbles(List<CMapMarkerBean> serviceBeans, List<Bundle> extraInfos, boolean hideOthers, final OnMarkersHandleListener listener) {
        // Markers are built first and then passed to the list add, which reports through listener;
        // a null or empty bean list passes a null marker list on.
        addMarkersWithBubbles(generateMarkersFromMarkerBeans(serviceBeans, extraInfos, hideOthers), listener);
    }

    private List<CMapMarker> generateMarkersFromMarkerBeans(List<CMapMarkerBean> serviceBeans, boolean hideOthers) {
        return generateMarkersFromMarkerBeans(serviceBeans, null, hideOthers);
    }

    /**
     * Turns beans, in order, into markers for the current map without adding them to it. Extra
     * infos are matched by index: with 3 beans and 2 bundles, the third marker gets a fresh empty
     * Bundle. A null or empty list, a map of neither type, or any bean with a null marker model
     * returns null and discards the markers already built.
     */
    private List<CMapMarker> generateMarkersFromMarkerBeans(List<CMapMarkerBean> serviceBeans, List<Bundle> extraInfos, boolean hideOthers) {
        if (serviceBeans == null || serviceBeans.isEmpty()) return null;

        if (mMapView instanceof CBaiduMapView) {
            List<CMapMarker> markers = new ArrayList<>(serviceBeans.size());
            for (int i = 0; i < serviceBeans.size(); i++) {
                // A fresh empty bundle per marker covers an absent or short extraInfos list.
                Bundle extraInfo = new Bundle();
                if (extraInfos != null && extraInfos.size() > i) {
                    extraInfo = extraInfos.get(i);
                }
                CMapMarkerBean serviceBean = serviceBeans.get(i);
                CtripMapMarkerModel markerModel = serviceBean.getMarkerModel();
                CtripMapMarkerModel bubbleModel = serviceBean.getBubbleModel();
                CMapMarkerCallback markerCallback = serviceBean.getMarkerCallback();
                CMapMarkerCallback bubbleCallback = serviceBean.getBubbleCallback();
                if (markerModel == null) {
                    return null;
                }
                // Only the Baidu branch applies the bean's add-animation flag; the Google branch
                // leaves it out.
                CBaiduMarker marker = new CBaiduMarker.MarkerBuilder()
                        .setMapMarkerModel(markerModel)
                        .setExtraInfo(extraInfo)
                        .setBindedMapView((CBaiduMapView) mMapView)
                        .addWithAnimation(serviceBean.isAddWithAnimation())
                        .setMarkerCallback(new CMapMarkerCallback<CBaiduMarker>() {
                            @Override
                            public void onMarkerClick(CBaiduMarker marker) {
                                if (markerCallback != null) {
                                    markerCallback.onMarkerClick(marker);
                                }
                            }

                            @Override
                            public void onMarkerDrag(CBaiduMarker marker) {
                                if (markerCallback != null) {
                                    markerCallback.onMarkerDrag(marker);
                                }
                            }

                            @Override
                            public void onMarkerDragEnd(CBaiduMarker marker) {
                                if (markerCallback != null) {
                                    markerCallback.onMarkerDragEnd(marker);
                                }
                            }

                            @Override
                            public void onMarkerDragStart(CBaiduMarker marker) {
                                if (markerCallback != null) {
                                    markerCallback.onMarkerDragStart(marker);
                                }
                            }
                        }).build();
                if (bubbleModel != null) {
                    CBaiduMarker bubble = new CBaiduMarker.MarkerBuilder()
                            .setMapMarkerModel(bubbleModel)
                            .setBindedMapView((CBaiduMapView) mMapView)
                            .setMarkerCallback(new CMapMarkerCallback<CBaiduMarker>() {
                                @Override
                                public void onMarkerClick(CBaiduMarker marker) {
                                    if (bubbleCallback != null) {
                                        bubbleCallback.onMarkerClick(marker);
                                    }
                                }

                                @Override
                                public void onMarkerDrag(CBaiduMarker marker) {
                                    if (bubbleCallback != null) {
                                        bubbleCallback.onMarkerDrag(marker);
                                    }
                                }

                                @Override
                                public void onMarkerDragEnd(CBaiduMarker marker) {
                                    if (bubbleCallback != null) {
                                        bubbleCallback.onMarkerDragEnd(marker);
                                    }
                                }

                                @Override
                                public void onMarkerDragStart(CBaiduMarker marker) {
                                    if (bubbleCallback != null) {
                                        bubbleCallback.onMarkerDragStart(marker);
                                    }
                                }
                            })
                            .build();
                    bubble.isBubble = true;
                    // hideOthers is set on the bubble, not the marker, so it is applied only for
                    // beans that have a bubble model.
                    bubble.hideOthers = hideOthers;
                    marker.setBubble(bubble);
                }
                // Display flags are copied from the bean whether or not it has a bubble.
                marker.needShowBubbleImmediately = serviceBean.isNeedShowBubbleImmediately();
                marker.disableResetBubbleWhileMarkerUpdate = serviceBean.isDisableResetBubbleWhileMarkerUpdate();
                // Markers are collected here but not added; the caller passes the list to one of
                // the map's add methods.
                markers.add(marker);
            }
            return markers;
        } else if (mMapView instanceof CGoogleMapView) {
            // Mirrors the Baidu branch with Google types, except for the add-animation flag.
            List<CMapMarker> markers = new ArrayList<>(serviceBeans.size());
            for (int i = 0; i < serviceBeans.size(); i++) {
                Bundle extraInfo = new Bundle();
                if (extraInfos != null && extraInfos.size() > i) {
                    extraInfo = extraInfos.get(i);
                }
                CMapMarkerBean serviceBean = serviceBeans.get(i);
                CtripMapMarkerModel markerModel = serviceBean.getMarkerModel();
                CtripMapMarkerModel bubbleModel = serviceBean.getBubbleModel();
                CMapMarkerCallback markerCallback = serviceBean.getMarkerCallback();
                CMapMarkerCallback bubbleCallback = serviceBean.getBubbleCallback();
                if (markerModel == null) {
                    return null;
                }
                CGoogleMarker marker = new CGoogleMarker.MarkerBuilder()
                        .setMapMarkerModel(markerModel)
                        .setExtraInfo(extraInfo)
                        .setBindedMapView((CGoogleMapView) mMapView)
                        .setMarkerCallback(
                                new CMapMarkerCallback<CGoogleMarker>() {
                                    @Override
                                    public void onMarkerClick(CGoogleMarker marker) {
                                        if (markerCallback != null) {
                                            markerCallback.onMarkerClick(marker);
                                        }
                                    }

                                    @Override
                                    public void onMarkerDrag(CGoogleMarker marker) {
                                        if (markerCallback != null) {
                                            markerCallback.onMarkerDrag(marker);
                                        }
                                    }

                                    @Override
                                    public void onMarkerDragEnd(CGoogleMarker marker) {
                                        if (markerCallback != null) {
                                            markerCallback.onMarkerDragEnd(marker);
                                        }
                                    }

                                    @Override
                                    public void onMarkerDragStart(CGoogleMarker marker) {
                                        if (markerCallback != null) {
                                            markerCallback.onMarkerDragStart(marker);
                                        }
                                    }
                                }).build();
                if (bubbleModel != null) {
                    CGoogleMarker bubble = new CGoogleMarker.MarkerBuilder()
                            .setMapMarkerModel(bubbleModel)
                            .setBindedMapView((CGoogleMapView) mMapView)
                            .setMarkerCallback(
                                    new CMapMarkerCallback<CGoogleMarker>() {
                                        @Override
                                        public void onMarkerClick(CGoogleMarker marker) {
                                            if (bubbleCallback != null) {
                                                bubbleCallback.onMarkerClick(marker);
                                            }
                                        }

                                        @Override
                                        public void onMarkerDrag(CGoogleMarker marker) {
                                            if (bubbleCallback != null) {
                                                bubbleCallback.onMarkerDrag(marker);
                                            }
                                        }

                                        @Override
                                        public void onMarkerDragEnd(CGoogleMarker marker) {
                                            if (bubbleCallback != null) {
                                                bubbleCallback.onMarkerDragEnd(marker);
                                            }
                                        }

                                        @Override
                                        public void onMarkerDragStart(CGoogleMarker marker) {
                                            if (bubbleCallback != null) {
                                                bubbleCallback.onMarkerDragStart(marker);
                                            }
                                        }
                                    }).build();
                    bubble.isBubble = true;
                    bubble.hideOthers = hideOthers;
                    marker.setBubble(bubble);
                }
                marker.needShowBubbleImmediately = serviceBean.isNeedShowBubbleImmediately();
                marker.disableResetBubbleWhileMarkerUpdate = serviceBean.isDisableResetBubbleWhileMarkerUpdate();
                markers.add(marker);
            }
            return markers;
        }

        return null;
    }

    /**
     * Baidu only: builds markers as generateMarkersFromMarkerBeans does, but without extra info,
     * and hands them to the Baidu clustering. A null or empty list does nothing. A bean with a
     * null marker model returns before anything is handed over, so none of the list is added. On
     * Google nothing happens.
     */
    public void addClusterItems(List<CMapMarkerBean> beanList, boolean hideOthers) {
        if (beanList == null || beanList.isEmpty()) return;
        if (mMapView instanceof CBaiduMapView) {
            List<CMapMarker> markers = new ArrayList<>(beanList.size());
            for (CMapMarkerBean serviceBean : beanList) {
                CtripMapMarkerModel markerModel = serviceBean.getMarkerModel();
                CtripMapMarkerModel bubbleModel = serviceBean.getBubbleModel();
                CMapMarkerCallback markerCallback = serviceBean.getMarkerCallback();
                CMapMarkerCallback bubbleCallback = serviceBean.getBubbleCallback();
                if (markerModel == null) {
                    return;
                }
                CBaiduMarker marker = new CBaiduMarker.MarkerBuilder()
                        .setMapMarkerModel(markerModel)
                        .setBindedMapView((CBaiduMapView) mMapView)
                        .addWithAnimation(serviceBean.isAddWithAnimation())
                        .setMarkerCallback(new CMapMarkerCallback<CBaiduMarker>() {
                            @Override
                            public void onMarkerClick(CBaiduMarker marker) {
                                if (markerCallback != null) {
                                    markerCallback.onMarkerClick(marker);
                                }
                            }

                            @Override
                            public void onMarkerDrag(CBaiduMarker marker) {
                                if (markerCallback != null) {
                                    markerCallback.onMarkerDrag(marker);
                                }
                            }

                            @Override
                            public void onMarkerDragEnd(CBaiduMarker marker) {
                                if (markerCallback != null) {
                                    markerCallback.onMarkerDragEnd(marker);
                                }
                            }

                            @Override
                            public void onMarkerDragStart(CBaiduMarker marker) {
                                if (markerCallback != null) {
                                    markerCallback.onMarkerDragStart(marker);
                                }
                            }
                        }).build();
                if (bubbleModel != null) {
                    CBaiduMarker bubble = new CBaiduMarker.MarkerBuilder()
                            .setMapMarkerModel(bubbleModel)
                            .setBindedMapView((CBaiduMapView) mMapView)
                            .setMarkerCallback(new CMapMarkerCallback<CBaiduMarker>() {

                                @Override
                                public void onMarkerClick(CBaiduMarker marker) {
                                    if (bubbleCallback != null) {
                                        bubbleCallback.onMarkerClick(marker);
                                    }
                                }

                                @Override
                                public void onMarkerDrag(CBaiduMarker marker) {
                                    if (bubbleCallback != null) {
                                        bubbleCallback.onMarkerDrag(marker);
                                    }
                                }

                                @Override
                                public void onMarkerDragEnd(CBaiduMarker marker) {
                                    if (bubbleCallback != null) {
                                        bubbleCallback.onMarkerDragEnd(marker);
                                    }
                                }

                                @Override
                                public void onMarkerDragStart(CBaiduMarker marker) {
                                    if (bubbleCallback != null) {
                                        bubbleCallback.onMarkerDragStart(marker);
                                    }
                                }
                            })
                            .build();
                    bubble.isBubble = true;
                    bubble.hideOthers = hideOthers;
                    marker.setBubble(bubble);
                }
                marker.needShowBubbleImmediately = serviceBean.isNeedShowBubbleImmediately();
                marker.disableResetBubbleWhileMarkerUpdate = serviceBean.isDisableResetBubbleWhileMarkerUpdate();
                markers.add(marker);
            }
            ((CBaiduMapView) mMapView).addClusterItems(markers);
        }
    }

    /**
     * checkIfMarkerMatchedMap filters out null markers and markers built for the other map type,
     * such as a Google marker after a switch to Baidu.
     */
    public void showBubble(CMapMarker marker) {
        if (checkIfMarkerMatchedMap(marker)) {
            marker.showBubble();
        }
    }

    /**
     * Reapplies the marker's own params model. Google reads the mParamsModel field and Baidu the
     * getParamsModel() getter; a marker whose type does not match the map is left unchanged.
     */
    public void updateMarker(CMapMarker marker) {
        if (marker == null) {
            return;
        }
        if (mMapView instanceof CGoogleMapView && marker instanceof CGoogleMarker) {
            ((CGoogleMarker) marker).update(marker.mParamsModel);
        } else if (mMapView instanceof CBaiduMapView && marker instanceof CBaiduMarker) {
            ((CBaiduMarker) marker).update(marker.getParamsModel());
        }
    }

    public void showBubble(CMapMarker marker, boolean showBubble) {
        if (checkIfMarkerMatchedMap(marker)) {
            marker.showBubble(showBubble);
        }
    }

    public CMapMarker showBubble(CMapMarker marker, CtripMapMarkerModel bubbleModel) {
        return showBubble(marker, bubbleModel, null);
    }

    /**
     * The marker's model is first converted in place to the current map's coordinate system, and
     * the bubble is pinned to that coordinate. On Google the marker is removed and a new marker
     * carrying the bubble is added and returned, so callers must keep the returned instance. On
     * Baidu the bubble is attached to the same marker, which is returned.
     */
    public CMapMarker showBubble(CMapMarker marker, CtripMapMarkerModel bubbleModel, Bundle extraInfo) {
        if (marker == null) {
            return null;
        }
        GeoUtils.convertGeoTypeForModel(mMapView, marker.mParamsModel);
        if (bubbleModel != null) {
            bubbleModel.mCoordinate = marker.mParamsModel.mCoordinate;
        }
        if (mMapView != null) {
            if (mMapView instanceof CGoogleMapView) {
                // The old marker is removed before its replacement is added; extraInfo is not used
                // on this branch.
                removeMarker(marker);
                CMapMarker markerWithBubble = addMarkerWithBubble(marker.mParamsModel, bubbleModel);
                markerWithBubble.showBubble();
                return markerWithBubble;
            } else if (mMapView instanceof CBaiduMapView && marker instanceof CBaiduMarker) {
                // Requires a Baidu marker, so a Google marker on a Baidu map falls through to
                // null. The bubble is built with buildV2 and has no callbacks.
                CBaiduMarker bubble = new CBaiduMarker.MarkerBuilder()
                        .setBindedMapView((CBaiduMapView) mMapView)
                        .setMapMarkerModel(bubbleModel)
                        .setExtraInfo(extraInfo)
                        .buildV2();
                bubble.isBubble = true;
                ((CBaiduMarker) marker).showBubbleForCRNMap(bubble);
                return marker;
            }
        }
        return null;
    }

    /**
     * Add with no callbacks or extra info. markerModel's coordinate is converted in place for the
     * current map before it is copied to the bubble, so both end up in the same system. Google
     * uses build() and Baidu buildV2(). A null model, no map, or an unknown type returns null.
     */
    public CMapMarker addMarkerWithBubble(CtripMapMarkerModel markerModel, CtripMapMarkerModel bubbleModel) {
        if (markerModel == null) return null;
        GeoUtils.convertGeoTypeForModel(mMapView, markerModel);
        if (bubbleModel != null) {
            bubbleModel.mCoordinate = markerModel.mCoordinate;
        }
        if (mMapView != null) {
            if (mMapView instanceof CGoogleMapView) {
                CGoogleMarker marker = new CGoogleMarker.MarkerBuilder()
                        .setBindedMapView((CGoogleMapView) mMapView)
                        .setMapMarkerModel(markerModel)
                        .build();
                if (bubbleModel != null) {
                    bubbleModel.mCoordinate = markerModel.mCoordinate;
                    CGoogleMarker bubble = new CGoogleMarker.MarkerBuilder()
                            .setBindedMapView((CGoogleMapView) mMapView)
                            .setMapMarkerModel(bubbleModel)
                            .build();
                    // Here the bubble is attached before its isBubble flag is set; both happen
                    // before add().
                    marker.setBubble(bubble);
                    bubble.isBubble = true;
                }
                marker.add();
                return marker;
            } else if (mMapView instanceof CBaiduMapView) {
                CBaiduMapView baiduMapView = (CBaiduMapView) mMapView;
                CBaiduMarker marker = new CBaiduMarker.MarkerBuilder()
                        .setBindedMapView(baiduMapView)
                        .setMapMarkerModel(markerModel)
                        .buildV2();
                if (bubbleModel != null) {
                    CBaiduMarker bubble = new CBaiduMarker.MarkerBuilder()
                            .setBindedMapView(baiduMapView)
                            .setMapMarkerModel(bubbleModel)
                            .buildV2();
                    marker.setBubble(bubble);
                    bubble.isBubble = true;
                }
                marker.add();
                return marker;
            }
        }
        return null;
    }

    /**
     * Calls hideBubble on the marker, while hideBubble below calls hideBubbleV2; both act only
     * when the marker type matches the map.
     */
    public void hideAllBubble(CMapMarker marker) {
        if (checkIfMarkerMatchedMap(marker)) {
            marker.hideBubble();
        }
    }

    public void hideBubble(CMapMarker marker) {
        if (checkIfMarkerMatchedMap(marker)) {
            marker.hideBubbleV2();
        }
    }

    /**
     * Type-checked like the other marker helpers; null or mismatched markers are ignored, as they
     * are by setToTop.
     */
    public void updateSelectedStatus(CMapMarker marker, boolean isSelected) {
        if (checkIfMarkerMatchedMap(marker)) {
            marker.updateSelectedStatus(isSelected);
        }
    }

    public void setToTop(CMapMarker marker) {
        if (checkIfMarkerMatchedMap(marker)) {
            marker.setToTop();
        }
    }

    // Location
    public void showCurrentLocation() {
        // Chooses the platform's location call by the map's concrete type; nothing happens without
        // a location helper or a map.
        if (mMapLocation != null) {
            if (mMapView != null) {
                if (mMapView instanceof CBaiduMapView) {
                    mMapLocation.showCurrentLocationMarkOnBaiduMap();
                } else if (mMapView instanceof CGoogleMapView) {
                    mMapLocation.showCurrentLocationMarkOnGoogleMap();
                }
            }
        }
    }

    public void showCurrentLocation(boolean forceFresh) {
        if (mMapLocation != null) {
            if (mMapView != null) {
                if (mMapView instanceof CBaiduMapView) {
                    mMapLocation.showCurrentLocationMarkOnBaiduMap(forceFresh);
                } else if (mMapView instanceof CGoogleMapView) {
                    mMapLocation.showCurrentLocationMarkOnGoogleMap(forceFresh);
                }
            }
        }
    }

    public void showCurrentLocation(CMapLocation.OnLocationMarkerShowedListener listener) {
        if (mMapLocation != null) {
            // No separate null check on mMapView is needed here, since instanceof is false for
            // null.
            if (mMapView instanceof CBaiduMapView) {
                mMapLocation.showCurrentLocationMarkOnBaiduMap(listener);
            } else if (mMapView instanceof CGoogleMapView) {
                mMapLocation.showCurrentLocationMarkOnGoogleMap(listener);
            }
        }
    }

    public void showCurrentLocation(boolean forceFresh, CMapLocation.OnLocationMarkerShowedListener listener) {
        if (mMapLocation != null) {
            if (mMapView instanceof CBaiduMapView) {
                mMapLocation.showCurrentLocationMarkOnBaiduMap(forceFresh, listener);
            } else if (mMapView instanceof CGoogleMapView) {
                mMapLocation.showCurrentLocationMarkOnGoogleMap(forceFresh, listener);
            }
        }
    }

    /**
     * Padding is applied only on Baidu; on Google this does nothing.
     */
    public void showCurrentLocationWithPadding(Map<String, Integer> padding) {
        if (mMapLocation != null) {
            if (mMapView != null) {
                if (mMapView instanceof CBaiduMapView) {
                    mMapLocation.showCurrentLocationMarkOnBaiduMapWithPadding(padding);
                }
            }
        }
    }

    /**
     * Continuous location is supported only on Baidu; both overloads do nothing on Google.
     */
    public void showCurrentContinuousLocation() {
        if (mMapLocation != null) {
            if (mMapView != null) {
                if (mMapView instanceof CBaiduMapView) {
                    mMapLocation.showCurrentContinuousLocationOnBaiduMap();
                }
            }
        }
    }

    public void showCurrentContinuousLocation(boolean forceFresh) {
        if (mMapLocation != null) {
            if (mMapView != null) {
                if (mMapView instanceof CBaiduMapView) {
                    mMapLocation.showCurrentContinuousLocationOnBaiduMap(forceFresh);
                }
            }
        }
    }

    /**
     * Stops the Baidu continuous updates; a no-op on Google.
     */
    public void stopContinuousLocation() {
        if (mMapLocation != null) {
            if (mMapView != null) {
                if (mMapView instanceof CBaiduMapView) {
                    mMapLocation.stopContinuousLocationOnBaiduMap();
                }
            }
        }
    }

    @Override
    public void disableInfoWindow() {
        if (mMapView != null) {
            mMapView.disableInfoWindow();
        }
    }

    @Override
    public void hideAllBubbles() {
        if (mMapView != null) {
            mMapView.hideAllBubbles();
        }
    }

    /**
     * True only when both exist and the pair is Baidu with Baidu or Google with Google. && binds
     * tighter than ||, so each pair is tested as a unit.
     */
    private boolean checkIfMarkerMatchedMap(CMapMarker marker) {
        return mMapView != null && marker != null &&
                (mMapView instanceof CBaiduMapView && marker instanceof CBaiduMarker ||
                        mMapView instanceof CGoogleMapView && marker instanceof CGoogleMarker);
    }

    @Override
    public void removeMarker(CMapMarker marker) {
        // Forwarded without the type check that the bubble helpers use.
        if (mMapView != null) {
            mMapView.removeMarker(marker);
        }
    }

    @Override
    public void removeMarkers(List<CMapMarker> listMarker, OnMarkersHandleListener listener) {
        if (mMapView != null) {
            mMapView.removeMarkers(listMarker, listener);
        }
    }

    @Override
    public void clearMarker() {
        // Clears through the current map only; marker objects held by callers are not touched
        // here.
        if (mMapView != null) {
            mMapView.clearMarker();
        }
    }

    @Override
    public void clearRouter() {
        if (mMapView != null) {
            mMapView.clearRouter();
        }
    }

    @Override
    public void zoomToSpan(CtripMapLatLng latLng1, CtripMapLatLng latLng2) {
        if (mMapView != null) {
            mMapView.zoomToSpan(latLng1, latLng2);
        }
    }

    @Override
    public void zoomToSpanWithPadding(CtripMapLatLng latLng1, CtripMapLatLng latLng2, Map<String, Integer> padding, boolean animate) {
        // Only this two-point overload is recorded; the list overload below is forwarded without
        // being stored.
        mSwitchMapReBinder.mZoomToSpanWithPaddingModel = new CtripUnitedSwitchMapReBinder.ZoomToSpanWithPaddingModel(latLng1, latLng2, padding, animate);
        if (mMapView != null) {
            mMapView.zoomToSpanWithPadding(latLng1, latLng2, padding, animate);
        }
    }

    @Override
    public void zoomToSpanWithPadding(List<CtripMapLatLng> latLngList, Map<String, Integer> padding, boolean animate) {
        if (mMapView != null) {
            mMapView.zoomToSpanWithPadding(latLngList, padding, animate);
        }
    }

    /**
     * Goes straight to the location helper, with no map-type check.
     */
    public void showUserLocationDirection(boolean isUsedForShowTip) {
        if (mMapLocation != null) {
            mMapLocation.enableLocationDirection(isUsedForShowTip);
        }
    }

    @Override
    public void setMapCenter(CtripMapLatLng latLng) {
        mSwitchMapReBinder.mMapCenter = latLng;
        if (mMapView != null) {
            mMapView.setMapCenter(latLng);
        }
    }

    @Override
    public void setMapCenterWithZoomLevel(CtripMapLatLng latLng, double zoomLevel, boolean animate) {
        // Center, zoom and animate flag are stored together, so a later call replaces all three.
        mSwitchMapReBinder.mMapCenterWithZoomLevelModel = new CtripUnitedSwitchMapReBinder.MapCenterWithZoomLevelModel(latLng, zoomLevel, animate);
        if (mMapView != null) {
            mMapView.setMapCenterWithZoomLevel(latLng, zoomLevel, animate);
        }
    }

    @Override
    public void searchRoute(CtripMapRouterModel routerModel) {
        if (mMapView != null) {
            mMapView.searchRoute(routerModel);
        }
    }

    // Router
    @Override
    public void searchRoute(CtripMapRouterModel routerModel, CMapRouterCallback<BaseRouter> callback) {
        if (mMapView != null) {
            mMapView.searchRoute(routerModel, callback);
        }
    }

    @Override
    public BaseRouter buildRouter(CtripMapRouterModel routerModel, Bundle routerExtraInfo, CMapRouterCallback<BaseRouter> callback) {
        // Null when no map exists.
        return mMapView == null ? null : mMapView.buildRouter(routerModel, routerExtraInfo, callback);
    }

    @Override
    public void drawPolyline(List<CtripMapLatLng> latLngs, int width, int color, boolean roundCap, boolean showPointAsArrows) {
        if (mMapView != null) {
            mMapView.drawPolyline(latLngs, width, color, roundCap, showPointAsArrows);
        }
    }

    @Override
    public void drawPolygon(List<CtripMapLatLng> latLngs, int outLineColor, int inLineColor, int width, boolean showLineScreenArrows) {
        if (mMapView != null) {
            mMapView.drawPolygon(latLngs, outLineColor, inLineColor, width, showLineScreenArrows);
        }
    }

    @Override
    public void drawArcLine(CtripMapLatLng startPoint, CtripMapLatLng endPoint, int width, int color, boolean roundCap, boolean showLineScreenArrows) {
        if (mMapView != null) {
            mMapView.drawArcLine(startPoint, endPoint, width, color, roundCap, showLineScreenArrows);
        }
    }

    @Override
    public void clearAllPolyLineForProxyView() {
        if (mMapView != null) {
            mMapView.clearAllPolyLineForProxyView();
        }
    }

    @Override
    public void drawPolygonWithId(String markId, List<CtripMapLatLng> latlngs, int outLineColor, int inLineColor, int width, boolean showLineScreenArrow) {
        if (mMapView != null) {
            mMapView.drawPolygonWithId(markId, latlngs, outLineColor, inLineColor, width, showLineScreenArrow);
        }
    }

    @Override
    public void clearPolygons() {
        if (mMapView != null) {
            mMapView.clearPolygons();
        }
    }

    @Override
    public void clearPolygonById(String markId) {
        if (mMapView != null) {
            mMapView.clearPolygonById(markId);
        }
    }

    @Override
    public void drawPolylinesWithIdentifyAndDisplayPriority(List<Line> polylines, boolean dynamicHide) {
        if (mMapView != null) {
            mMapView.drawPolylinesWithIdentifyAndDisplayPriority(polylines, dynamicHide);
        }
    }

    @Override
    public void removeLineByIdentify(String markIdentify) {
        if (mMapView != null) {
            mMapView.removeLineByIdentify(markIdentify);
        }
    }

    @Override
    public void drawCircle(String markId, CtripMapLatLng latLng, int radius,
                           int outLineColor, int inLineColor, int width, Map extInfo) {
        if (mMapView != null) {
            mMapView.drawCircle(markId, latLng, radius, outLineColor, inLineColor, width, extInfo);
        }
    }

    @Override
    public void clearCircle(String markId) {
        if (mMapView != null) {
            mMapView.clearCircle(markId);
        }
    }

    @Override
    public void calculatePathInfo(CtripMapRouterModel routerModel, RouterSearchCallback callback) {
        if (mMapView != null) {
            mMapView.calculatePathInfo(routerModel, callback);
        }
    }

    @Override
    public void getMidLatlng(CtripMapLatLng startPoint, CtripMapLatLng endPoint, OnMidLatlngResultListener listener) {
        if (mMapView != null) {
            mMapView.getMidLatlng(startPoint, endPoint, listener);
        }
    }

    @Override
    public void getMidLatlngs(List<CtripMapLatLng[]> startAndEndPointList, OnMidLatlngsResultListener listener) {
        if (mMapView != null) {
            mMapView.getMidLatlngs(startAndEndPointList, listener);
        }
    }

    /**
     * The synchronous form exists only for Baidu and returns null on Google or with no map; the
     * listener form above is forwarded for either type.
     */
    public CtripMapLatLng getMidLatlng(CtripMapLatLng startPoint, CtripMapLatLng endPoint) {
        if (mMapView instanceof CBaiduMapView) {
            return ((CBaiduMapView) mMapView).getMidLatlng(startPoint, endPoint);
        }
        return null;
    }


    @Override
    public void enableMapCustomStyle(boolean isMapCustomStyleEnable) {
        // Records the requested flag, but isMapCustomStyleEnable asks the map rather than this
        // record and returns false with no map.
        mSwitchMapReBinder.mEnableMapCustomStyle = isMapCustomStyleEnable;
        if (mMapView != null) {
            mMapView.enableMapCustomStyle(isMapCustomStyleEnable);
        }
    }

    @Override
    public boolean isMapCustomStyleEnable() {
        return mMapView != null && mMapView.isMapCustomStyleEnable();
    }

    /**
     * The style file applies only to Baidu and is neither stored nor sent again after a switch.
     */
    public void setCustomMapStyleFile(Context context, String customMapStylePath) {
        if (mMapView != null && mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).setCustomMapStyleFileV2(context, customMapStylePath);
        }
    }

    /**
     * The id is stored before the type check, so an id set while Google is showing is applied if
     * the view later falls back to Baidu. The Baidu call is static and takes only the id.
     */
    public void setCustomMapStyleId(String customMapStyleId) {
        mCustomMapStyleId = customMapStyleId;
        if (mMapView != null && mMapView instanceof CBaiduMapView) {
            CBaiduMapView.setMapCustomStyleId(customMapStyleId);
        }
    }

    @Override
    public void isPointInScreen(CtripMapLatLng latLng, OnPointInScreenResultListener listener) {
        if (mMapView != null) {
            mMapView.isPointInScreen(latLng, listener);
        }
    }

    @Override
    public void isPointsInScreen(List<CtripMapLatLng> latLngs, OnPointsInScreenResultListener listener) {
        if (mMapView != null) {
            mMapView.isPointsInScreen(latLngs, listener);
        }
    }

    /**
     * The synchronous check is Baidu only; Google or no map gives false.
     */
    public boolean isPointInScreen(CtripMapLatLng latLng) {
        if (mMapView != null && mMapView instanceof CBaiduMapView) {
            return ((CBaiduMapView) mMapView).isPointInScreen(latLng);
        }
        return false;
    }

    @Override
    public void getMapRect(MapRectResultListener listener) {
        if (mMapView != null) {
            mMapView.getMapRect(listener);
        }
    }

    @Override
    @Deprecated
    public LatLngBounds getMapVisibleBounds() {
        // Returns the Baidu SDK bounds type whichever map is shown; null with no map.
        if (mMapView != null) {
            return mMapView.getMapVisibleBounds();
        }
        return null;
    }

    @Override
    public CtripMapLatLng getBoundsCenter(List<CtripMapLatLng> latLngs) {
        if (mMapView != null) {
            return mMapView.getBoundsCenter(latLngs);
        }
        return null;
    }

    @Override
    public void convertPointToLatLng(Point clickPoint, OnMapPointConvertedToCoordinateListener listener) {
        if (mMapView != null) {
            mMapView.convertPointToLatLng(clickPoint, listener);
        }
    }

    @Override
    public void convertPointsToLatLngs(List<Point> clickPoints, OnMapPointsConvertedToCoordinatesListener listener) {
        if (mMapView != null) {
            mMapView.convertPointsToLatLngs(clickPoints, listener);
        }
    }

    @Deprecated
    public void convertPointsToLatLngsV2(List<Point> clickPoints, OnMapPointConvertedToCoordinateListener listener) {
        // Adapts the list listener to the single-point listener by passing the whole converted
        // list to its onResult; a null listener drops the result.
        convertPointsToLatLngs(clickPoints, new OnMapPointsConvertedToCoordinatesListener() {
            @Override
            public void onResult(List<CtripMapLatLng> latLngs) {
                if (listener != null) {
                    listener.onResult(latLngs);
                }
            }
        });
    }

    /**
     * Not stored in the rebinder because the load adapters read this field when they fire, on
     * either map.
     */
    public void setMapLoadedCallbackListener(OnMapLoadedCallback callbackListener) {
        mMapLoadedCallback = callbackListener;
    }

    /**
     * Stored only in a field that both click adapters read on each click; the Baidu adapter tags
     * coordinates as BD09 first.
     */
    public void setOnMapClickListener(OnMapTouchListener listener) {
        mOnMapTouchListener = listener;
    }

    @Override
    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mSwitchMapReBinder.mOnMapStatusChangeListener = listener;
        if (mMapView != null) {
            mMapView.setOnMapStatusChangeListener(listener);
        }
    }

    @Override
    public void setMapTouchable(boolean isTouchable) {
        mSwitchMapReBinder.mMapTouchable = isTouchable;
        if (mMapView != null) {
            mMapView.setMapTouchable(isTouchable);
        }
    }

    @Override
    public void isPolygonContainsPointV2(List<android.graphics.Point> polygon, CtripMapLatLng point, OnPolygonContainsPointResult listener) {
        if (mMapView != null) {
            mMapView.isPolygonContainsPointV2(polygon, point, listener);
        }
    }

    @Override
    public CtripMapLatLng getCenterFromRegion(List<android.graphics.Point> polygon) {
        if (mMapView != null) {
            return mMapView.getCenterFromRegion(polygon);
        }
        return null;
    }

    @Override
    public void setLogoPosition(CMapLogoPosition position) {
        mSwitchMapReBinder.mCMapLogoPosition = position;
        if (mMapView != null) {
            mMapView.setLogoPosition(position);
        }
    }

    @Override
    public void setProductName(String productName) {
        mSwitchMapReBinder.mProductName = productName;
        if (mMapView != null) {
            mMapView.setProductName(productName);
        }
    }

    @Override
    public void convertCoordinate(CtripMapLatLng latLng, OnConvertCoordinateCallback callback) {
        if (mMapView != null) {
            mMapView.convertCoordinate(latLng, callback);
        }
    }

    @Override
    public void convertCoordinates(List<CtripMapLatLng> latLngs, OnConvertCoordinatesCallback callback) {
        if (mMapView != null) {
            mMapView.convertCoordinates(latLngs, callback);
        }
    }

    @Override
    public void moveMarker(CMapMarker marker, List<CtripMapLatLng> arrayPoints, List<Integer> arrayFlags, int duration, MarkerAnimationExecuteListener motionListener) {
        if (mMapView != null) {
            // Forwarded without checking that the marker type matches the map.
            mMapView.moveMarker(marker, arrayPoints, arrayFlags, duration, motionListener);
        }
    }

    /**
     * Indoor map features exist only on Baidu; on Google this and switchIndoorMapFloor do nothing
     * and their listeners are not called.
     */
    public void targetToIndoorMapRegion(CtripMapLatLng latLng, boolean animate, OnIndoorMapInfoObtainedListener indoorMapInfoObtainedListener) {
        if (mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).targetToIndoorMapRegion(latLng, animate, indoorMapInfoObtainedListener);
        }
    }

    public void switchIndoorMapFloor(String floor, OnIndoorMapFloorSwitchListener indoorMapFloorSwitchListener) {
        if (mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).switchIndoorMapFloor(floor, indoorMapFloorSwitchListener);
        }
    }

    @Override
    public void enableMapScaleControl(boolean isVisible) {
        mSwitchMapReBinder.mEnableMapScaleControl = isVisible;
        if (mMapView != null) {
            mMapView.enableMapScaleControl(isVisible);
        }
    }

    @Override
    public void setupScaleControlPoint(android.graphics.Point point) {
        // The point is stored by reference, as are the other recorded objects.
        mSwitchMapReBinder.mScaleControlPoint = point;
        if (mMapView != null) {
            mMapView.setupScaleControlPoint(point);
        }
    }

    @Override
    public Size getScaleControlViewSize() {
        if (mMapView != null) {
            return mMapView.getScaleControlViewSize();
        }
        return null;
    }

    /**
     * Takes markers that are already built, such as those from generateMarkersFromMarkerBeans, and
     * lets the current map add them, reporting through listener.
     */
    @Override
    public void addMarkersWithBubbles(List<CMapMarker> markers, OnMarkersHandleListener listener) {
        if (mMapView != null) {
            mMapView.addMarkersWithBubbles(markers, listener);
        }
    }

    /* ************************* CTrip Util interfaces ************************* */

    public int getMapLevel() {
        // Returns -1 for Google or no map, since only Baidu exposes a level here.
        if (mMapView != null && mMapView instanceof CBaiduMapView) {
            return ((CBaiduMapView) mMapView).getMapLevel();
        }
        return -1;
    }

    @Override
    public void setOnCMapLongClickListener(OnCMapLongClickListener onCMapLongClickListener) {
        mSwitchMapReBinder.mOnCMapLongClickListener = onCMapLongClickListener;
        if (mMapView != null) {
            mMapView.setOnCMapLongClickListener(onCMapLongClickListener);
        }
    }

    /**
     * 马克点击事件
     *
     * @param onCMakerClickAndCancelSingleMarkClickListener
     */
    @Override
    @Deprecated
    public void setOnCMakerClickAndCancelSingleMarkClickListener(
            OnCMakerClickAndCancelSingleMarkClickListener onCMakerClickAndCancelSingleMarkClickListener) {
        mSwitchMapReBinder.mOnCMakerClickAndCancelSingleMarkClickListener = onCMakerClickAndCancelSingleMarkClickListener;
        if (mMapView != null) {
            mMapView.setOnCMakerClickAndCancelSingleMarkClickListener(onCMakerClickAndCancelSingleMarkClickListener);
        }
    }


    /**
     * Derived from the concrete child rather than stored, so it reflects a fallback switch; null
     * before any map exists.
     */
    public MapType getMapType() {
        if (mMapView instanceof CBaiduMapView) {
            return MapType.BAIDU;
        }
        if (mMapView instanceof CGoogleMapView) {
            return MapType.GOOGLE;
        }
        return null;
    }

}

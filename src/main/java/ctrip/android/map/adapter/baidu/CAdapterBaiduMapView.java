/*
 * Hosts a Baidu map inside an Android FrameLayout and exposes it through the adapter map
 * interfaces. The constructor initializes the SDK and creates either a TextureMapView or a
 * MapView, as the init props choose. It then registers this object for the Baidu map's load,
 * click, render and status-change callbacks and builds the managers for status updates, styles,
 * overlays and markers. Camera and scale-control calls made before the map has loaded are queued
 * and run from onMapLoaded; after that they run at once. Baidu callbacks are converted into
 * adapter models and passed to the caller's listeners, and load, render and route-search timings
 * are logged along the way.
 */
package ctrip.android.map.adapter.baidu;

import android.content.Context;
import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;

import ctrip.android.map.adapter.ICAdapterMap;
import ctrip.android.map.adapter.ICAdapterMapInternal;
import ctrip.android.map.adapter.baidu.managers.CAdapterBaiduMapLocationManager;
import ctrip.android.map.adapter.baidu.managers.CAdapterBaiduMapStatusUpdateManager;
import ctrip.android.map.adapter.baidu.managers.CAdapterBaiduMapStyleManager;
import ctrip.android.map.adapter.baidu.overlay.CAdapterBaiduMarkersManager;
import ctrip.android.map.adapter.baidu.overlay.CAdapterBaiduOverlaysManager;
import ctrip.android.map.adapter.baidu.service.CAdapterBaiduDistrictSearchService;
import ctrip.android.map.adapter.baidu.service.CAdapterBaiduRouteService;
import ctrip.android.map.adapter.externalapi.CAdapterMapLogApiProvider;
import ctrip.android.map.adapter.listener.OnAdapterMapClickListener;
import ctrip.android.map.adapter.listener.OnAdapterMapDidTileRenderedListener;
import ctrip.android.map.adapter.listener.OnAdapterMapDoubleClickListener;
import ctrip.android.map.adapter.listener.OnAdapterMapLongClickListener;
import ctrip.android.map.adapter.listener.OnAdapterMapPoiClickListener;
import ctrip.android.map.adapter.listener.OnAdapterMapReadyListener;
import ctrip.android.map.adapter.listener.OnAdapterMapStatusCallback;
import ctrip.android.map.adapter.listener.OnAdapterMapStatusChangeListener;
import ctrip.android.map.adapter.listener.OnCoordinatesToPixelsCallback;
import ctrip.android.map.adapter.listener.OnPixelsToCoordinatesCallback;
import ctrip.android.map.adapter.location.CAdapterMapLocationCallback;
import ctrip.android.map.adapter.location.CAdapterMapLocationOptions;
import ctrip.android.map.adapter.model.CAdapterMapBoundsAndPaddingOptions;
import ctrip.android.map.adapter.model.CAdapterMapCenterZoomOptions;
import ctrip.android.map.adapter.model.CAdapterMapClickPointModel;
import ctrip.android.map.adapter.model.CAdapterMapCoordinate;
import ctrip.android.map.adapter.model.CAdapterMapDidTileRenderedInfo;
import ctrip.android.map.adapter.model.CAdapterMapInitProps;
import ctrip.android.map.adapter.model.CAdapterMapLogStep;
import ctrip.android.map.adapter.model.CAdapterMapPointPixel;
import ctrip.android.map.adapter.model.CAdapterScaleControlOptions;
import ctrip.android.map.adapter.model.CMapStyleOptions;
import ctrip.android.map.adapter.model.CMarkerOptions;
import ctrip.android.map.adapter.model.COverlayOptions;
import ctrip.android.map.adapter.overlay.CMarker;
import ctrip.android.map.adapter.overlay.COverlay;
import ctrip.android.map.adapter.service.district.CAdapterSearchDistrictOptions;
import ctrip.android.map.adapter.service.district.OnAdapterMapDistrictSearchResultListener;
import ctrip.android.map.adapter.service.route.CAdapterRouteSearchCallbackInfo;
import ctrip.android.map.adapter.service.route.CAdapterRouteSearchOptions;
import ctrip.android.map.adapter.service.route.OnRouterSearchResultListener;
import ctrip.android.map.adapter.task.CAdapterMapWaitTask;
import ctrip.android.map.adapter.type.CAdapterMapType;
import ctrip.android.map.adapter.util.CAdapterMapLogUtil;
import ctrip.android.map.adapter.util.CAdapterMapUtil;
import ctrip.foundation.ProguardKeep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * At most one of mBaiduMapView and mTextureMapView is ever created and the other stays null, so
 * the lifecycle and scale-control methods call whichever one exists. Because this class implements
 * the Baidu listener interfaces, the map calls straight back into the methods below.
 */
@ProguardKeep
public class CAdapterBaiduMapView extends FrameLayout implements
		BaiduMap.OnMapClickListener,
		BaiduMap.OnMapDoubleClickListener,
		BaiduMap.OnMapLoadedCallback,
		BaiduMap.OnMapLongClickListener,
		BaiduMap.OnMapRenderCallback,
		BaiduMap.OnMapRenderValidDataListener,
		BaiduMap.OnMapStatusChangeListener,
		BaiduMap.OnMarkerClickListener,
		ICAdapterMap,
		ICAdapterMapInternal{
	private final CAdapterMapInitProps mInitProps;
	/**
	 * Stays null when view creation throws or getMap returns null. Code that uses the map checks
	 * for null first, either directly or through isMapValid; coordinatesToPixel instead catches
	 * the exception.
	 */
	private BaiduMap mBaiduMap;
	private MapView mBaiduMapView;
	private CAdapterBaiduMapLocationManager mBaiduMapLocationManager;
	private CAdapterBaiduMapLoadStatusMonitor mLoadStatusMonitor;
	/**
	 * Holds the tasks registered through registerWaitMapLoadedTask before the map has loaded;
	 * onMapLoaded calls execute on it.
	 */
	private final CAdapterBaiduWaitLoadedTaskExecutor mLoadTaskExecutor = new CAdapterBaiduWaitLoadedTaskExecutor();
	private TextureMapView mTextureMapView;

	private CAdapterBaiduMapStyleManager mMapStyleManager;
	private CAdapterBaiduOverlaysManager mOverlaysManager;
	private CAdapterBaiduMarkersManager mMarkersManager;

	private OnAdapterMapStatusChangeListener mOnAdapterMapStatusChangeListener;
	private OnAdapterMapClickListener mOnAdapterMapClickListener;
	private OnAdapterMapLongClickListener mOnAdapterMapLongClickListener;
	private OnAdapterMapDoubleClickListener mOnAdapterMapDoubleClickListener;
	private OnAdapterMapPoiClickListener mOnAdapterMapPoiClickListener;
	private OnAdapterMapReadyListener mOnAdapterMapReadyListener;
	private OnAdapterMapDidTileRenderedListener mOnAdapterMapDidTileRenderedListener;
	private UiSettings mUiSettings;

	/**
	 * Only onMapLoaded sets this, and nothing resets it. It decides whether a wait task runs now
	 * or is queued, and whether a new ready listener fires at once or is stored.
	 */
	private boolean mIsMapLoaded;
	/**
	 * Makes onMapRenderFinished log the tile-render time only on its first call.
	 */
	private boolean mMapTileRendered;
	/**
	 * Taken at the start of initBaiduMapView and read by getLoadSpendTime; it stays 0 until then,
	 * which getLoadSpendTime reports as -1.
	 */
	private long mMapStartLoadTimestamp;
	/**
	 * Taken once the map object exists; onMapRenderFinished measures the first tile render from
	 * this point.
	 */
	private long mHasMapStartRenderTimestamp;
	/**
	 * Set true only after the map is set up and false in onDestroy; isMapValid() also requires
	 * mBaiduMap to be non-null.
	 */
	private boolean isMapValid;
	private boolean mHasDestroy;
	/**
	 * When false, a tap on a POI is reported to the plain click listener, with no POI id.
	 */
	private boolean mClickablePoi;
	private String mCurrentBaiduMapId;

	private CAdapterBaiduMapStatusUpdateManager mMapStatusUpdateManager;

	private MapStatus mLastMapStatus;
	/**
	 * 0 means the change started with a gesture and 1 means anything else. It starts at 1, so a
	 * finish that arrives before any start is reported as non-gesture.
	 */
	private int mLastRegionChangeReason = 1;

	public CAdapterBaiduMapView(@NonNull Context context, CAdapterMapInitProps initProps) {
		super(context);
		mInitProps = initProps;
		init();
	}

	private void init() {
		// The SDK is initialized before any map view is constructed.
		initBaiduMapSdk();
		initBaiduMapView();
	}

	private static void initBaiduMapSdk() {
		CAdapterBaiduMapSDKUtil.initBaiduMapSdk();
	}

	private void initBaiduMapView(){
		mMapStartLoadTimestamp = System.currentTimeMillis();
		CAdapterMapLogUtil.logMapStep(CAdapterMapLogStep.INIT_MAP_VIEW_START, "initBaiduMapView", getAdapterMapType(), createBaseLogMap());
		// The monitor is created before the try block so that the failure path can report to it.
		mLoadStatusMonitor = new CAdapterBaiduMapLoadStatusMonitor(this);
		BaiduMapOptions bdMapoptions = new BaiduMapOptions();
		// The compass, tilt and rotate gestures, scale control and zoom controls start off.
		// enableRotate, enableTilt and setScaleControl can turn some of them back on later.
		bdMapoptions.logoPosition(LogoPosition.logoPostionleftBottom);
		bdMapoptions.compassEnabled(false);
		bdMapoptions.overlookingGesturesEnabled(false);
		bdMapoptions.rotateGesturesEnabled(false);
		bdMapoptions.scaleControlEnabled(false);
		bdMapoptions.zoomControlsEnabled(false);
		try{
			if(mInitProps.isUseTextureMapView()){
				mTextureMapView = new TextureMapView(getContext(), bdMapoptions);
				addView(mTextureMapView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				mBaiduMap = mTextureMapView.getMap();
			}else {
				mBaiduMapView = new MapView(getContext(), bdMapoptions);
				addView(mBaiduMapView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				mBaiduMap = mBaiduMapView.getMap();
			}
		} catch (Throwable e){
			e.printStackTrace();
			mBaiduMap = null;
			String errorMsg = "new MapView error,"+e.toString();
			if(mLoadStatusMonitor!=null){
				mLoadStatusMonitor.onLoadStatusResult(false, errorMsg);
			}
			CAdapterMapLogUtil.logMapStep(CAdapterMapLogStep.INIT_MAP_VIEW_FAIL, errorMsg, getAdapterMapType(), createBaseLogMap());
			return;
		}
		// When getMap returns null, isMapValid stays false and nothing further is wired up.
		if (mBaiduMap == null) {
			return;
		}
		mHasMapStartRenderTimestamp = System.currentTimeMillis();
		isMapValid = true;
		mHasDestroy = false;
		mUiSettings = mBaiduMap.getUiSettings();
		mBaiduMap.showOperateLayer(mInitProps.isBdShowOperateLayer());
		mBaiduMap.setOnMapLoadedCallback(this);
		mBaiduMap.setOnMapStatusChangeListener(this);
		mBaiduMap.setOnMapClickListener(this);
		mBaiduMap.setOnMapLongClickListener(this);
		mBaiduMap.setOnMapRenderValidDataListener(this);
		mBaiduMap.setOnMapDoubleClickListener(this);
		mBaiduMap.setOnMarkerClickListener(this);
		// This registers this view for render-finished callbacks, which drive the one-time
		// tile-render log.
		mBaiduMap.setOnMapRenderCallbadk(this);

		// The managers exist only on the success path. The style manager receives both view
		// fields, one of which is null.
		mMapStatusUpdateManager = new CAdapterBaiduMapStatusUpdateManager(this,mBaiduMap);

		mMapStyleManager = new CAdapterBaiduMapStyleManager(this, mBaiduMapView, mTextureMapView);
		mOverlaysManager = new CAdapterBaiduOverlaysManager(this);
		mMarkersManager = new CAdapterBaiduMarkersManager(this);

		// This runs before onMapLoaded, so the initial center and zoom go straight to the status
		// manager instead of through the wait queue.
		initMapSettings();
	}

	private void initMapSettings() {
		float maxZoom = CAdapterMapInitProps.DEFAULT_MAX_ZOOM;
		float minZoom = CAdapterMapInitProps.DEFAULT_MIN_ZOOM;
		// Custom bounds apply only when both are positive. For example, min 3 with max 0 falls
		// back to the defaults for both values.
		if (mInitProps.getMinZoom() > 0 && mInitProps.getMaxZoom() > 0) {
			maxZoom = mInitProps.getMaxZoom();
			minZoom = mInitProps.getMinZoom();
		}
		setMaxAndMinZoomLevelInternal(maxZoom, minZoom);
		if(mUiSettings != null){
			mUiSettings.setEnlargeCenterWithDoubleClickEnable(false);
		}

		if(mMapStatusUpdateManager != null){
			CAdapterMapCenterZoomOptions options = new CAdapterMapCenterZoomOptions();
			// A negative zoom in the props selects the default, while a zoom of exactly 0 is kept.
			options.setZoom(mInitProps.getZoom()>= 0?mInitProps.getZoom(): CAdapterMapInitProps.DEFAULT_INIT_ZOOM);
			options.setCenter(mInitProps.getCenterCoordinate());
			options.setAnimate(false);
			mMapStatusUpdateManager.setBaiduMapStatus(options);
		}
	}

	private void setMaxAndMinZoomLevelInternal(float maxZoom, float minZoom) {
		// A negative value on either side skips the call and leaves the current range unchanged.
		if (mBaiduMap != null && maxZoom >= 0 && minZoom >= 0) {
			mBaiduMap.setMaxAndMinZoomLevel(maxZoom, minZoom);
		}
	}

	@Override
	public void enableRotate(boolean enable) {
		if (mUiSettings != null) {
			mUiSettings.setRotateGesturesEnabled(enable);
		}
	}

	@Override
	public void enableTilt(boolean enable) {
		if (mUiSettings != null) {
			mUiSettings.setOverlookingGesturesEnabled(enable);
		}
	}

	@Override
	public void clickablePoi(boolean clickable) {
		// This is only stored; onMapPoiClick reads it to choose which listener receives a POI tap.
		mClickablePoi = clickable;
	}

	@Override
	public void setScaleControl(final CAdapterScaleControlOptions options) {
		// The task is deferred until the map has loaded. Each part is optional: a null show leaves
		// visibility as it is, and a null position leaves the placement unchanged.
		registerWaitMapLoadedTask(new CAdapterMapWaitTask(){
			@Override
			public void run() {
				if(options!=null){
					if(options.getShow()!=null){
						setScaleControlEnabledInner(options.getShow());
					}
					if(options.getPosition()!=null){
						// The position arrives in dp and is converted to pixels before it reaches
						// the Baidu view.
						Point point = new Point(CAdapterMapUtil.dp2px(options.getPosition().getX()), CAdapterMapUtil.dp2px(options.getPosition().getY()));
						if(mBaiduMapView != null){
							mBaiduMapView.setScaleControlPosition(point);
						}
						if(mTextureMapView != null){
							mTextureMapView.setScaleControlPosition(point);
						}
					}
				}
			}
		});
	}

	private void setScaleControlEnabledInner(boolean enable) {
		if (mBaiduMapView != null){
			mBaiduMapView.showScaleControl(enable);
		}
		if (mTextureMapView != null){
			mTextureMapView.showScaleControl(enable);
		}
	}

	@Override
	public void coordinatesToPixels(List<CAdapterMapCoordinate> coordinates, final OnCoordinatesToPixelsCallback callback) {
		final List<CAdapterMapPointPixel> pointPixels = new ArrayList<CAdapterMapPointPixel>();
		Projection projection = mBaiduMap!=null?mBaiduMap.getProjection():null;
		if(projection != null && coordinates != null){
			for(CAdapterMapCoordinate coordinate:coordinates){
				CAdapterMapPointPixel pixel = coordinatesToPixel(CAdapterBaiduModelConvert.convertBD02LatLng(coordinate));
				if(pixel != null){
					pointPixels.add(pixel);
				}else{
					if(callback != null){
						callback.onResult(new ArrayList<CAdapterMapPointPixel>());
					}
					return;
				}
			}
		}
		if(callback != null){
			callback.onResult(pointPixels);
		}
	}

	private CAdapterMapPointPixel coordinatesToPixel(LatLng latLng){
		try{
			Point point = mBaiduMap.getProjection().toScreenLocation(latLng);
			// Screen pixels are turned back into dp, the same unit that pixelsToCoordinates
			// accepts.
			return new CAdapterMapPointPixel(CAdapterMapUtil.px2dip(point.x), CAdapterMapUtil.px2dip(point.y));
		}catch (Exception e){
			return null;
		}
	}

	@Override
	public void pixelsToCoordinates(List<CAdapterMapPointPixel> pixels, final OnPixelsToCoordinatesCallback callback) {
		final List<CAdapterMapCoordinate> coordinates = new ArrayList<CAdapterMapCoordinate>();
		Projection projection = mBaiduMap!=null?mBaiduMap.getProjection():null;
		if(projection != null && pixels != null){
			for(CAdapterMapPointPixel pixel:pixels){
				try{
					LatLng latLng = projection.fromScreenLocation(new Point(CAdapterMapUtil.dp2px(pixel.getX()), CAdapterMapUtil.dp2px(pixel.getY())));
					coordinates.add(CAdapterBaiduModelConvert.convertCoordinateFormBDLatLng(latLng));
				}catch (Exception e){
					if(callback != null){
						callback.onResult(new ArrayList<CAdapterMapCoordinate>());
					}
					return;
				}
			}
		}
		if(callback != null){
			callback.onResult(coordinates);
		}
	}

	@Override
	public void getAdapterMapStatus(final OnAdapterMapStatusCallback callback) {
		if(callback != null){
			// The reason passed is -1 because this status is not tied to a change; a null map
			// passes a null status to the converter.
			callback.onResult(CAdapterBaiduModelConvert.convertCAdapterMapStatus(mBaiduMap!=null?mBaiduMap.getMapStatus():null, -1));
		}
	}

	@Override
	public void routeSearch(CAdapterRouteSearchOptions searchOptions, final OnRouterSearchResultListener resultListener) {
		// The elapsed time is logged in seconds after the caller's listener has run, and it is
		// logged even when that listener is null.
		final long startRequestTime = System.currentTimeMillis();
		CAdapterBaiduRouteService.routeSearch(searchOptions, new OnRouterSearchResultListener() {
			@Override
			public void callback(CAdapterRouteSearchCallbackInfo callbackInfo) {
				if(resultListener!=null){
					resultListener.callback(callbackInfo);
				}
				CAdapterMapLogUtil.logRouteSearch((System.currentTimeMillis() - startRequestTime)/1000f, createBaseLogMap());
			}
		});
	}

	@Override
	public void districtSearch(CAdapterSearchDistrictOptions searchOptions, OnAdapterMapDistrictSearchResultListener listener) {
		CAdapterBaiduDistrictSearchService.districtSearch(searchOptions, listener);
	}


	@Override
	public void onResume() {
		if(mBaiduMapView != null){
			mBaiduMapView.onResume();
		}
		if(mTextureMapView != null){
			mTextureMapView.onResume();
		}
	}

    @Override
    public void onStart() {
	    
    }

    @Override
    public void onStop() {
	    
    }

	@Override
	public void onPause() {
		if(mBaiduMapView != null){
			mBaiduMapView.onPause();
		}
		if(mTextureMapView != null){
			mTextureMapView.onPause();
		}
	}

	@Override
	public void onLowMemory() {
	}

	@Override
	public void onDestroy() {
		// Teardown runs only once; later calls only set the flags again. The monitor and location
		// manager are released before the map view, and exceptions from the view's destroy are
		// caught, so the flags below are still set.
		if(!mHasDestroy){
			if(mLoadStatusMonitor!=null){
				mLoadStatusMonitor.onDestroy();
			}
			if(mBaiduMapLocationManager!=null){
				mBaiduMapLocationManager.onDestroy();
			}
			try{
				if(mBaiduMapView != null){
					mBaiduMapView.onDestroy();
				}
				if(mTextureMapView != null){
					mTextureMapView.onDestroy();
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		// After this, isMapValid() is false, so overlay, status and location calls become no-ops,
		// but listeners and manager references are kept.
		mHasDestroy = true;
		isMapValid = false;
	}

	@Override
	public CAdapterMapType getAdapterMapType() {
		return CAdapterMapType.BAIDU;
	}

	@Override
	public void showLocationMarker(CAdapterMapLocationOptions options, CAdapterMapLocationCallback callback) {
		// The location manager is created on the first call and reused after that. When the map is
		// invalid nothing happens and the callback is never invoked.
		if(isMapValid()){
			if(mBaiduMapLocationManager ==null){
				mBaiduMapLocationManager =new CAdapterBaiduMapLocationManager(getContext(), this, mBaiduMap);
			}
			mBaiduMapLocationManager.showLocationMarker(options, callback);
		}
	}

	@Override
	public void addOverlays(List<COverlayOptions> overlayOptionsList) {
		if (mOverlaysManager != null) {
			mOverlaysManager.addOverlays(overlayOptionsList);
		}
	}

	@Override
	public void removeOverlays(List<COverlay> overlayList) {
		if (mOverlaysManager != null) {
			mOverlaysManager.removeOverlays(overlayList);
		}
	}

	@Override
	public void addMarkers(List<CMarkerOptions> markerOptionsList) {
		if (mMarkersManager != null) {
			mMarkersManager.addMarkers(markerOptionsList);
		}
	}

	@Override
	public void removeMarkers(List<CMarker> markerList) {
		if (mMarkersManager != null) {
			mMarkersManager.removeMarkers(markerList);
		}
	}

	@Override
	public void setMinZoom(float minZoom) {
		if (mBaiduMap != null) {
			// The current maximum is kept and only the minimum is replaced. For example, with a
			// range of 4–21, setMinZoom(6) gives 6–21; setMaxZoom below works the same way for the
			// maximum.
			setMaxAndMinZoomLevelInternal(mBaiduMap.getMaxZoomLevel(),minZoom);
		}
	}

	@Override
	public void setMaxZoom(float maxZoom) {
		if (mBaiduMap != null) {
			setMaxAndMinZoomLevelInternal(maxZoom, mBaiduMap.getMinZoomLevel());
		}
	}

	@Override
	public void setZoom(float zoomLevel) {
		// Only the zoom is set on the options, and the call goes through the same deferred path as
		// setCenterAndZoom.
		CAdapterMapCenterZoomOptions options = new CAdapterMapCenterZoomOptions();
		options.setZoom(zoomLevel);
		setBaiduMapStatusInner(options);
	}

	@Override
	public void setCenterAndZoom(final CAdapterMapCenterZoomOptions options) {
		setBaiduMapStatusInner(options);
	}

	private void setBaiduMapStatusInner(final CAdapterMapCenterZoomOptions options){
		// If the map has not loaded yet, the options object is captured and applied later, so
		// changes the caller makes to it in the meantime take effect.
		registerWaitMapLoadedTask(new CAdapterMapWaitTask(){
			@Override
			public void run() {
				if(mMapStatusUpdateManager != null){
					mMapStatusUpdateManager.setBaiduMapStatus(options);
				}
			}
		});
	}

	@Override
	public void fitBoundsWithPadding(final CAdapterMapBoundsAndPaddingOptions options) {
		registerWaitMapLoadedTask(new CAdapterMapWaitTask(){
			@Override
			public void run() {
				if(mMapStatusUpdateManager != null){
					mMapStatusUpdateManager.setBaiduMapBounds(options);
				}
			}
		});
	}

	@Override
	public void setMapStyle(CMapStyleOptions options) {
		// The style id is recorded even when the style manager is null, for example after a failed
		// init. A null options leaves the previous id in place.
		if(mMapStyleManager != null){
			mMapStyleManager.setMapCustomStyle(options);
		}
		if(options != null){
			mCurrentBaiduMapId = options.getBaiduStyle();
		}
	}

    
    @Override
	public void setOnAdapterMapStatusChangeListener(OnAdapterMapStatusChangeListener listener) {
		mOnAdapterMapStatusChangeListener = listener;
	}

	@Override
	public void setOnAdapterMapClickListener(OnAdapterMapClickListener listener) {
		mOnAdapterMapClickListener = listener;
	}

	@Override
	public void setOnAdapterMapLongClickListener(OnAdapterMapLongClickListener listener) {
		mOnAdapterMapLongClickListener = listener;
	}

	@Override
	public void setOnAdapterMapDoubleClickListener(OnAdapterMapDoubleClickListener listener) {
		mOnAdapterMapDoubleClickListener = listener;
	}

	@Override
	public void setOnAdapterMapPoiClickListener(OnAdapterMapPoiClickListener listener) {
		mOnAdapterMapPoiClickListener = listener;
	}

	@Override
	public void setOnAdapterMapReadyListener(OnAdapterMapReadyListener listener) {
		// A null listener is ignored and keeps any stored one. Once the map has loaded, the
		// listener fires immediately and is not stored. Before that, it replaces any earlier
		// listener and fires from onMapLoaded.
		if(listener != null){
			if(mIsMapLoaded){
				listener.onMapReady();
			}else{
				mOnAdapterMapReadyListener = listener;
			}
		}
	}

	@Override
	public void setOnAdapterMapDidTileRenderedListener(OnAdapterMapDidTileRenderedListener listener) {
		mOnAdapterMapDidTileRenderedListener = listener;
	}

	@Override
	public void onMapLoaded() {
		// The flag is set first, so any task registered from inside the ready listener runs
		// immediately, ahead of the tasks queued earlier, which run only after the listener
		// returns.
		mIsMapLoaded = true;
		if(mLoadStatusMonitor!=null){
			mLoadStatusMonitor.onLoadStatusResult(true, null);
		}
		if(mOnAdapterMapReadyListener != null){
			mOnAdapterMapReadyListener.onMapReady();
		}
		mLoadTaskExecutor.execute();
		CAdapterMapLogUtil.logMapStep(CAdapterMapLogStep.ON_MAP_LOADED, "onMapLoaded", getAdapterMapType(), createBaseLogMap());
	}

	@Override
	public void onMapPoiClick(MapPoi mapPoi) {
		// POI taps arrive here rather than in onMapClick. A null POI is dropped.
		if(mapPoi == null){
			return;
		}
		if(mClickablePoi){
			if(mOnAdapterMapPoiClickListener != null){
				mOnAdapterMapPoiClickListener.onMapPoiClick(createClickPointModel(mapPoi.getPosition(), mapPoi.getUid()));
			}
		}else{
			if(mOnAdapterMapClickListener != null){
				mOnAdapterMapClickListener.onMapClick(createClickPointModel(mapPoi.getPosition(), null));
			}
		}
	}

	@Override
	public void onMapClick(LatLng latLng) {
		if(mOnAdapterMapClickListener != null){
			mOnAdapterMapClickListener.onMapClick(createClickPointModel(latLng, null));
		}
	}

	@Override
	public void onMapLongClick(LatLng latLng) {
		if(mOnAdapterMapLongClickListener != null){
			mOnAdapterMapLongClickListener.onMapLongClick(createClickPointModel(latLng, null));
		}
	}

	@Override
	public void onMapDoubleClick(LatLng latLng) {
		if(mOnAdapterMapDoubleClickListener != null){
			mOnAdapterMapDoubleClickListener.onMapDoubleClick(createClickPointModel(latLng, null));
		}
	}
	@Override
	public void onMapRenderValidData(boolean isValid, int reason, String info) {
		// Invalid render data goes to a dev trace and a metric of value 0, with the SDK cuid
		// added. The tile-rendered listener is called whether the data is valid or not.
		if(!isValid){
			Map<String, Object> map = createBaseLogMap();
			map.put("code", reason);
			map.put("info", info);
			map.put("cuid", CAdapterBaiduMapSDKUtil.getBaiduMapCuid());
			CAdapterMapLogApiProvider.logDevTrace("o_baidumap_render_error", map);
			CAdapterMapLogApiProvider.logMetric("o_map_did_tile_rendered_error", 0f, map);
		}
		callbackRenderedResult(reason, info);
	}

	@Override
	public void onMapRenderFinished() {
		if(!mMapTileRendered){
			mMapTileRendered = true;
			// Milliseconds are converted to seconds and logged as a string; for example, 1500 ms
			// is logged as "1.5".
			float tileRenderedTime = (System.currentTimeMillis()-mHasMapStartRenderTimestamp)/ 1000f;
			Map<String, Object> map = createBaseLogMap();
			map.put("time", String.valueOf(tileRenderedTime));
			CAdapterMapLogUtil.logTileRendered(map);
		}
	}

	@Override
	public void onMapStatusChangeStart(MapStatus mapStatus) {

	}

	@Override
	public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {

		// gesture-driven changes are reported as 0, all others as 1
		if (reason == BaiduMap.OnMapStatusChangeListener.REASON_GESTURE) {
			mLastRegionChangeReason = 0;
		} else {
			mLastRegionChangeReason = 1;
		}

		if (mapStatus != null && mOnAdapterMapStatusChangeListener != null) {
			mOnAdapterMapStatusChangeListener.onAdapterMapRegionWillChange
					(CAdapterBaiduModelConvert.convertCAdapterMapStatus(mapStatus, mLastRegionChangeReason));
		}
	}

	@Override
	public void onMapStatusChange(MapStatus mapStatus) {

	}

	@Override
	public void onMapStatusChangeFinish(MapStatus mapStatus) {
		if (mapStatus == null) {
			return;
		}
		// A finish whose values equal the last one reported is dropped. The first finish is
		// compared against a null mLastMapStatus.
		if (CAdapterBaiduModelConvert.isMapStatusValueEquals(mLastMapStatus, mapStatus)) {
			return;
		}
		mLastMapStatus = mapStatus;
		if(mapStatus != null && mOnAdapterMapStatusChangeListener!=null){
			mOnAdapterMapStatusChangeListener.onAdapterMapStatusChangeFinish
					(CAdapterBaiduModelConvert.convertCAdapterMapStatus(mapStatus, mLastRegionChangeReason));
		}

	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Marker clicks are handled entirely by the marker manager; this view only forwards them.
		if (mMarkersManager != null) {
			mMarkersManager.onMarkerClick(marker);
		}
		return false;
	}

	/**
	 * The POI id is null except for clickable POI taps. The pixel is in dp and may be null if
	 * projection fails.
	 */
	private CAdapterMapClickPointModel createClickPointModel(LatLng latLng, String poiId){
		CAdapterMapClickPointModel model = new CAdapterMapClickPointModel();
		model.setMapType(getAdapterMapType().getValue());
		model.setPoiId(poiId);
		model.setCoordinate(CAdapterBaiduModelConvert.convertCoordinateFormBDLatLng(latLng));
		model.setPixel(coordinatesToPixel(latLng));
		return model;
	}

	public List<Overlay> addToMapOverlays(List<OverlayOptions> optionsList){
		// Returns null when the map is invalid or the list is null or empty, and otherwise returns
		// whatever Baidu's addOverlays returns.
		if(isMapValid() && optionsList!=null && optionsList.size()>0){
			return mBaiduMap.addOverlays(optionsList);
		}
		return null;
	}

	public void removeFromMapOverLays(List<Overlay> overlayList){
		if(isMapValid() && overlayList!=null && overlayList.size()>0){
			mBaiduMap.removeOverLays(overlayList);
		}
	}

	public void setMapStatus(MapStatusUpdate statusUpdate, boolean animate){
		if(isMapValid() && statusUpdate!=null){
			if(animate){
				mBaiduMap.animateMapStatus(statusUpdate);
			}else{
				// A non-animated update still goes through animateMapStatus, with a duration of 0.
				mBaiduMap.animateMapStatus(statusUpdate, 0);
			}
		}
	}

	private void registerWaitMapLoadedTask(CAdapterMapWaitTask run) {
		// This runs the task now or queues it. Because onMapLoaded sets the flag before draining
		// the queue, a task registered after that point is never queued.
		if(mIsMapLoaded){
			run.run();
		}else{
			mLoadTaskExecutor.registerExecutor(run);
		}
	}

	public boolean isMapValid() {
		// Both checks are needed: mBaiduMap is null after a failed init, and the flag is false
		// after onDestroy.
		return mBaiduMap != null && isMapValid;
	}


	public String getBiztye(){
		// Returns an empty string when there are no init props.
		return mInitProps != null?mInitProps.getBiztype():"";
	}

	public Map<String, Object> createBaseLogMap(){
		// A new map is built on each call so that callers can add their own keys.
		// isUseTextureMapView holds a Boolean, or an empty string when there are no init props.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("isMapValid", isMapValid);
		map.put("isMapLoaded",mIsMapLoaded);
		map.put("currentMapType", getAdapterMapType().getName());
		map.put("mapprovider", getAdapterMapType().getName());
		map.put("bizType", getBiztye());
		map.put("isUseTextureMapView", mInitProps!=null?Boolean.valueOf(mInitProps.isUseTextureMapView()):"");
		return map;
	}

	public String getCurrentBaiduMapId() {
		return mCurrentBaiduMapId;
	}

	float getLoadSpendTime() {
		// Returns the seconds since initBaiduMapView started, or -1 while the timestamp is unset;
		// for example, 2300 ms gives 2.3.
		if(mMapStartLoadTimestamp>0){
			return  (System.currentTimeMillis() - mMapStartLoadTimestamp)/1000f;
		}
		return -1f;
	}

	@Override
	public boolean isMapTileRendered() {
		return mMapTileRendered;
	}

	private void callbackRenderedResult(int reason, String info){
		// Only onMapRenderValidData calls this. The Baidu reason code and info are passed through
		// unchanged, together with the map type value.
		if(mOnAdapterMapDidTileRenderedListener != null){
			CAdapterMapDidTileRenderedInfo map = new CAdapterMapDidTileRenderedInfo();
			map.setCode(reason);
			map.setUserInfo(info);
			map.setMapType(getAdapterMapType().getValue());
			mOnAdapterMapDidTileRenderedListener.onDidTileRendered(map);
		}
	}
}

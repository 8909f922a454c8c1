/*
 * Wraps a Baidu map SDK view, either a MapView or (when chosen at construction) a TextureMapView,
 * inside an inflated layout that also holds a nav bar, a toolbar and a sliding-up card panel, and
 * exposes it through IMapView and IMapViewV2. The view registers itself as the SDK's load, click,
 * long-click, status-change and render listener (and, once loaded, its marker click and drag
 * listener), then forwards those events to caller listeners with coordinates tagged as BD09.
 * Markers, routers, lines, circles, polygons and cluster items are kept in per-view collections
 * keyed by marker key or identify, so they can be found, restyled and removed later. Work that
 * needs the projection can wait for onMapLoaded through a loaded-task executor, while a 15-second
 * timeout message logs a load failure if that callback never comes. The biz type and the custom
 * style id, file name and channel name are static, so every instance shares them until onDestroy
 * or a disable call resets them.
 */
package ctrip.android.map.baidu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Size;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.animation.Transformation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.CircleDottedStrokeType;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapBaseIndoorMapInfo;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.mapapi.utils.SpatialRelationUtil;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.map.CMapMarker;
import ctrip.android.map.CMapProps;
import ctrip.android.map.CMapRouterCallback;
import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripMapLatLngBounds;
import ctrip.android.map.CtripMapMarkerModel;
import ctrip.android.map.CtripMapNavBarView;
import ctrip.android.map.CtripMapRouterModel;
import ctrip.android.map.CtripMapToolBarView;
import ctrip.android.map.HotelSmallIconMarkerHolder;
import ctrip.android.map.IMapView;
import ctrip.android.map.IMapViewV2;
import ctrip.android.map.IToolbarBtnController;
import ctrip.android.map.MapRectResultListener;
import ctrip.android.map.OnCMakerClickAndCancelSingleMarkClickListener;
import ctrip.android.map.OnCMapLongClickListener;
import ctrip.android.map.OnConvertCoordinateCallback;
import ctrip.android.map.OnConvertCoordinatesCallback;
import ctrip.android.map.OnIndoorMapFloorSwitchListener;
import ctrip.android.map.OnIndoorMapInfoObtainedListener;
import ctrip.android.map.OnMapActionListener;
import ctrip.android.map.OnMapPointConvertedToCoordinateListener;
import ctrip.android.map.OnMapPointsConvertedToCoordinatesListener;
import ctrip.android.map.OnMapPropertiesGetListener;
import ctrip.android.map.OnMapStatusChangeEventListener;
import ctrip.android.map.OnMapStatusChangeListener;
import ctrip.android.map.OnMarkersHandleListener;
import ctrip.android.map.OnMidLatlngResultListener;
import ctrip.android.map.OnMidLatlngsResultListener;
import ctrip.android.map.OnPolygonContainsPointResult;
import ctrip.android.map.R;
import ctrip.android.map.RouterSearchCallback;
import ctrip.android.map.baidu.clusterutil.clustering.Cluster;
import ctrip.android.map.baidu.clusterutil.clustering.ClusterManager;
import ctrip.android.map.baidu.clusterutil.clustering.OnClusterMarkerAddedListener;
import ctrip.android.map.model.CMapLogoPosition;
import ctrip.android.map.model.CMapProperty;
import ctrip.android.map.model.CMapStatus;
import ctrip.android.map.model.CMapStyleConfig;
import ctrip.android.map.model.Line;
import ctrip.android.map.model.MapRect;
import ctrip.android.map.model.OnPointInScreenResultListener;
import ctrip.android.map.model.OnPointsInScreenResultListener;
import ctrip.android.map.slidingPanel.SlidingUpPanelLayout;
import ctrip.android.map.util.CTMapLogUtil;
import ctrip.android.map.util.CTMapSlidingPanelConfig;
import ctrip.android.map.util.CTMapUtil;
import ctrip.android.map.util.MapUtil;
import ctrip.android.pkg.PackageInstallManager;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;
import ctrip.geo.convert.GeoType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class CBaiduMapView extends FrameLayout
        implements
        BaiduMap.OnMapClickListener,
        BaiduMap.OnMapLoadedCallback,
        BaiduMap.OnMapLongClickListener,
        BaiduMap.OnMapRenderValidDataListener,
        BaiduMap.OnMapStatusChangeListener,
        BaiduMap.OnMarkerClickListener,
        BaiduMap.OnMarkerDragListener,
        IMapView<CBaiduRouter>,
        IMapViewV2<CBaiduRouter>,
        OnClusterMarkerAddedListener<TripClusterItem>,
        SlidingUpPanelLayout.PanelSlideListener {
    /**
     * Anchor used by setupAnchorPoint when there is no height config, or when the configured
     * anchored point is not strictly between 0 and 1.
     */
    private static final float DEFAULT_ANCHOR_POINT = .5f;
    /**
     * Anchor of 1 used when the height config ignores the anchored state, so the panel has no
     * intermediate stop below full expansion.
     */
    private static final float NO_ANCHOR_POINT = 1f;
    /**
     * Both message codes are 1, but MSG_TIMEOUT is only sent to mHandler and MSG_HANDLE_MARKERS
     * only to RemoveMarkersHandler instances, so each handler sees just one kind.
     */
    private static final int MSG_TIMEOUT = 1;
    private static final int MSG_HANDLE_MARKERS = 1;
    private static final String TAG = "CBaiduMapView";
    /**
     * Bundle key under which each polyline's identify is stored in its overlay extra info, read
     * back when the overlay is registered in lineMap.
     */
    private static final String LINE_IDENTIFY = "line_identify";
    /**
     * Style id shared by all instances; set by setMapCustomStyleId, applied through
     * mMapStyleLoader, and cleared by onDestroy or by enableMapCustomStyleForCRN(false).
     */
    private static String customStyleId;
    /**
     * Set when a new style id replaces an already stored non-empty one; it lets
     * setMapCustomStyleEnable run again after hasCustomStyleHandled was set.
     */
    private static boolean hasMapStyleIDChanged;
    /**
     * Head and toolbar heights in pixels, converted once from 44dp and 248dp; both are added to
     * the content height when the collapsed panel height is computed.
     */
    private static final int DEFAULT_HEAD_VIEW_HEIGHT = ResoucesUtils.getPixelFromDip(44);
    private static final int DEFAULT_TOOLBAR_MAX_HEIGHT = ResoucesUtils.getPixelFromDip(248);
    /**
     * Milliseconds mHandler waits for onMapLoaded before the timeout message logs a failed load.
     */
    private static final long LOAD_TIMEOUT = 15000;
    /**
     * Current arrow direction, compared in updateArrowStatus so the arrow drawable is only swapped
     * when the direction really changes.
     */
    private volatile boolean isArrowDown = false;
    private Context mContext;
    private SlidingUpPanelLayout mSlidingPanelView;
    private View mMapCardHeadView;
    private View mMapCardArrowView;
    private TextView mMapCardHeadText;
    private LinearLayout mMapHeightChangeView;
    private RelativeLayout mPanelContainer;
    private FrameLayout mMapCardContentView;
    private CtripMapNavBarView mMapNavBarView;
    private CtripMapToolBarView mMapToolBarView;
    /**
     * Only one of the two SDK views is created, chosen by useTextureMapView; every method that
     * touches the view branches on that flag and null-checks the chosen view.
     */
    private MapView mBaiduMapView;
    private TextureMapView mTextureMapView;
    private boolean useTextureMapView;
    private FrameLayout mMapContentView;
    /**
     * Controller taken from whichever SDK view was created; it stays null when constructing the
     * view threw, which most methods guard against before use.
     */
    private BaiduMap mBaiduMap;
    /**
     * Card slide listeners; the copy-on-write list lets dispatch iterate over a snapshot while
     * listeners are added or removed, and the synchronized blocks on it serialize add, remove and
     * dispatch.
     */
    private List<SlidingUpPanelLayout.PanelSlideListener> mPanelSlideListeners = new CopyOnWriteArrayList<>();
    /**
     * Expanded and anchored heights as their setters received them; mAnchoredHeight is in dp,
     * mExpandedHeight comes from the height config or from getDefaultPanelContentHeight.
     */
    private float mExpandedHeight;
    private float mCollapsedHeight;
    private float mAnchoredHeight;
    /**
     * Last positive content height passed to setPanelHeight; visibility toggles re-apply it so the
     * head and toolbar parts are recomputed.
     */
    private int mLastPanelHeight;
    private float mAnchorPoint;
    /**
     * When false, dispatchTouchEvent still delivers every event to the children but reports it as
     * not consumed.
     */
    private boolean mMapTouchable = true;
    private BaiduMap.OnMapLongClickListener mMapLongClickListener;
    private BaiduMap.OnMapClickListener mMapClickListener;
    /**
     * Listener from the IMapViewV2 API; it receives zoom and centre on each finished change, plus
     * start and finish CMapStatus events when it is an OnMapStatusChangeEventListener.
     */
    private OnMapStatusChangeListener mUnitedOnMapStatusChangeListener;
    /**
     * Raw SDK status listener; setOnMapStatusChangeListener only stores it while none is held, so
     * the first one set stays.
     */
    private BaiduMap.OnMapStatusChangeListener mMapStatusChangeListener;
    private BaiduMap.OnMapLoadedCallback mMapLoadedCallback;
    private OnCMakerClickAndCancelSingleMarkClickListener mOnCMakerClickAndCancelSingleMarkClickListener;
    /**
     * Records the last value passed to enableMapScaleControl, and only when the chosen SDK view
     * existed at that time.
     */
    private boolean enableScaleControl = false;
    /**
     * Position requested through setupScaleControlPoint before the map loaded; onMapLoaded applies
     * it and it is cleared once applied.
     */
    private Point scaleConfigPoint;
    private final String MAP_TYPE = "BaiduMap";
    /**
     * Becomes true in onMapLoaded; tasks and callbacks registered earlier are queued or stored
     * until then, later ones run at once.
     */
    private boolean mMapLoaded;
    /**
     * Error text from a failed SDK view construction, reported by the timeout message instead of
     * the generic timeout reason.
     */
    private String mLoadMapErrorMsg;
    private boolean isFirstAddMarker = true;
    /**
     * Style id last handed to the style loader, included in load success and timeout logs.
     */
    private String mCurrentBaiduMapId;

    /**
     * 无弹窗的单 Marker
     */
    private CBaiduMarker mCurSelectedIconMarker;

    /**
     * Created only when a controller was obtained, so setMapCustomStyleEnableV2 does nothing when
     * the SDK view failed to build.
     */
    private CBaiduMapStyleLoader mMapStyleLoader;
    private String mProductName;

    /**
     * Biz type shared by every instance, set from the bizType XML attribute, from CMapProps or by
     * registerBizType, and cleared by onDestroy; a newer instance overwrites it for all others.
     */
    public static String mBizType;
    /**
     * Queues runnables registered through registerWaitMapLoadedTask before the map loaded;
     * onMapLoaded runs the queue.
     */
    private final CBaiduMapLoadedTaskExecutor mLoadedTaskExecutor = new CBaiduMapLoadedTaskExecutor();
    /**
     * Main-looper handler whose only message is the load timeout; initMapView schedules it and
     * onMapLoaded removes it, so it fires only when loading outlasts LOAD_TIMEOUT.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_TIMEOUT) {
                // Falls back to a generic timeout reason such as "time out:15000" when no
                // construction error was recorded.
                if (TextUtils.isEmpty(mLoadMapErrorMsg)) {
                    mLoadMapErrorMsg = "time out:" + LOAD_TIMEOUT;
                }
                Map<String, Object> extraMap = new HashMap<>();
                extraMap.put("cuid", CBaiduMapUtil.getCuid());
                // The API key and the style id pass through CTMapUtil.encodeKey before being
                // logged.
                extraMap.put("baiduKey", CTMapUtil.encodeKey(CBaiduMapUtil.getBaiduAPIKey()));
                extraMap.put("baiduMapId", CTMapUtil.encodeKey(mCurrentBaiduMapId));
                CTMapLogUtil.logMapLoadResultWithExtra(false, mLoadMapErrorMsg, getBizType(), MAP_TYPE, -1, extraMap);
            }
        }
    };
    /**
     * State for targetToIndoorMapRegion: the listener, whether indoor mode is on, the target,
     * whether zooming out should snap back to it, whether a target change is pending, and the
     * indoor info last reported.
     */
    private OnIndoorMapInfoObtainedListener mIndoorMapInfoObtainedListener;
    private boolean isIndoorMapEnable;
    private CtripMapLatLng currentTarget;
    private boolean mNeedTargetIndoorMapRegion;
    private OnCMapLongClickListener mOnCMapLongClickListener;
    private volatile boolean isIndoorMapTargetChanging;
    private MapBaseIndoorMapInfo currentMapBaseIndoorMapInfo;
    private boolean isCustomMapEnable;
    /**
     * Routers keyed by identify or a random UUID; removeRouterByIdentify and clearRouter destroy
     * them before dropping the entries.
     */
    private ConcurrentHashMap<String, CBaiduRouter> mRouterMap = new ConcurrentHashMap<>();
    /**
     * lineMap indexes polyline overlays by identify for removeLineByIdentify; lineOverlays holds
     * every overlay added in batches so clearLines can remove them all.
     */
    private Map<String, Overlay> lineMap = new ConcurrentHashMap<>();
    private List<Overlay> lineOverlays = new ArrayList<>();
    /**
     * Segments registered for polyline animation, each a two-element start and end array, and the
     * moving cursor markers created for them with their transformations.
     */
    private List<CtripMapLatLng[]> animationPolylinePoints;
    private Map<Marker, Transformation> polylineAnimationMarkerMap;
    /**
     * Static style file and channel names used by the file-based style path in
     * enableMapCustomStyleForCRN; shared by every instance.
     */
    private static String customStyleFileName;
    private static String customStyleChannelName;
    /**
     * Circle overlays by identify, created on first use by drawCircle.
     */
    private ConcurrentHashMap<String, Overlay> circleOver;
    /**
     * Set after the custom style was applied once; setMapCustomStyleEnable skips later calls
     * unless the style id changed.
     */
    private boolean hasCustomStyleHandled;
    /**
     * Set when the controller is obtained and reset to 0 after the first successful render is
     * logged, so that metric is sent once per map.
     */
    private long mHasMapStartRenderTimestamp;
    /**
     * Polygon overlays by identify or random key, created on first use by drawPolygonWithId.
     */
    private ConcurrentHashMap<String, Overlay> polygonsMap;

    /**
     * Status at the last re-cluster; onMapStatusChangeStart re-clusters only when the current zoom
     * differs from it.
     */
    private MapStatus mPreviousCameraPosition;
    private OnMapActionListener onMapActionListener;
    /**
     * Cluster items by marker key, filled in onClusterMarkerAdded and read by
     * updateClusterItemMarker to restyle a selected clustered marker.
     */
    private Map<String, TripClusterItem> clusterItemMap = new ConcurrentHashMap<>();
    /**
     * Created on the first addClusterItems call; while null, marker clicks skip the cluster path
     * entirely.
     */
    private ClusterManagerWrapper mClusterManagerWrapper;
    private boolean addAnnotationWithAnimation;
    /**
     * Target of the change and review button calls; initViews sets it to the toolbar view.
     */
    private IToolbarBtnController mToolbarBtnController;
    /**
     * True from a successful controller setup until onDestroy; included in logs and checked by
     * isBaiduMapValid.
     */
    private boolean isMapValid;
    /**
     * Start of map loading, used by getLoadSpendTime for the load-success log.
     */
    private long mMapStartLoadTimestamp;

    /**
     * Builds a MapView-based map with no XML attributes; the context is kept for attribute reading
     * and for the cluster manager.
     */
    public CBaiduMapView(@NonNull Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    /**
     * Reads the bizType attribute before initViews, so the toolbar and nav bar created there
     * already get the XML value.
     */
    public CBaiduMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.CMapViewStyle);
        if (array != null) {
            // Only the bizType attribute is read; its value goes into the static field shared with
            // other instances.
            for (int i = 0; i < array.getIndexCount(); i++) {
                int attr = array.getIndex(i);
                if (attr == R.styleable.CMapViewStyle_bizType) {
                    mBizType = array.getString(attr);
                }
            }
            array.recycle();

            LogUtil.d(TAG, "bizType=" + getBizType());
        }

        initViews();
    }

    /**
     * The style attribute only reaches the superclass; no attributes of this view are read here.
     */
    public CBaiduMapView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        initViews();
    }

    /**
     * The flag must be set before initViews, because initMapView reads it to choose TextureMapView
     * over MapView.
     */
    public CBaiduMapView(@NonNull Context context, boolean useTextureMapView) {
        super(context);
        mContext = context;
        this.useTextureMapView = useTextureMapView;
        initViews();
    }

    /**
     * Static accessors, so a file or channel name set here applies to every instance until
     * onDestroy or enableMapCustomStyleForCRN(false) clears it.
     */
    public static String getCustomStyleFileName() {
        return customStyleFileName;
    }

    public static void setCustomStyleFileName(String fileName) {
        customStyleFileName = fileName;
    }

    public static void setCustomStyleChannelName(String channelName) {
        customStyleChannelName = channelName;
    }

    /**
     * Initializes the SDK, inflates the layout and looks up its children, then builds map, nav bar
     * and panel in that order; the nav bar is added to mMapContentView after the map view so it
     * draws above it.
     */
    private void initViews() {
        // SDK initialization runs before any SDK map view is constructed in initMapView.
        CBaiduMapUtil.initBaiduSdk();
        View rootView = inflate(getContext(), R.layout.cmap_content_view, this);
        mSlidingPanelView = rootView.findViewById(R.id.mapSlidingPanel);
        mPanelContainer = rootView.findViewById(R.id.panel_container);
        mMapHeightChangeView = rootView.findViewById(R.id.mapHeightChangeView);
        mMapContentView = rootView.findViewById(R.id.mapContentView);
        mMapToolBarView = rootView.findViewById(R.id.mapToolBarView);
        mMapCardHeadView = rootView.findViewById(R.id.mapDragContentView);
        mMapCardHeadText = rootView.findViewById(R.id.mapCardHeadText);
        mMapCardArrowView = rootView.findViewById(R.id.mapCardArrowView);
        mMapCardContentView = rootView.findViewById(R.id.mapCustomContent);

        initMapView();
        initNavBarView();
        initSlidingPanelView();

        // The toolbar becomes the default button controller; setToolbarBtnController can replace
        // it later.
        mMapToolBarView.mBizType = getBizType();
        setToolbarBtnController(mMapToolBarView);
    }

    /**
     * Creates the chosen SDK view, applies default UI settings and registers this view as SDK
     * listener, then arms the load timeout whatever the outcome.
     */
    private void initMapView() {
        mMapStartLoadTimestamp = System.currentTimeMillis();
        if (mMapContentView != null && getContext() != null) {
            // Loading restarts from scratch, so the loaded and first-marker flags are reset.
            mMapLoaded = false;
            isFirstAddMarker = true;

            if (useTextureMapView) {
                // A construction failure is kept in mLoadMapErrorMsg for the timeout log and
                // leaves the view and controller null.
                try {
                    mTextureMapView = new TextureMapView(getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                    mLoadMapErrorMsg = "new TextureMapView error, " + e.toString();
                }
                if (mTextureMapView != null) {
                    mMapContentView.addView(mTextureMapView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    mTextureMapView.onCreate(getContext(), null);
                    // The SDK's own scale and zoom controls start hidden; enableMapScaleControl
                    // can show the scale later.
                    mTextureMapView.showScaleControl(false);
                    mTextureMapView.showZoomControls(false);
                    mTextureMapView.setLogoPosition(LogoPosition.logoPostionleftBottom);
                    mBaiduMap = mTextureMapView.getMap();
                }
            } else {
                try {
                    mBaiduMapView = new MapView(getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                    mLoadMapErrorMsg = "new MapView error, " + e.toString();
                }
                if (mBaiduMapView != null) {
                    mMapContentView.addView(mBaiduMapView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    mBaiduMapView.onCreate(getContext(), null);
                    mBaiduMapView.showScaleControl(false);
                    mBaiduMapView.showZoomControls(false);
                    mBaiduMapView.setLogoPosition(LogoPosition.logoPostionleftBottom);
                    mBaiduMap = mBaiduMapView.getMap();
                }
            }
            if (mBaiduMap != null) {
                mHasMapStartRenderTimestamp = System.currentTimeMillis();
                isMapValid = true;

                // Compass and overlook gestures start off, and double-tap zoom enlarges around the
                // map centre.
                mBaiduMap.setCompassEnable(false);
                mBaiduMap.getUiSettings().setCompassEnabled(false);
                mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
                mBaiduMap.getUiSettings().setEnlargeCenterWithDoubleClickEnable(true);
                // Marker click and drag listeners are not set here; onMapLoaded registers them
                // once the map is ready.
                mBaiduMap.setOnMapLoadedCallback(this);
                mBaiduMap.setOnMapStatusChangeListener(this);
                mBaiduMap.setOnMapClickListener(this);
                mBaiduMap.setOnMapLongClickListener(this);
                mBaiduMap.setOnMapRenderValidDataListener(this);
                // The style loader gets both view references; only the one that was created is
                // non-null.
                mMapStyleLoader = new CBaiduMapStyleLoader(this, mBaiduMapView, mTextureMapView);
            }
        }

        // Removing any pending timeout first keeps exactly one timeout message queued.
        if (mHandler != null) {
            mHandler.removeMessages(MSG_TIMEOUT);
            mHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, LOAD_TIMEOUT);
        }
    }

    /**
     * False both before a controller exists and after onDestroy, even though mBaiduMap itself is
     * not cleared.
     */
    boolean isBaiduMapValid() {
        return mBaiduMap != null && isMapValid;
    }

    public boolean isFirstAddMarker() {
        return isFirstAddMarker;
    }

    public void setFirstAddMarker(boolean firstAddMarker) {
        isFirstAddMarker = firstAddMarker;
    }

    public void setToolbarBtnController(IToolbarBtnController controller) {
        mToolbarBtnController = controller;
    }

    @Override
    public void setMaxAndMinZoomLevel(float maxZoom, float minZoom) {
        if (mBaiduMap != null) {
            mBaiduMap.setMaxAndMinZoomLevel(maxZoom, minZoom);
        }
    }

    @Override
    public void setCompassEnable(boolean compassEnabled) {
        setMapCompass(mBaiduMap, compassEnabled);
    }

    @Override
    public void setScrollEnabled(boolean scrollEnable) {
        if (mBaiduMap != null && mBaiduMap.getUiSettings() != null) {
            mBaiduMap.getUiSettings().setScrollGesturesEnabled(scrollEnable);
        }
    }

    @Deprecated
    public void setEnlargeCenterWithDoubleClickEnable(boolean enable) {
        if (mBaiduMap != null && mBaiduMap.getUiSettings() != null) {
            mBaiduMap.getUiSettings().setZoomGesturesEnabled(enable);
        }
    }

    /**
     * Passes the inverse of enable to the SDK's enlarge-centre-on-double-click setting, so true
     * turns centre enlargement off; does nothing once the map is invalid.
     */
    public void setChangeCenterWithDoubleTouchPointEnabled(boolean enable) {
        if (!isBaiduMapValid()) {
            return;
        }
        if (mBaiduMap != null && mBaiduMap.getUiSettings() != null) {
            mBaiduMap.getUiSettings().setEnlargeCenterWithDoubleClickEnable(!enable);
        }
    }

    /**
     * With compassEnable true, installs the bundled compass icon unscaled, disables rotation and
     * overlook gestures and places the icon near the top-right; with false, hides the compass.
     */
    private static void setMapCompass(BaiduMap map, boolean compassEnable) {

        if (map == null) {
            return;
        }
        if (compassEnable) {
            //compassEnable为true，表示显示指南针icon
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false; // 不缩放
            Bitmap bitmap = BitmapFactory.decodeResource(FoundationContextHolder.context.getResources(), R.drawable.cmap_compass, options);
            map.setCompassIcon(bitmap);

            UiSettings setting = map.getUiSettings();
            setting.setCompassEnabled(true);//是否显示指南针
            setting.setRotateGesturesEnabled(false);
            map.getUiSettings().setOverlookingGesturesEnabled(false);

            android.graphics.Point position = new android.graphics.Point();
            // x keeps the icon inside the right screen edge and y is twice its height; e.g. a 1080
            // px wide screen and a 60x60 icon give (1020, 120).
            position.set(DeviceUtil.getScreenWidth() - bitmap.getWidth(), bitmap.getHeight() * 2);

            map.setCompassPosition(position);

        } else {
            map.setCompassEnable(false);
            map.getUiSettings().setCompassEnabled(false);
            map.getUiSettings().setOverlookingGesturesEnabled(false);
        }
    }

    @Override
    public void enableRotate(boolean rotateGesturesEnabled) {
        if (mBaiduMap != null) {
            mBaiduMap.getUiSettings().setRotateGesturesEnabled(rotateGesturesEnabled);
        }
    }

    /**
     * true disables every gesture at once, false enables every gesture again.
     */
    public void forbiddenGestures(boolean forbidden) {
        if (mBaiduMap != null) {
            mBaiduMap.getUiSettings().setAllGesturesEnabled(!forbidden);
        }
    }

    public void enableOverLook(boolean overlookingGesturesEnabled) {
        if (mBaiduMap != null) {
            mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(overlookingGesturesEnabled);
        }
    }

    /**
     * Stores the listener only while none is held, so a second call is ignored; passing null while
     * empty leaves it empty.
     */
    public void setOnMapStatusChangeListener(BaiduMap.OnMapStatusChangeListener listener) {
        if (mMapStatusChangeListener == null) {
            mMapStatusChangeListener = listener;
        }
    }

    public void setOnMapClickListener(BaiduMap.OnMapClickListener onMapClickListener) {
        mMapClickListener = onMapClickListener;

    }

    @Deprecated
    public void setMapLongClickListener(BaiduMap.OnMapLongClickListener mapLongClickListener) {
        mMapLongClickListener = mapLongClickListener;
    }

    /**
     * Applies initial props: nothing happens without a centre; a non-empty biz type overrides the
     * shared one, the map jumps without animation to centre and initial zoom, and a usage metric
     * is logged even when no controller exists.
     */
    public void initBaiduMapView(CMapProps mapProps) {
        if (mapProps == null || mapProps.getMapLatLng() == null) {
            return;
        }
        if (!TextUtils.isEmpty(mapProps.getBizType())) {
            mBizType = mapProps.getBizType();
        }
        if (mBaiduMap != null) {
            mBaiduMap.showOperateLayer(mapProps.isShowOperateLayer());
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                    .newMapStatus(new MapStatus.Builder()
                            .target(mapProps.getMapLatLng().convertBD02LatLng())
                            .zoom((float) mapProps.getInitalZoomLevel())
                            .build());
            mBaiduMap.setMapStatus(mapStatusUpdate);
        }
        Map<String, Object> extraMap = new HashMap<>();
        extraMap.put("biztype", getBizType());
        UBTLogUtil.logMetric("o_map_component_times", 1, extraMap);
    }

    /**
     * Static, so the biz type applies to every instance until onDestroy clears it.
     */
    public static void registerBizType(String bizType) {
        mBizType = bizType;
    }

    private static void unRegisterBizType() {
        mBizType = null;
    }

    public String getBizType() {
        return mBizType;
    }

    public String getProductName() {
        return mProductName;
    }

    @Override
    public void setProductName(String productName) {
        mProductName = productName;
    }

    /**
     * Returns 0 when the panel view is missing.
     */
    public float getAnchorPoint() {
        if (mSlidingPanelView != null) {
            return mSlidingPanelView.getAnchorPoint();
        }
        return 0;
    }

    public SlidingUpPanelLayout getSlidingUpPanelLayout() {
        return mSlidingPanelView;
    }

    public MapView getBaiduMapView() {
        return mBaiduMapView;
    }

    public BaiduMap getBaiduMap() {
        return mBaiduMap;
    }

    /**
     * Adds the nav bar to the map container with full width and wrapped height, after the map view
     * so it is drawn above it.
     */
    private void initNavBarView() {

        if (mMapContentView == null || getContext() == null) {
            return;
        }

        mMapNavBarView = new CtripMapNavBarView(getContext());
        mMapContentView.addView(mMapNavBarView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mMapNavBarView.mBizType = getBizType();
    }

    /**
     * Replaces any card content already shown; only one content view is kept, stretched to the
     * container.
     */
    public void setPanelContentView(@NonNull View contentView) {
        if (mMapCardContentView != null) {
            mMapCardContentView.removeAllViews();
            mMapCardContentView.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Subclass hook; the default null makes initSlidingPanelView install an empty placeholder
     * view.
     */
    protected View getPanelContentView() {
        return null;
    }

    /**
     * The change and review button methods delegate to the controller and do nothing when none is
     * set.
     */
    public void enableChangeBtn(OnClickListener listener) {
        if (mToolbarBtnController != null) {
            mToolbarBtnController.enableChangeBtn(listener);
        }
    }

    public void disableChangeBtn() {
        if (mToolbarBtnController != null) {
            mToolbarBtnController.disableChangeBtn();
        }
    }

    public void enableReviewBtn(OnClickListener listener) {
        if (mToolbarBtnController != null) {
            mToolbarBtnController.enableReviewBtn(listener);
        }
    }

    public void disableReviewBtn() {
        if (mToolbarBtnController != null) {
            mToolbarBtnController.disableReviewBtn();
        }
    }

    public void setPanelScrollableView(@NonNull View scrollableView) {
        if (mSlidingPanelView != null) {
            mSlidingPanelView.setScrollableView(scrollableView);
        }
    }

    /**
     * Sets placeholder content, then anchor, collapsed state, height and expanded height;
     * setPanelHeight(0) leaves the panel height untouched because only positive heights are
     * applied.
     */
    private void initSlidingPanelView() {
        //设置除了地图以外的底部布局容器
        if (mSlidingPanelView != null) {
            View view = getPanelContentView();
            setPanelContentView(view == null ? new View(getContext()) : view);

            //panel的状态控制
            setupAnchorPoint();
            setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            setPanelHeight(0);
            setExpandedHeight();

            // Call removePanelSlideListener() to avoid duplicated registration.
            mSlidingPanelView.removePanelSlideListener(this);
            // Removing before adding keeps this view registered exactly once with the panel.
            mSlidingPanelView.addPanelSlideListener(this);
            Map<String, Object> extraMap = new HashMap<>();
            extraMap.put("biztype", getBizType());
            UBTLogUtil.logMetric("o_map_component_card", 1, extraMap);
        }
    }

    /**
     * Chooses the anchor from the height config: 1 when anchoring is ignored, the configured point
     * when strictly between 0 and 1, else 0.5; e.g. a configured 0 or 1.2 falls back to 0.5.
     */
    private void setupAnchorPoint() {
        CTMapSlidingPanelConfig.HeightConfig heightConfig = CTMapSlidingPanelConfig.getBaiduMapHeightConfig();
        if (heightConfig != null) {
            if (heightConfig.ignoreAnchored()) {
                setPanelAnchorPoint(NO_ANCHOR_POINT);
            } else {
                if (heightConfig.getAnchoredPoint() > 0 && heightConfig.getAnchoredPoint() < 1) {
                    setPanelAnchorPoint(heightConfig.getAnchoredPoint());
                } else {
                    setPanelAnchorPoint(DEFAULT_ANCHOR_POINT);
                }
            }
        } else {
            setPanelAnchorPoint(DEFAULT_ANCHOR_POINT);
        }
    }

    /**
     * Collapsed panel height is the toolbar part plus the head part when the head is visible plus
     * the content; e.g. at density 2 with the head shown, 100 px content gives 496 + 88 + 100 =
     * 684.
     */
    public void setPanelHeight(int height) {
        if (mSlidingPanelView == null) {
            return;
        }
        // Zero or negative heights are ignored and mLastPanelHeight keeps its value, which is what
        // setToolBarVisibility and setPanelHeadVisibility re-apply.
        if (height > 0) {
            mLastPanelHeight = height;
            int headViewHeight = 0;
            if (mMapCardHeadView != null && mMapCardHeadView.getVisibility() == View.VISIBLE) {
                headViewHeight = DEFAULT_HEAD_VIEW_HEIGHT;
            }
            mSlidingPanelView.setPanelHeight(DEFAULT_TOOLBAR_MAX_HEIGHT + headViewHeight + height);
        }
    }

    private int getPanelHeight() {
        int headViewHeight = 0;
        if (mMapCardHeadView != null && mMapCardHeadView.getVisibility() == View.VISIBLE) {
            headViewHeight = DEFAULT_HEAD_VIEW_HEIGHT;
        }
        return (DEFAULT_TOOLBAR_MAX_HEIGHT + headViewHeight + mLastPanelHeight);
    }

    /**
     * 初始高度内容部分的高度
     *
     * @return
     */
    private int getInitialPanelContentHeight() {
        // Content height without the toolbar part; e.g. at density 2, 100 px content with a
        // visible head gives 188, with the head hidden 100.
        int headViewHeight = 0;
        if (mMapCardHeadView != null && mMapCardHeadView.getVisibility() == View.VISIBLE) {
            headViewHeight = DEFAULT_HEAD_VIEW_HEIGHT;
        }
        return mLastPanelHeight + headViewHeight;
    }

    /**
     * 默认高度，可展开高度内容部分的高度
     *
     * @return
     */
    private int getDefaultPanelContentHeight() {
        // Content height derived from the panel container's layout height minus the toolbar part;
        // MATCH_PARENT (-1) and a height of 1 are returned unchanged. E.g. a 1000 px container
        // with a 496 px toolbar part gives 504.
        ViewGroup.LayoutParams layoutParams = mPanelContainer.getLayoutParams();
        if (layoutParams.height == 1 || layoutParams.height == -1) {
            return layoutParams.height;
        }
        return layoutParams.height - DEFAULT_TOOLBAR_MAX_HEIGHT;

    }

    /**
     * @param height dp
     */
    public void setCollapsedHeight(int height) {
        mCollapsedHeight = height;
    }

    /**
     * @param height dp
     */
    public void setAnchoredHeight(float height) {
        // Rejects heights whose pixel value lies below the initial content height, or above a
        // non-zero expanded height.
        if (ResoucesUtils.getPixelFromDip(height) < getInitialPanelContentHeight() || (mExpandedHeight != 0 && mExpandedHeight < ResoucesUtils.getPixelFromDip(height))) {
            return;
        }
        mAnchoredHeight = height;
        // The span runs from the initial content height up to the expanded height, or to the
        // default content height when no expanded height is set.
        int totalHeight = (int) (mExpandedHeight == 0 ? (getDefaultPanelContentHeight() - getInitialPanelContentHeight()) : mExpandedHeight - getInitialPanelContentHeight());
        // Anchor is (anchored px − initial) / span; e.g. anchored 300 px, initial 100 px and
        // expanded 600 px give 200 / 500 = 0.4.
        mAnchorPoint = (ResoucesUtils.getPixelFromDip(height) - getInitialPanelContentHeight()) * 1.0f / totalHeight;
        setPanelAnchorPoint(mAnchorPoint);
    }

    @Override
    public void setExpandedHeight() {
        // Takes the expanded height from the height config when present, else from the container's
        // current content height, and rejects it below the initial content height or below a
        // non-zero anchored height.
        float lastExpandedheight = CTMapSlidingPanelConfig.getBaiduMapHeightConfig() != null ? CTMapSlidingPanelConfig.getBaiduMapHeightConfig().getExpandedHeight() : (float) getDefaultPanelContentHeight();
        if (lastExpandedheight < getInitialPanelContentHeight() || (mAnchoredHeight != 0 && lastExpandedheight < mAnchoredHeight)) {
            return;
        }
        mExpandedHeight = lastExpandedheight;
        ViewGroup.LayoutParams layoutParams = mPanelContainer.getLayoutParams();
        // The container gets the expanded height plus the toolbar part, which
        // getDefaultPanelContentHeight subtracts again.
        layoutParams.height = (int) (DEFAULT_TOOLBAR_MAX_HEIGHT + lastExpandedheight);
        mPanelContainer.setLayoutParams(layoutParams);
        mPanelContainer.requestLayout();
    }

    /**
     * set panel 默认状态高度的比例
     *
     * @param anchorPoint 0-1
     */
    @Override
    public void setPanelAnchorPoint(float anchorPoint) {
        // Values outside 0..1 are dropped without any effect.
        if (mSlidingPanelView != null && anchorPoint >= 0 && anchorPoint <= 1) {
            mSlidingPanelView.setAnchorPoint(anchorPoint);
        }
    }

    /**
     * set panel 状态
     *
     * @param state
     */
    @Override
    public void setPanelState(SlidingUpPanelLayout.PanelState state) {
        if (mSlidingPanelView != null && state != null) {
            mSlidingPanelView.setPanelState(state);
        }
    }

    /**
     * When the map already loaded, the callback is invoked at once; otherwise onMapLoaded invokes
     * it later.
     */
    public void setMapLoadedCallbackListener(final BaiduMap.OnMapLoadedCallback callback) {
        mMapLoadedCallback = callback;
        if (mMapLoaded && mMapLoadedCallback != null) {
            mMapLoadedCallback.onMapLoaded();
        }
    }

    /**
     * The list allows duplicates, so adding a listener twice makes it receive each event twice;
     * null entries are skipped during dispatch.
     */
    public void addCardSlidingListener(SlidingUpPanelLayout.PanelSlideListener panelSlideListener) {
        synchronized (mPanelSlideListeners) {
            if (mPanelSlideListeners != null) {
                mPanelSlideListeners.add(panelSlideListener);
            }
        }
    }

    public void removeCardSlidingListener(SlidingUpPanelLayout.PanelSlideListener panelSlideListener) {
        synchronized (mPanelSlideListeners) {
            if (mPanelSlideListeners != null) {
                mPanelSlideListeners.remove(panelSlideListener);
            }
        }
    }

    public void setNavBarVisibility(boolean isVisibility) {
        if (mMapNavBarView != null) {
            mMapNavBarView.setVisibility(isVisibility ? VISIBLE : GONE);
        }
    }

    /**
     * Re-applies the stored content height after the toggle; a zero stored height leaves the panel
     * height unchanged.
     */
    public void setToolBarVisibility(boolean isVisibility) {
        if (mMapToolBarView != null) {
            mMapToolBarView.setVisibility(isVisibility ? VISIBLE : GONE);
            setPanelHeight(mLastPanelHeight);
        }
    }

    /**
     * Null text keeps the current head text.
     */
    public void setPanelHeadText(String text) {
        if (text == null || mMapCardHeadText == null) {
            return;
        }
        mMapCardHeadText.setText(text);
    }

    /**
     * Re-applying the stored height adds or drops the head part now that the head's visibility
     * changed.
     */
    public void setPanelHeadVisibility(boolean isVisible) {
        if (mMapCardHeadView != null) {
            mMapCardHeadView.setVisibility(isVisible ? VISIBLE : GONE);
            setPanelHeight(mLastPanelHeight);
        }

    }

    public CtripMapNavBarView getMapNavBarView() {
        return mMapNavBarView;
    }

    public CtripMapToolBarView getMapToolBarView() {
        return mMapToolBarView;
    }

    public boolean hasMapLoaded() {
        return mMapLoaded;
    }

    /**
     * Seconds since initMapView started, or -1 when no start was recorded; e.g. 2350 ms gives
     * 2.35.
     */
    private float getLoadSpendTime() {
        return mMapStartLoadTimestamp > 0 ? (System.currentTimeMillis() - mMapStartLoadTimestamp) / 1000.0f : -1;
    }

    /**
     * Cancels the timeout, logs success with the load time, runs queued tasks, places the scale
     * control, applies any custom style, notifies the load callback and only then registers marker
     * click and drag listeners.
     */
    @Override
    public void onMapLoaded() {
        mHandler.removeMessages(MSG_TIMEOUT);
        mMapLoaded = true;
        Map<String, Object> extraMap = new HashMap<>();
        extraMap.put("cuid", CBaiduMapUtil.getCuid());
        extraMap.put("baiduKey", CTMapUtil.encodeKey(CBaiduMapUtil.getBaiduAPIKey()));
        extraMap.put("baiduMapId", CTMapUtil.encodeKey(mCurrentBaiduMapId));
        extraMap.put("isUseTextureMapView", useTextureMapView);
        CTMapLogUtil.logMapLoadResultWithExtra(true, null, getBizType(), MAP_TYPE, getLoadSpendTime(), extraMap);

        // mMapLoaded is already true here, so tasks that register further tasks while running get
        // them executed immediately instead of queued.
        mLoadedTaskExecutor.execute();
        // A position requested before loading takes priority over the default position derived
        // from the nav bar.
        if (scaleConfigPoint != null) {
            setupScaleControlPoint(scaleConfigPoint);
        } else {
            setupScaleControl();
        }
        if (isCustomMapEnable) {
            setMapCustomStyleEnable();
        }
        if (mMapLoadedCallback != null) {
            mMapLoadedCallback.onMapLoaded();
        }

        if (mBaiduMap != null) {
            mBaiduMap.setOnMarkerClickListener(this);
            mBaiduMap.setOnMarkerDragListener(this);
        }
    }

    /**
     * Default position is (64dp, 120dp); a visible back button moves it under that button with a
     * 40dp gap, otherwise a visible nav bar moves it 120dp left of the bar's left edge at its
     * bottom.
     */
    private void setupScaleControl() {
        if (!enableScaleControl) {
            return;
        }
        Point point = new Point(DeviceUtil.getPixelFromDip(64), DeviceUtil.getPixelFromDip(120));
        if (mMapNavBarView != null) {
            if (mMapNavBarView.isBackViewVisible()) {
                point.set(mMapNavBarView.getBackView().getLeft(), mMapNavBarView.getBackView().getBottom() + DeviceUtil.getPixelFromDip(40));
            } else if (mMapNavBarView.isNavBarVisible()) {
                point.set(mMapNavBarView.getNavBar().getLeft() - DeviceUtil.getPixelFromDip(120), mMapNavBarView.getNavBar().getBottom());
            }
        }
        if (useTextureMapView) {
            if (mTextureMapView != null) {
                mTextureMapView.setScaleControlPosition(point);
            }
        } else {
            if (mBaiduMapView != null) {
                mBaiduMapView.setScaleControlPosition(point);
            }
        }
    }

    /**
     * 展示比例尺
     *
     * @param show
     */
    @Override
    public void enableMapScaleControl(boolean show) {
        // The flag is only recorded when the chosen SDK view exists, so without a view the scale
        // stays disabled for setupScaleControl.
        if (useTextureMapView) {
            if (mTextureMapView != null) {
                mTextureMapView.showScaleControl(show);
                enableScaleControl = show;
            }
        } else {
            if (mBaiduMapView != null) {
                mBaiduMapView.showScaleControl(show);
                enableScaleControl = show;
            }
        }
    }

    /**
     * 设置比例尺的位置，单位：像素
     *
     * @param point
     */
    @Override
    public void setupScaleControlPoint(Point point) {
        // Before loading the point is only stored for onMapLoaded; after loading it applies only
        // when the scale is enabled, and the stored point is then cleared.
        if (!hasMapLoaded()) {
            scaleConfigPoint = point;
            return;
        }
        if (!enableScaleControl) {
            return;
        }
        if (useTextureMapView) {
            if (mTextureMapView != null && point != null) {
                mTextureMapView.setScaleControlPosition(point);
            }
        } else {
            if (mBaiduMapView != null && point != null) {
                mBaiduMapView.setScaleControlPosition(point);
            }
        }
        scaleConfigPoint = null;
    }

    /**
     * Null when the chosen SDK view was not created.
     */
    public Size getScaleControlViewSize() {
        if (useTextureMapView) {
            if (mTextureMapView != null) {
                return new Size(mTextureMapView.getScaleControlViewWidth(), mTextureMapView.getScaleControlViewHeight());
            }
        } else {
            if (mBaiduMapView != null) {
                return new Size(mBaiduMapView.getScaleControlViewWidth(), mBaiduMapView.getScaleControlViewHeight());
            }
        }
        return null;
    }

    /**
     * Level reported by the chosen SDK view, or -1 when that view was not created.
     */
    public int getMapLevel() {
        if (useTextureMapView) {
            if (mTextureMapView != null) {
                return mTextureMapView.getMapLevel();
            }
        } else {
            if (mBaiduMapView != null) {
                return mBaiduMapView.getMapLevel();
            }
        }
        return -1;
    }

    /**
     * Forwards the host's resume to the chosen SDK view and makes the view visible again.
     */
    @Override
    public void onResume() {
        if (useTextureMapView) {
            if (mTextureMapView != null) {
                mTextureMapView.setVisibility(View.VISIBLE);
                mTextureMapView.onResume();
            }
        } else {
            if (mBaiduMapView != null) {
                mBaiduMapView.setVisibility(View.VISIBLE);
                mBaiduMapView.onResume();
            }
        }
    }

    /**
     * Forwards the host's pause to the chosen SDK view.
     */
    @Override
    public void onPause() {
        if (useTextureMapView) {
            if (mTextureMapView != null) {
                mTextureMapView.onPause();
            }
        } else {
            if (mBaiduMapView != null) {
                mBaiduMapView.onPause();
            }
        }
    }

    /**
     * Destroys toolbar and SDK view, then clears state shared with other instances: the small-icon
     * holder, biz type and custom style names and id; isMapValid false afterwards makes
     * isBaiduMapValid report false.
     */
    @Override
    public void onDestroy() {
        if (mMapToolBarView != null) {
            mMapToolBarView.destoryView();
        }
        if (useTextureMapView) {
            if (mTextureMapView != null) {
                mTextureMapView.onDestroy();
            }
        } else {
            if (mBaiduMapView != null) {
                mBaiduMapView.onDestroy();
            }
        }

        HotelSmallIconMarkerHolder.destroy();
        unRegisterBizType();
        customStyleFileName = null;
        customStyleChannelName = null;
        customStyleId = null;
        isMapValid = false;
    }

    /**
     * The arrow points down only for a fully expanded panel; the early return skips calls that
     * would not change its direction.
     */
    private void updateArrowStatus(boolean isExpanded) {
        if (mMapCardArrowView == null || (isArrowDown == isExpanded)) {
            return;
        }

        if (isExpanded) {
            isArrowDown = true;
            mMapCardArrowView.setBackgroundResource(R.drawable.cmap_arrow_down);
        } else {
            isArrowDown = false;
            mMapCardArrowView.setBackgroundResource(R.drawable.cmap_arrow_up);
        }
    }

    /**
     * Offsets outside 0..1 never reach listeners; only an offset of exactly 1 counts as expanded
     * for the arrow.
     */
    @Override
    public void onPanelSlide(View sliderView, float offset) {
        if (offset < 0 || offset > 1) {
            return;
        }
        if (offset == 1.0f) {
            updateArrowStatus(true);
        } else {
            updateArrowStatus(false);
        }
        synchronized (mPanelSlideListeners) {
            for (SlidingUpPanelLayout.PanelSlideListener listener : mPanelSlideListeners) {
                if (listener != null) {
                    listener.onPanelSlide(sliderView, offset);
                }
            }
        }
    }

    /**
     * When the config ignores the anchored state, any move out of EXPANDED is forced to COLLAPSED,
     * so no middle stop remains; listeners are still told about the original transition.
     */
    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
        LogUtil.d("onPanelStateChanged", "previousState=" + previousState + "  newState=" + newState);
        if (SlidingUpPanelLayout.PanelState.EXPANDED == previousState && CTMapSlidingPanelConfig.getBaiduMapHeightConfig() != null && CTMapSlidingPanelConfig.getBaiduMapHeightConfig().ignoreAnchored()) {
            setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
        synchronized (mPanelSlideListeners) {
            for (SlidingUpPanelLayout.PanelSlideListener listener : mPanelSlideListeners) {
                if (listener != null) {
                    listener.onPanelStateChanged(panel, previousState, newState);
                }
            }
        }
    }

    /**
     * Rounds the float screen position to whole pixels, e.g. (10.6, 20.4) becomes (11, 20), and
     * passes the BD09 result or null to the callback.
     */
    @Override
    public void convertPointToLatLng(ctrip.android.map.model.Point point, OnMapPointConvertedToCoordinateListener callback) {
        if (callback != null) {
            callback.onResult(convertPointToLatLng(new android.graphics.Point(Integer.valueOf("" + Math.round(point.x)), Integer.valueOf("" + Math.round(point.y)))));
        }
    }

    /**
     * BD09 coordinate for a screen pixel, or null when the point, the projection or the conversion
     * result is missing; SDK exceptions also end in null.
     */
    public CtripMapLatLng convertPointToLatLng(android.graphics.Point point) {
        if (point == null) {
            return null;
        }
        if (mBaiduMap != null && mBaiduMap.getProjection() != null) {
            LatLng bd09LatLng = null;
            try {
                bd09LatLng = mBaiduMap.getProjection().fromScreenLocation(point);
            } catch (Exception e) {
            }
            if (bd09LatLng == null) {
                return null;
            }
            return new CtripMapLatLng(GeoType.BD09, bd09LatLng.latitude, bd09LatLng.longitude);
        }
        return null;
    }

    /**
     * All or nothing: one failed conversion returns null for the whole list, while an empty list
     * gives an empty result.
     */
    private List<CtripMapLatLng> convertPointsToLatLngsInternal(List<ctrip.android.map.model.Point> list) {
        List<CtripMapLatLng> ctripMapLatLngList = new ArrayList<>();
        for (ctrip.android.map.model.Point point : list) {
            CtripMapLatLng ctripMapLatLng = convertPointToLatLng(new android.graphics.Point(Integer.valueOf("" + Math.round(point.x)), Integer.valueOf("" + Math.round(point.y))));
            if (ctripMapLatLng == null) {
                return null;
            }

            ctripMapLatLngList.add(ctripMapLatLng);
        }
        return ctripMapLatLngList;
    }

    @Override
    public void convertPointsToLatLngs(List<ctrip.android.map.model.Point> list, OnMapPointsConvertedToCoordinatesListener callback) {
        if (callback != null) {
            callback.onResult(convertPointsToLatLngsInternal(list));
        }
    }

    /**
     * Clamps to 3..20 and applies without animation; e.g. 25 becomes 20 and 1 becomes 3, whereas
     * the double overload ignores out-of-range values.
     */
    public void setZoomLevel(float zoomLevel) {
        if (mBaiduMap != null) {
            zoomLevel = Math.min(Math.max(3.0f, zoomLevel), 20f);
            MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(zoomLevel);
            mBaiduMap.setMapStatus(msu);
        }
    }

    /**
     * Uses a 1 ms duration, so the camera move goes through animateMapStatus but finishes at once.
     */
    public void animateToRegion(LatLngBounds region) {
        animateToRegion(region, 1);
    }

    @Override
    public void animateToRegion(List<CtripMapLatLng> pointList) {
        if (pointList == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (CtripMapLatLng latLng : pointList) {
            builder.include(latLng.convertBD02LatLng());
        }
        LatLngBounds bounds = builder.build();
        animateToRegion(bounds);

    }

    @Override
    public void animateToRegionWithPadding(List<CtripMapLatLng> regionPointList, Map<String, Integer> paddingMap) {
        if (regionPointList == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (CtripMapLatLng latLng : regionPointList) {
            builder.include(latLng.convertBD02LatLng());
        }
        LatLngBounds bounds = builder.build();
        animateToRegionWithPadding(bounds, paddingMap, 200);
    }

    /**
     * A negative duration uses the SDK's default animation length; the update is built here and
     * applied inside ThreadUtils.runOnUiThread.
     */
    public void animateToRegion(final LatLngBounds region, final int duration) {

        if (mBaiduMap != null && region != null) {
            final MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(region);
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (duration < 0) {
                        mBaiduMap.animateMapStatus(mapStatusUpdate);
                    } else {
                        mBaiduMap.animateMapStatus(mapStatusUpdate, duration);
                    }
                }
            });
        }
    }


    @Override
    public void animateToRegion(final List<CtripMapLatLng> points, final int duration) {
        // Null or empty lists return before any bounds are built.
        if (points == null || points.size() == 0) {
            return;
        }
        LatLngBounds bounds = null;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (CtripMapLatLng point : points) {
            builder.include(point.convertBD02LatLng());
        }
        bounds = builder.build();
        if (mBaiduMap != null && bounds != null) {
            animateToRegion(bounds, duration);
        }
    }

    /**
     * Padding values are read by the keys left, top, right and bottom and converted from dp to px;
     * a null map means no padding.
     */
    public void animateToRegionWithPadding(final LatLngBounds region, final Map<String, Integer> paddingMap, final int duration) {
        if (mBaiduMap != null && region != null) {
            int left = 0;
            int right = 0;
            int top = 0;
            int bottom = 0;
            if (paddingMap != null) {
                left = paddingPx(paddingMap, "left");
                top = paddingPx(paddingMap, "top");
                right = paddingPx(paddingMap, "right");
                bottom = paddingPx(paddingMap, "bottom");
            }
            final MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(region, left, top, right, bottom);
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (duration < 0) {
                        mBaiduMap.animateMapStatus(mapStatusUpdate);
                    } else {
                        mBaiduMap.animateMapStatus(mapStatusUpdate, duration);
                    }
                }
            });

        }
    }


    /**
     * Returns a new list holding the tracked markers, so callers can modify it without changing
     * the set; a copy exception is logged and the list returned as it stands.
     */
    @Override
    public List<CMapMarker> getAllAnnotations() {
        List<CMapMarker> list = new ArrayList<>();
        try {
            if (mMapMarkerSet.size() > 0) {
                list.addAll(mMapMarkerSet);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Every marker the view tracks; lookups by key or identify scan it linearly.
     */
    public Set<CBaiduMarker> mMapMarkerSet = new HashSet<>();

    /**
     * Returns the first tracked marker whose key equals the argument, or null for an empty key or
     * no match.
     */
    @Override
    public CMapMarker findMarkerByKey(String key) {
        if (StringUtil.isEmpty(key)) {
            return null;
        }
        if (mMapMarkerSet.size() > 0) {
            for (CBaiduMarker baiduMapMarker : mMapMarkerSet) {
                if (key.equals(baiduMapMarker.getMarkerKey())) {
                    return baiduMapMarker;
                }
            }
        }
        return null;
    }

    /**
     * Same scan as findMarkerByKey but over the identifyForCRN field.
     */
    @Override
    public CMapMarker findMarkerByIdentify(String identify) {
        if (StringUtil.isEmpty(identify)) {
            return null;
        }
        if (mMapMarkerSet.size() > 0) {
            for (CBaiduMarker baiduMapMarker : mMapMarkerSet) {
                if (identify.equals(baiduMapMarker.identifyForCRN)) {
                    return baiduMapMarker;
                }
            }
        }
        return null;
    }

    /**
     * Centres on the coordinate with the 1 ms region fit.
     */
    public void animateToCoordinate(com.baidu.mapapi.model.LatLng coordinate) {
        animateToCoordinate(coordinate, 1);
    }

    @Override
    public void animateToCoordinate(CtripMapLatLng coordinate) {
        if (coordinate != null) {
            animateToCoordinate(coordinate.convertBD02LatLng());
        }
    }

    /**
     * Centres by fitting a bounds built from this single coordinate; a negative duration falls
     * back to the 1 ms overload.
     */
    public void animateToCoordinate(final com.baidu.mapapi.model.LatLng coordinate, final int duration) {

        if (mBaiduMap != null && coordinate != null) {
            LatLngBounds bounds = null;
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(coordinate);
            bounds = builder.build();

            if (duration < 0) {
                animateToRegion(bounds);
            } else {
                animateToRegion(bounds, duration);
            }
        }
    }

    /**
     * Zoom outside the SDK's min..max is replaced by the current zoom, e.g. with limits 4..21 a 25
     * keeps the current zoom while 15 is used; padding values reach the SDK in raw units, missing
     * keys as 0.
     */
    public void fitToCoordinates(com.baidu.mapapi.model.LatLng center, final float zoom, final HashMap<String, Integer> edgePadding, final boolean animate) {
        if (mBaiduMap == null || center == null) {
            return;
        }
        if (mBaiduMap.getMapStatus() == null) {
            return;
        }
        float minZoom = mBaiduMap.getMinZoomLevel();
        float maxZoom = mBaiduMap.getMaxZoomLevel();
        float finalZoom;

        if (zoom < minZoom || zoom > maxZoom) {
            if (mBaiduMap.getMapStatus() != null) {
                finalZoom = mBaiduMap.getMapStatus().zoom;
            } else {
                finalZoom = zoom;
            }
        } else {
            finalZoom = zoom;
        }

        final MapStatus mapStatus = new MapStatus.Builder(mBaiduMap.getMapStatus()).zoom(finalZoom).target(center).build();
        if (edgePadding != null) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The padding is applied inside ThreadUtils.runOnUiThread, separately from the
                    // status change below.
                    mBaiduMap.setViewPadding(edgePadding.get("left") != null ? edgePadding.get("left") : 0, edgePadding.get("top") != null ? edgePadding.get("top") : 0, edgePadding.get("right") != null ? edgePadding.get("right") : 0, edgePadding.get("bottom") != null ? edgePadding.get("bottom") : 0);
                }
            });
        }

        // Without animation the status is applied only when the built status carries bounds.
        if (animate) {
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        } else if (mapStatus.bound != null) {
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        }
    }

    /**
     * A marker already in the set goes through updateMarker; a new selected icon marker deselects
     * the previous selection and replaces it.
     */
    void addMarker(CBaiduMarker marker) {
        if (marker != null) {
            if (mMapMarkerSet.contains(marker)) {
                updateMarker(marker);
            } else {
                mMapMarkerSet.add(marker);
                /*
                 * 添加当前被标注点击的marker，需要高亮
                 */
                if (marker.isIconMarker() && marker.isSelected()) {
                    if (mCurSelectedIconMarker != null) {
                        mCurSelectedIconMarker.updateSelectedStatus(false);
                    }
                    mCurSelectedIconMarker = marker;
                }
            }
        }
    }

    /**
     * Drops only the first tracked marker with this key and leaves its map overlay alone;
     * exceptions are swallowed.
     */
    void removeMarker(String markerKey) {
        try {
            if (!TextUtils.isEmpty(markerKey) && mMapMarkerSet.size() > 0) {
                Iterator<CBaiduMarker> iterator = mMapMarkerSet.iterator();
                while (iterator.hasNext()) {
                    CBaiduMarker marker = iterator.next();
                    if (marker != null) {
                        if (markerKey.equals(marker.getMarkerKey())) {
                            iterator.remove();
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Clears the selection only when it refers to this exact marker instance.
     */
    void removeSelectedMarker(CBaiduMarker marker) {
        if (marker == mCurSelectedIconMarker) {
            mCurSelectedIconMarker = null;
        }
    }

    /**
     * A selected icon marker replaces the previous selection, which is deselected through the
     * cluster path when it is a cluster item; an unselected marker that was the selection fires
     * its unclick and clears the selection.
     */
    void updateMarker(CBaiduMarker marker) {
        if (marker != null) {
            mMapMarkerSet.add(marker);
            /*
             * 添加当前被标注点击的marker，需要高亮
             */
            if (marker.isIconMarker()) {
                if (marker.isSelected()) {
                    if (mCurSelectedIconMarker != null && mCurSelectedIconMarker != marker) {
                        if (mCurSelectedIconMarker.isClusterItem()) {
                            updateClusterItemMarker(mCurSelectedIconMarker, false);
                        } else {
                            mCurSelectedIconMarker.updateSelectedStatus(false);
                        }
                    }
                    mCurSelectedIconMarker = marker;
                } else {
                    if (mCurSelectedIconMarker == marker) {
                        mCurSelectedIconMarker.onMarkerUnclick(mCurSelectedIconMarker);
                        mCurSelectedIconMarker = null;
                    }
                }
            }
        }
    }

    /**
     * Removes the map overlays of non-persisted markers but empties the whole set, so persisted
     * markers stay drawn but are no longer tracked; any Throwable is logged.
     */
    public void clearMarker() {
        if (mMapMarkerSet == null || mMapMarkerSet.isEmpty()) {
            return;
        }
        try {
            for (CBaiduMarker marker : mMapMarkerSet) {
                if (marker != null) {
                    if (!marker.persisted) {
                        marker.remove();

                    }
                }
            }
            mCurSelectedIconMarker = null;
            mMapMarkerSet.clear();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps an SDK marker back to its wrapper through the key stored in its extra info under
     * EXTAR_MARKER_KEY; markers without that key, such as the polyline animation cursors, give
     * null.
     */
    private CBaiduMarker getBaiduMapMarkerFromMarker(final Marker marker) {
        if (marker != null) {
            Bundle bundle = marker.getExtraInfo();
            if (bundle != null) {
                String markerKey = bundle.getString(CBaiduMapView.EXTAR_MARKER_KEY);
                if (!TextUtils.isEmpty(markerKey)) {
                    for (CBaiduMarker baiduMapMarker : mMapMarkerSet) {
                        if (markerKey.equals(baiduMapMarker.getMarkerKey())) {
                            return baiduMapMarker;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Bundle key for the marker key, set on each SDK marker when the add methods attach it to its
     * wrapper.
     */
    public static final String EXTAR_MARKER_KEY = "extar_marker_key";

    /**
     * Cluster markers come first: the camera fits the cluster's items and is recentred later.
     * Other tracked markers with clicks enabled get their selected style and their click routed to
     * the single-mark listener when set, else to the marker; untracked ones go to the deprecated
     * custom listener. Always returns false.
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {
        //点击到聚合点了
        if (mClusterManagerWrapper != null) {
            final ClusterManager clusterManager = mClusterManagerWrapper.isClusterMarker(marker);
            if (clusterManager != null) {
                final Cluster<TripClusterItem> cluster = clusterManager.getCluster(marker);
                if (cluster != null) {
                    final Collection<TripClusterItem> clusterItemList = cluster.getItems();
                    //缩放可视化区域
                    if (clusterItemList == null || clusterItemList.isEmpty()) {
                        // An empty cluster returns before any camera move.
                        return false;
                    }
                    final List<LatLng> latLngs = new ArrayList<>();
                    for (TripClusterItem clusterItem : clusterItemList) {
                        if (clusterItem.getPosition() != null) {
                            latLngs.add(clusterItem.getPosition());
                        }
                    }
                    // Pads 32dp left and right and 0 top and bottom, with the 300 ms animation.
                    zoomToSpanWithPaddingForBaidu(latLngs, 32, 0, 32, 0, true);
                    //动画结束后再设置一次 mapCenter
                    ThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs 350 ms later, after the 300 ms fit; the bounds centre is nudged
                            // by 0.00001 degrees in both axes before moving there.
                            LatLng latLng = getBaiduBoundsCenter(latLngs);
                            CtripMapLatLng ctripMapLatLng = new CtripMapLatLng(GeoType.BD09,
                                    latLng.latitude + 0.00001,
                                    latLng.longitude + 0.00001);
                            setMapCenter(ctripMapLatLng);
                        }
                    }, 350);
                }

                return false;
            }
        }

        CBaiduMarker cBaiduMarker = getBaiduMapMarkerFromMarker(marker);
        if (cBaiduMarker != null) {
            if (cBaiduMarker.enableMarkerClick()) {
                // Only markers whose view changes on selection are restyled, and only when they
                // are not already the current selection.
                if (cBaiduMarker.updateViewWhileSelected()) {
                    if (cBaiduMarker != mCurSelectedIconMarker) {
                        if (cBaiduMarker.isClusterItem()) {
                            updateClusterItemMarker(cBaiduMarker, true);
                        } else {
                            cBaiduMarker.updateSelectedStatus(true);
                        }
                    }
                }

                if (mOnCMakerClickAndCancelSingleMarkClickListener != null) {
                    mOnCMakerClickAndCancelSingleMarkClickListener.onCMakerClick(cBaiduMarker);
                } else {
                    cBaiduMarker.onMarkerClick(cBaiduMarker);
                }
            }

        } else if (onCustomMakerClickListener != null) {
            onCustomMakerClickListener.customMakerClick(marker);
        }
        return false;
    }

    /**
     * Failures log a trace and a 0-valued error metric with code and message; the first success
     * since initMapView logs seconds since the controller was obtained, then zeroes the timestamp
     * so later successes log nothing.
     */
    @Override
    public void onMapRenderValidData(final boolean isSuccess, final int code, final String message) {
        if (!isSuccess) {
            final Map<String, Object> extraMap = new HashMap<>();
            extraMap.put("code", code);
            extraMap.put("info", message);
            extraMap.put("bizType", getBizType());
            extraMap.put("mapprovider", MAP_TYPE);
            extraMap.put("cuid", CBaiduMapUtil.getCuid());
            UBTLogUtil.logDevTrace("o_baidumap_render_error", extraMap);
            UBTLogUtil.logMetric("o_map_did_tile_rendered_error", 0.0f, extraMap);
        } else if (mHasMapStartRenderTimestamp > 0) {
            float duration = (System.currentTimeMillis() - mHasMapStartRenderTimestamp) / 1000.0f;
            Map<String, Object> extraMap = new HashMap<>();
            extraMap.put("spendTime", String.valueOf(duration));
            extraMap.put("hasDestroy", !isMapValid);
            extraMap.put("bizType", getBizType());
            extraMap.put("mapprovider", MAP_TYPE);
            extraMap.put("cuid", CBaiduMapUtil.getCuid());
            UBTLogUtil.logMetric("o_map_did_tile_rendered", 0.0f, extraMap);
            mHasMapStartRenderTimestamp = 0;
        }
    }

    /**
     * The three drag callbacks forward to the tracked wrapper and ignore untracked markers.
     */
    @Override
    public void onMarkerDrag(Marker marker) {
        CBaiduMarker m = getBaiduMapMarkerFromMarker(marker);
        if (m != null) {
            m.onMarkerDrag(m);
        }
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        CBaiduMarker m = getBaiduMapMarkerFromMarker(marker);
        if (m != null) {
            m.onMarkerDragEnd(m);
        }
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
        CBaiduMarker m = getBaiduMapMarkerFromMarker(marker);
        if (m != null) {
            m.onMarkerDragStart(m);
        }
    }


    /**
     * Besides forwarding, re-clusters when the current zoom differs from the zoom at the last
     * re-cluster; pans at the same zoom keep the existing clusters.
     */
    @Override
    public void onMapStatusChangeStart(final MapStatus mapStatus) {
        if (mMapStatusChangeListener != null && mapStatus != null) {
            mMapStatusChangeListener.onMapStatusChangeStart(mapStatus);
            LogUtil.e("onMapStatusChangeStart", "zoom:" + mapStatus.zoom);
        }

        MapStatus mapStatus1 = mBaiduMap.getMapStatus();
        if (mPreviousCameraPosition == null
                || mPreviousCameraPosition.zoom != mapStatus1.zoom) {
            mPreviousCameraPosition = mBaiduMap.getMapStatus();
            if (mClusterManagerWrapper != null) {
                mClusterManagerWrapper.cluster();
            }
        }
    }

    /**
     * Forwards the start and its reason to the raw listener and, converted, to the united listener
     * when it handles events; statuses without full bounds are not passed to the latter.
     */
    @Override
    public void onMapStatusChangeStart(MapStatus status, int i) {
        if (mMapStatusChangeListener != null && status != null) {
            mMapStatusChangeListener.onMapStatusChangeStart(status, i);
        }
        if (mUnitedOnMapStatusChangeListener instanceof OnMapStatusChangeEventListener) {
            CMapStatus cMapStatus = convertCMapStatus(status);
            if (cMapStatus != null)
                ((OnMapStatusChangeEventListener) mUnitedOnMapStatusChangeListener).onMapStatusChangeStart(cMapStatus);
        }
    }

    /**
     * The indoor snap-back sits inside the raw-listener branch, so it runs only while a raw status
     * listener is set: with indoor mode on and snap-back requested, zooming to 19 or below
     * re-targets the indoor point at zoom 21.
     */
    @Override
    public void onMapStatusChange(final MapStatus mapStatus) {
        if (mMapStatusChangeListener != null && mapStatus != null) {
            mMapStatusChangeListener.onMapStatusChange(mapStatus);
            LogUtil.e("onMapStatusChange", "zoom:" + mapStatus.zoom);
            if (isIndoorMapEnable && mapStatus.zoom <= 19 && mNeedTargetIndoorMapRegion) {
                setMapCenterWithZoomLevel(currentTarget, 21, true);
            }
        }
    }

    /**
     * Forwards to the raw listener, then reports zoom and BD09 centre to the united listener plus
     * the full CMapStatus for event listeners; the converted status, which may be null, is always
     * logged.
     */
    @Override
    public void onMapStatusChangeFinish(final MapStatus mapStatus) {
        if (mMapStatusChangeListener != null && mapStatus != null) {
            mMapStatusChangeListener.onMapStatusChangeFinish(mapStatus);
            LogUtil.e("onMapStatusChangeFinish", "zoom:" + mapStatus.zoom);
        }
        CMapStatus cMapStatus = convertCMapStatus(mapStatus);
        if (mUnitedOnMapStatusChangeListener != null && mapStatus != null) {
            mUnitedOnMapStatusChangeListener.onZoomChange(mapStatus.zoom);
            if (mapStatus.target != null) {
                mUnitedOnMapStatusChangeListener.onMapCenterChange(new CtripMapLatLng(GeoType.BD09, mapStatus.target.latitude, mapStatus.target.longitude));
            }
            if (mUnitedOnMapStatusChangeListener instanceof OnMapStatusChangeEventListener && cMapStatus != null) {
                ((OnMapStatusChangeEventListener) mUnitedOnMapStatusChangeListener).onMapStatusChangeFinish(cMapStatus);
            }
        }

        CTMapLogUtil.logMapStatusChangeFinish(cMapStatus);
    }

    /**
     * Returns null unless bounds, both corners and target are present; every coordinate is tagged
     * BD09.
     */
    private CMapStatus convertCMapStatus(final MapStatus mapStatus) {
        if (mapStatus != null && mapStatus.bound != null && mapStatus.target != null && mapStatus.bound.southwest != null && mapStatus.bound.northeast != null) {
            CtripMapLatLngBounds bounds = new CtripMapLatLngBounds();
            bounds.setNortheast(new CtripMapLatLng(GeoType.BD09, mapStatus.bound.northeast.latitude, mapStatus.bound.northeast.longitude));
            bounds.setSouthwest(new CtripMapLatLng(GeoType.BD09, mapStatus.bound.southwest.latitude, mapStatus.bound.southwest.longitude));

            CMapStatus cMapStatus = new CMapStatus();
            cMapStatus.setZoom(mapStatus.zoom);
            cMapStatus.setBounds(bounds);
            cMapStatus.setCenter(new CtripMapLatLng(GeoType.BD09, mapStatus.target.latitude, mapStatus.target.longitude));
            return cMapStatus;
        }
        return null;
    }

    @Override
    public void onMapClick(com.baidu.mapapi.model.LatLng latLng) {
        if (mMapClickListener != null) {
            mMapClickListener.onMapClick(latLng);
        }

    }

    /**
     * Both the deprecated raw listener and the BD09-converting listener are notified when set.
     */
    @Override
    public void onMapLongClick(com.baidu.mapapi.model.LatLng latLng) {

        if (mMapLongClickListener != null) {
            mMapLongClickListener.onMapLongClick(latLng);
        }

        if (mOnCMapLongClickListener != null) {
            CtripMapLatLng ctripMapLatLng = new CtripMapLatLng(GeoType.BD09, latLng.latitude, latLng.longitude);
            mOnCMapLongClickListener.onCMapLongClick(ctripMapLatLng);
        }
    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi) {
        if (mMapClickListener != null) {
            mMapClickListener.onMapPoiClick(mapPoi);
        }
    }

    /**
     * Stores under the given key or a random UUID when empty; a repeated key overwrites the
     * lineMap entry.
     */
    private void addLine(Overlay line) {
        addLine(null, line);
    }

    private void addLine(String key, Overlay line) {
        if (line != null) {
            String lineKey;
            if (StringUtil.emptyOrNull(key)) {
                lineKey = UUID.randomUUID().toString();
            } else {
                lineKey = key;
            }
            lineMap.put(lineKey, line);
        }
    }

    /**
     * Each router gets the current biz type; an empty identify gets a random UUID and a repeated
     * one overwrites the entry.
     */
    void addRouter(CBaiduRouter router) {
        addRouter(UUID.randomUUID().toString(), router);
    }

    void addRouter(String identify, CBaiduRouter router) {
        if (router != null) {
            router.mBizType = getBizType();
            String key;
            if (StringUtil.emptyOrNull(identify)) {
                key = UUID.randomUUID().toString();
            } else {
                key = identify;
            }
            mRouterMap.put(key, router);
        }
    }

    /**
     * Destroys the router, then drops its entry; an unknown identify only removes nothing.
     */
    @Override
    public void removeRouterByIdentify(String identify) {
        if (StringUtil.emptyOrNull(identify)) {
            return;
        }
        CBaiduRouter router = mRouterMap.get(identify);
        if (router != null) {
            router.destory();
        }
        mRouterMap.remove(identify);
    }

    /**
     * Removes the overlay from the map and from lineMap; it stays listed in lineOverlays until
     * clearLines.
     */
    @Override
    public void removeLineByIdentify(String identify) {
        if (StringUtil.emptyOrNull(identify)) {
            return;
        }

        Overlay line = lineMap.get(identify);
        if (line != null) {
            line.remove();
        }
        lineMap.remove(identify);
    }

    /**
     * Destroys every router and, only when there were routers, destroys markers flagged
     * clearWithLine; lines are cleared in every case.
     */
    public void clearRouter() {
        if (mRouterMap != null && !mRouterMap.isEmpty()) {
            for (Map.Entry<String, CBaiduRouter> entry : mRouterMap.entrySet()) {
                if (entry.getValue() != null) {
                    entry.getValue().destory();
                }
            }
            mRouterMap.clear();

            //清除pin
            if (mMapMarkerSet != null && mMapMarkerSet.size() > 0) {
                try {
                    Iterator<CBaiduMarker> iterator = mMapMarkerSet.iterator();
                    while (iterator.hasNext()) {
                        CBaiduMarker marker = iterator.next();
                        if (marker.clearWithLine) {
                            marker.destory();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        //清除线
        clearLines();
    }


    /**
     * The animate flag is not read; the move always uses the 1 ms region fit.
     */
    @Override
    public void moveToPosition(CtripMapLatLng latLng, boolean animate) {
        if (latLng == null) {
            return;
        }
        animateToCoordinate(latLng.convertBD02LatLng());
    }

    /**
     * Out-of-range values are ignored rather than clamped, e.g. 25 with a max of 21 leaves the
     * zoom unchanged; applied without animation, keeping the current centre.
     */
    @Override
    public void setZoomLevel(double zoomLevel) {
        if (mBaiduMap == null) {
            return;
        }
        if (zoomLevel < mBaiduMap.getMinZoomLevel() || zoomLevel > mBaiduMap.getMaxZoomLevel()) {
            return;
        }

        final MapStatus mapStatus;
        if (mBaiduMap.getMapStatus() != null) {
            mapStatus = new MapStatus.Builder(mBaiduMap.getMapStatus()).zoom((float) zoomLevel).build();
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        }
    }

    @Override
    public CMapMarker addMarker(CtripMapMarkerModel params) {
        //no implement
        return null;
    }

    /**
     * Only CBaiduMarker instances are removed, from both the map and the set; other types are
     * ignored.
     */
    @Override
    public void removeMarker(CMapMarker marker) {
        if (marker instanceof CBaiduMarker) {
            CBaiduMarker cBaiduMapMarker = (CBaiduMarker) marker;
            cBaiduMapMarker.remove();
            if (mMapMarkerSet != null) {
                mMapMarkerSet.remove(marker);
            }
        }
    }

    /**
     * Polls every 100 ms until its finish counter equals the marker count, then runs the
     * task once. It keeps polling for as long as the count is not reached.
     */
    static class RemoveMarkersHandler extends Handler {
        /**
         * markersCount is the target; finishCount is shared with the animation listeners that
         * increment it.
         */
        private int markersCount;
        private Runnable task;
        private final AtomicInteger finishCount;

        RemoveMarkersHandler(@NonNull Looper looper, int markersCount, AtomicInteger finishCount, Runnable task) {
            super(looper);
            this.markersCount = markersCount;
            this.finishCount = finishCount;
            this.task = task;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_HANDLE_MARKERS) {
                // Equality check, so the task runs once when every disappear animation reported
                // its end; otherwise the handler re-posts itself after 100 ms.
                if (finishCount.get() == markersCount) {
                    task.run();
                } else {
                    sendEmptyMessageDelayed(MSG_HANDLE_MARKERS, 100);
                }
            }
        }
    }

    /**
     * With animation (API 26 or higher and the flag set) each marker plays its disappear animation
     * and removal waits for all end callbacks; otherwise removal starts at once. Null or empty
     * lists do nothing.
     */
    @Override
    public synchronized void removeMarkers(final List<CMapMarker> markers, final OnMarkersHandleListener onMarkersHandleListener) {
        if (markers == null || markers.isEmpty()) {
            return;
        }
        final AtomicInteger batchFinishCount = new AtomicInteger(0);
        if (isAddAnnotationWithAnimation()) {
            for (CMapMarker marker : markers) {
                MapUtil.disappearWithAnimation(marker.getMapMarker(), new MapUtil.SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd() {
                        batchFinishCount.incrementAndGet();
                    }
                });
            }
            RemoveMarkersHandler handler = new RemoveMarkersHandler(FoundationContextHolder.getContext().getMainLooper(), markers.size(), batchFinishCount, new Runnable() {
                @Override
                public void run() {
                    removeMarkersInner(markers, onMarkersHandleListener);
                }
            });
            handler.sendEmptyMessageDelayed(MSG_HANDLE_MARKERS, 100);
        } else {
            removeMarkersInner(markers, onMarkersHandleListener);
        }
    }

    /**
     * Removes the SDK markers on a background thread, then on the UI thread drops them from the
     * set and reports completion with null; exceptions in that second step are logged.
     */
    private void removeMarkersInner(final List<CMapMarker> markers, final OnMarkersHandleListener onMarkersHandleListener) {
        if (markers == null || markers.isEmpty()) {
            return;
        }
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                for (CMapMarker marker : markers) {
                    if (marker instanceof CBaiduMarker) {
                        CBaiduMarker cBaiduMapMarker = (CBaiduMarker) marker;
                        cBaiduMapMarker.removeInner();
                    }
                }
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            for (CMapMarker marker : markers) {
                                if (marker != null) {
                                    mMapMarkerSet.remove(marker);
                                }
                            }
                            if (onMarkersHandleListener != null) {
                                onMarkersHandleListener.onComplete(null);
                            }
                        } catch (Exception e) {
                            LogUtil.e("removeMarkersInner", e);
                        }
                    }
                });
            }
        });
    }

    /**
     * Fits the two corners with the 1 ms move; when either corner is null the builder receives no
     * points.
     */
    @Override
    public void zoomToSpan(CtripMapLatLng upperLeftCoordinate, CtripMapLatLng bottomRightCoordinate) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (upperLeftCoordinate != null && bottomRightCoordinate != null) {
            builder.include(upperLeftCoordinate.convertBD02LatLng()).include(bottomRightCoordinate.convertBD02LatLng());
        }
        LatLngBounds bounds = builder.build();
        animateToRegion(bounds);
    }

    /**
     * Animates over 300 ms when asked, else over 1 ms.
     */
    public void zoomToSpan(List<LatLng> latLngList, final boolean animate) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (latLngList != null && latLngList.size() > 0) {
            for (LatLng coord : latLngList) {
                builder.include(coord);
            }
        }
        LatLngBounds bounds = builder.build();
        final MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLngBounds(bounds);
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBaiduMap != null) {
                    mBaiduMap.animateMapStatus(statusUpdate, animate ? 300 : 1);
                }
            }
        });
    }

    /** The padding under key in dp (0 when the map or the key is missing), converted to px. */
    private static int paddingPx(Map<String, Integer> paddingMap, String key) {
        // E.g. {left: 16} at density 2 gives 32 for left and 0 for every other key.
        Integer value = paddingMap != null ? paddingMap.get(key) : null;
        return ResoucesUtils.getPixelFromDip(value != null ? value : 0);
    }

    /**
     * Fits the two corners with dp paddings converted to px, over 300 ms or 1 ms.
     */
    @Override
    public void zoomToSpanWithPadding(CtripMapLatLng upperLeftCoordinate, CtripMapLatLng bottomRightCoordinate, Map<String, Integer> paddingMap, final boolean animate) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (upperLeftCoordinate != null && bottomRightCoordinate != null) {
            builder.include(upperLeftCoordinate.convertBD02LatLng()).include(bottomRightCoordinate.convertBD02LatLng());
        }
        LatLngBounds bounds = builder.build();
        // Missing padding keys default to 0.
        final MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLngBounds(bounds, paddingPx(paddingMap, "left"), paddingPx(paddingMap, "top"), paddingPx(paddingMap, "right"), paddingPx(paddingMap, "bottom"));
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBaiduMap != null) {
                    mBaiduMap.animateMapStatus(statusUpdate, animate ? 300 : 1);
                }
            }
        });
    }

    /**
     * Fits all coordinates, converted to BD09, with dp paddings converted to px, over 300 ms or 1
     * ms.
     */
    @Override
    public void zoomToSpanWithPadding(List<CtripMapLatLng> latLngList, Map<String, Integer> paddingMap, final boolean animate) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (latLngList != null && latLngList.size() > 0) {
            for (CtripMapLatLng ctripMapLatLng : latLngList) {
                builder.include(ctripMapLatLng.convertBD02LatLng());
            }
        }
        LatLngBounds bounds = builder.build();
        final MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLngBounds(bounds, paddingPx(paddingMap, "left"), paddingPx(paddingMap, "top"), paddingPx(paddingMap, "right"), paddingPx(paddingMap, "bottom"));
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBaiduMap != null) {
                    mBaiduMap.animateMapStatus(statusUpdate, animate ? 300 : 1);
                }
            }
        });
    }

    /**
     * Takes SDK coordinates and four separate dp paddings, converted to px before fitting.
     */
    public void zoomToSpanWithPaddingForBaidu(List<LatLng> latLngList, int left, int top, int right, int bottom, final boolean animate) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (latLngList != null && latLngList.size() > 0) {
            for (LatLng ctripMapLatLng : latLngList) {
                builder.include(ctripMapLatLng);
            }
        }
        LatLngBounds bounds = builder.build();
        final MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLngBounds(bounds, ResoucesUtils.getPixelFromDip(left), ResoucesUtils.getPixelFromDip(top), ResoucesUtils.getPixelFromDip(right), ResoucesUtils.getPixelFromDip(bottom));
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBaiduMap != null) {
                    mBaiduMap.animateMapStatus(statusUpdate, animate ? 300 : 1);
                }
            }
        });
    }

    /**
     * Always animated, through the 1 ms region fit.
     */
    @Override
    public void setMapCenter(CtripMapLatLng center) {
        moveToPosition(center, true);
    }

    /**
     * Out-of-range zoom keeps the current zoom instead of failing; e.g. 21 when the max is 20
     * moves only the centre.
     */
    @Override
    public void setMapCenterWithZoomLevel(CtripMapLatLng center, double zoomLevel, boolean animate) {
        LatLng baiduCoord = center.convertBD02LatLng();
        if (mBaiduMap == null || baiduCoord == null) {
            return;
        }
        if (mBaiduMap.getMapStatus() == null) {
            return;
        }

        float minZoom = mBaiduMap.getMinZoomLevel();
        float maxZoom = mBaiduMap.getMaxZoomLevel();
        double finalZoom;

        if (zoomLevel < minZoom || zoomLevel > maxZoom) {
            if (mBaiduMap.getMapStatus() != null) {
                finalZoom = mBaiduMap.getMapStatus().zoom;
            } else {
                finalZoom = zoomLevel;
            }
        } else {
            finalZoom = zoomLevel;
        }

        final MapStatus mapStatus = new MapStatus.Builder(mBaiduMap.getMapStatus()).zoom((float) finalZoom).target(baiduCoord).build();

        if (animate) {
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        } else {
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        }
    }

    /**
     * Screen pixel for a coordinate, or null when the projection is missing or throws.
     */
    public Point convertCoordinate(CtripMapLatLng coordinate) {
        if (mBaiduMap != null && coordinate != null) {
            Projection projection = mBaiduMap.getProjection();
            if (projection == null) {
                return null;
            }
            android.graphics.Point point = null;
            try {
                point = projection.toScreenLocation(coordinate.convertBD02LatLng());
            } catch (Exception e) {
            }
            return point;
        }
        return null;
    }

    /**
     * All or nothing: any projection exception returns null, and an empty or null input also
     * returns null.
     */
    public List<Point> convertCoordinates(List<CtripMapLatLng> coordinates) {
        if (mBaiduMap != null && mBaiduMap.getProjection() != null && coordinates != null && !coordinates.isEmpty()) {
            List<Point> points = new ArrayList<>();
            for (CtripMapLatLng coord : coordinates) {
                try {
                    points.add(mBaiduMap.getProjection().toScreenLocation(coord.convertBD02LatLng()));
                } catch (Exception e) {
                    return null;
                }
            }
            return points;
        }
        return null;
    }

    /**
     * Wraps the single coordinate in a list; a null coordinate gives an empty list, no points come
     * back, and the callback receives null.
     */
    @Override
    public void convertCoordinate(CtripMapLatLng coordinate, final OnConvertCoordinateCallback callback) {
        if (callback != null) {
            List<CtripMapLatLng> coordinateList = new ArrayList<>();
            if (coordinate != null) {
                coordinateList.add(coordinate);
            }
            convertCoordinates(coordinateList, new OnConvertCoordinatesCallback() {
                @Override
                public void onConvertComplete(List<ctrip.android.map.model.Point> pointList) {
                    ctrip.android.map.model.Point point = null;
                    if (pointList != null && pointList.size() > 0) {
                        point = pointList.get(0);
                    }
                    callback.onConvertComplete(point);
                }
            });
        }
    }

    /**
     * A null result from the synchronous conversion reaches the callback as an empty list.
     */
    @Override
    public void convertCoordinates(List<CtripMapLatLng> coordinates, OnConvertCoordinatesCallback callback) {
        if (callback != null) {
            List<android.graphics.Point> pointList = convertCoordinates(coordinates);
            List<ctrip.android.map.model.Point> points = new ArrayList<>();
            if (pointList != null) {
                for (android.graphics.Point point : pointList) {
                    points.add(new ctrip.android.map.model.Point(point.x, point.y));
                }
            }
            callback.onConvertComplete(points);
        }
    }

    /**
     * 路由规划
     *
     * @param params
     */
    @Override
    public void searchRoute(CtripMapRouterModel params) {
        // Builds a router bound to this view and draws it immediately; null params do nothing.
        if (params == null) {
            return;
        }

        new CBaiduRouter.RouterBuilder()
                .setRouterModel(params)
                .setBindedView(this)
                .build()
                .draw();
    }

    /**
     * 路由规划
     *
     * @param params
     * @param callback
     */
    @Override
    public void searchRoute(CtripMapRouterModel params, CMapRouterCallback<CBaiduRouter> callback) {
        if (params == null) {
            return;
        }

        new CBaiduRouter.RouterBuilder()
                .setRouterModel(params)
                .setBindedView(this)
                .setMapRouterCallback(callback)
                .build()
                .draw();
    }

    @Override
    public CBaiduRouter buildRouter(CtripMapRouterModel params, Bundle extraBundle, CMapRouterCallback<CBaiduRouter> callback) {
        // Returns the built router without drawing it, leaving the draw call to the caller; null
        // params give null.
        if (params == null) {
            return null;
        }

        return new CBaiduRouter.RouterBuilder()
                .setRouterModel(params)
                .setBindedView(this)
                .setExtraInfo(extraBundle)
                .setMapRouterCallback(callback)
                .build();
    }

    /**
     * 路由规划 仅进行过程计算
     *
     * @param params
     * @param callback
     */
    @Override
    public void calculatePathInfo(CtripMapRouterModel params, RouterSearchCallback callback) {
        // Computes the route through the route service without drawing; null params report failure
        // with a null result.
        if (params != null) {
            CBaiduRouteService.calculateRouteFromService(params.mStartLatLng, params.mEndLatLng, params.mRouterType, callback);
        } else if (callback != null) {
            callback.onRouteSearchSuccess(false, null);
        }
    }


    /**
     * 关闭所有气泡
     */
    @Override
    public void hideAllBubbles() {
        // An exception from the iterator is swallowed and that step skipped.
        if (mMapMarkerSet.size() > 0) {
            Iterator<CBaiduMarker> iterator = mMapMarkerSet.iterator();
            while (iterator.hasNext()) {
                CBaiduMarker marker = null;
                try {
                    marker = iterator.next();
                } catch (Exception e) {
                }

                if (marker != null) {
                    marker.hideBubble();
                }
            }
        }
    }

    @Override
    public void drawPolyline(List<CtripMapLatLng> points, int strokeWidth, int strokeColor, boolean isDotted, boolean reset) {
        // Draws with no identify and display priority 0.
        drawPolylineWithIdentify(null, points, strokeWidth, strokeColor, isDotted, reset);
    }

    @Override
    public void drawCircle(String identify, CtripMapLatLng coordinate, int radius, int fillColor, int strokeWidth, int strokeColor, Map extraInfo) {
        // Requires a controller, a coordinate and a non-empty identify. A lineDashType of 1 in
        // extraInfo selects a square dotted stroke, 2 a plain dotted stroke, anything else a solid
        // one.
        if (mBaiduMap == null) {
            return;
        }
        if (coordinate == null) {
            return;
        }
        if (TextUtils.isEmpty(identify)) {
            return;
        }
        boolean isDotted = false;
        CircleDottedStrokeType circleDottedStrokeType = null;
        if (extraInfo != null && extraInfo.containsKey("lineDashType")) {
            int dashType = (Integer) extraInfo.get("lineDashType");
            if (dashType == 1) {
                circleDottedStrokeType = CircleDottedStrokeType.DOTTED_LINE_SQUARE;
            } else if (dashType == 2) {
                isDotted = true;
            }
        }
        LatLng latLng = coordinate.convertBD02LatLng();
        CircleOptions circleOptions = new CircleOptions()
                .center(latLng)
                .radius(radius)
                .fillColor(fillColor)
                .stroke(new Stroke(strokeWidth, strokeColor));
        if (circleDottedStrokeType != null) {
            circleOptions.dottedStrokeType(circleDottedStrokeType);
        } else {
            circleOptions.dottedStroke(isDotted);
        }
        // SDK failures are logged with the view's validity and loaded flags instead of thrown.
        Overlay overlay = null;
        try {
            overlay = mBaiduMap.addOverlay(circleOptions);
        } catch (Throwable throwable) {
            logCatchBaiduSDKException(throwable);
        }
        if (overlay != null) {
            if (circleOver == null) {
                circleOver = new ConcurrentHashMap<>();
            }
            // A duplicate identify replaces the stored overlay and removes the earlier circle
            // from the map.
            Overlay previous = circleOver.put(identify, overlay);
            if (previous != null) {
                previous.remove();
            }
        }
    }

    @Override
    public void clearCircle(String identify) {
        // Removes the circle from the map and forgets it; unknown or empty identifies do nothing.
        if (!TextUtils.isEmpty(identify)) {
            if (circleOver != null && circleOver.containsKey(identify)) {
                Overlay overlay = circleOver.get(identify);
                if (overlay != null) {
                    overlay.remove();
                }
                circleOver.remove(identify);
            }
        }
    }

    /**
     * Maps the six position names to SDK logo positions; an unknown name leaves the logo where it
     * is.
     */
    @Override
    public void setLogoPosition(CMapLogoPosition position) {
        if (position == null) {
            return;
        }
        LogoPosition logoPosition = null;
        if ("leftBottom".equals(position.getPosition())) {
            logoPosition = LogoPosition.logoPostionleftBottom;
        }
        if ("leftTop".equals(position.getPosition())) {
            logoPosition = LogoPosition.logoPostionleftTop;
        }
        if ("centerBottom".equals(position.getPosition())) {
            logoPosition = LogoPosition.logoPostionCenterBottom;
        }
        if ("centerTop".equals(position.getPosition())) {
            logoPosition = LogoPosition.logoPostionCenterTop;
        }
        if ("rightBottom".equals(position.getPosition())) {
            logoPosition = LogoPosition.logoPostionRightBottom;
        }
        if ("rightTop".equals(position.getPosition())) {
            logoPosition = LogoPosition.logoPostionRightTop;
        }
        if (logoPosition != null) {
            if (useTextureMapView) {
                if (mTextureMapView != null) {
                    mTextureMapView.setLogoPosition(logoPosition);
                }
            } else {
                if (mBaiduMapView != null) {
                    mBaiduMapView.setLogoPosition(logoPosition);
                }
            }
        }

    }


    /***
     *
     * @param identify polyline identify
     * @param points coordinates
     * @param strokeWidth polyline strokeWidth -> dp
     * @param strokeColor polyline strokeColor -> color int
     * @param isDotted polyline isDotted -> boolean
     * @param reset need clear all route
     */
    public void drawPolylineWithIdentify(String identify, List<CtripMapLatLng> points, int strokeWidth, int strokeColor, boolean isDotted, boolean reset) {
        drawPolylineWithIdentifyAndDisplayPriority(identify, 0, points, strokeWidth, strokeColor, isDotted, reset);
    }

    /**
     * @param identify    polyline identify
     * @param displayZ    polyline showNumber
     * @param points      coordinates
     * @param strokeWidth polyline strokeWidth -> dp
     * @param strokeColor polyline strokeColor -> color int
     * @param isDotted    polyline isDotted -> boolean
     * @param reset       need clear all route
     */
    public void drawPolylineWithIdentifyAndDisplayPriority(String identify, int displayZ, List<CtripMapLatLng> points, int strokeWidth, int strokeColor, boolean isDotted, boolean reset) {
        // A fresh router bound to this view draws the line; with reset, all routers, clearWithLine
        // markers and lines are cleared first. Empty input does nothing, not even the reset.
        if (points != null && !points.isEmpty()) {
            if (reset) {
                clearRouter();
            }
            CBaiduRouter cBaiduRouter = new CBaiduRouter.RouterBuilder().setBindedView(this).build();
            List<LatLng> lineLatLngs = new ArrayList<>();
            for (CtripMapLatLng ctripMapLatLng : points) {
                lineLatLngs.add(ctripMapLatLng.convertBD02LatLng());
            }
            cBaiduRouter.drawPolylineWithIdentifyAndDisplayPriority(identify, displayZ, lineLatLngs, strokeWidth, strokeColor, isDotted);
        }
    }


    /**
     * @param polylines list of lines
     * @param reset     need clear all route
     */
    @Override
    public void drawPolylinesWithIdentifyAndDisplayPriority(List<Line> polylines, boolean reset) {
        // Lines with fewer than two points are skipped; the rest are added to the map in one SDK
        // batch.
        if (polylines == null || polylines.isEmpty()) {
            return;
        }

        if (reset) {
            clearRouter();
        }
        List<OverlayOptions> polylineList = new ArrayList<>();
        for (Line line : polylines) {
            List<CtripMapLatLng> coordinates = line.getPoints();
            List<LatLng> lineLatLngs = new ArrayList<>();
            for (CtripMapLatLng coordinate : coordinates) {
                lineLatLngs.add(coordinate.convertBD02LatLng());
            }
            if (lineLatLngs.isEmpty() || lineLatLngs.size() < 2) {
                continue;
            }

            Bundle polylineExtraInfo = new Bundle();
            polylineExtraInfo.putString(LINE_IDENTIFY, line.getIdentify());
            PolylineOptions polylineOptions = new PolylineOptions()
                    .points(lineLatLngs)
                    .width(line.getWidth() + 5)
                    .color(line.getLineColor())
                    .dottedLine(line.isDash())
                    .zIndex(line.getPriority())
                    .extraInfo(polylineExtraInfo);
            polylineList.add(polylineOptions);
        }
        if (!polylineList.isEmpty()) {
            // A batch failure is logged and nothing from it reaches lineOverlays.
            try {
                lineOverlays.addAll(mBaiduMap.addOverlays(polylineList));
            } catch (Throwable e) {
                logCatchBaiduSDKException(e);
            }

            // Every overlay in lineOverlays, not only this batch, is registered in lineMap under
            // its stored identify or a fresh random key.
            for (Overlay overlay : lineOverlays) {
                String identify = overlay.getExtraInfo() != null ? overlay.getExtraInfo().getString(LINE_IDENTIFY) : null;
                addLine(identify, overlay);
            }
        }
    }

    /**
     * Removes every batched overlay from the map and empties both line collections.
     */
    public void clearLines() {
        if (lineOverlays != null && !lineOverlays.isEmpty()) {
            for (Overlay overlay : lineOverlays) {
                overlay.remove();
            }
        }
        lineOverlays.clear();
        lineMap.clear();
    }


    /**
     * Keeps only the first two points of the list as one segment; shorter lists are ignored.
     */
    public void registerPolylineAnimationPoints(List<CtripMapLatLng> points) {
        if (points == null || points.size() < 2) {
            return;
        }
        if (animationPolylinePoints == null) {
            animationPolylinePoints = new ArrayList<>();
        }
        animationPolylinePoints.add(new CtripMapLatLng[]{points.get(0), points.get(1)});
    }


    /**
     * For each registered segment adds a cursor marker at its start, rotated by the segment's
     * screen angle, and moves it to the end over 2 s, restarting up to 1000 times; reverse swaps
     * start and end.
     */
    public void startPolylineAnimation(boolean reverse) {
        if (mBaiduMap == null) {
            return;
        }
        if (animationPolylinePoints == null || animationPolylinePoints.isEmpty()) {
            return;
        }
        if (polylineAnimationMarkerMap == null) {
            polylineAnimationMarkerMap = new HashMap<>();
        }
        for (CtripMapLatLng[] points : animationPolylinePoints) {

            CtripMapLatLng point1 = reverse ? points[1] : points[0];
            CtripMapLatLng point2 = reverse ? points[0] : points[1];

            android.graphics.Point screenPoint1 = mBaiduMap.getProjection().toScreenLocation(point1.convertBD02LatLng());
            android.graphics.Point screenPoint2 = mBaiduMap.getProjection().toScreenLocation(point2.convertBD02LatLng());

            CtripMapMarkerModel markerModel = new CtripMapMarkerModel();
            markerModel.mCoordinate = point1;
            markerModel.offsetDirection = CtripMapMarkerModel.MarkerOffsetDirection.CENTER;
            markerModel.mType = CtripMapMarkerModel.MarkerType.ICON;
            markerModel.mIconType = CtripMapMarkerModel.MarkerIconType.CUSTOM;
            markerModel.mIconName = "next_stop_cursor.png";
            markerModel.mLayerLevel = CtripMapMarkerModel.LayerLevel.LOW;
            markerModel.forceBottom = true;
            // The angle uses screen offsets: atan2(|dy|, |dx|) when dx·dy > 0, else 2π minus that;
            // e.g. dx = dy = −100 gives 45°, dx = 100 with dy = −100 gives 315°, and dy = 0 gives
            // 360°.
            int offsetX = (screenPoint1.x - screenPoint2.x);
            int offsetY = (screenPoint1.y - screenPoint2.y);
            double rad = (offsetX * offsetY) > 0 ? Math.atan2(Math.abs(offsetY), Math.abs(offsetX)) : (Math.PI * 2 - Math.atan2(Math.abs(offsetY), Math.abs(offsetX)));
            float angle = (float) (rad * 360 / (Math.PI * 2));
            markerModel.angle = angle;
            CBaiduMarker marker = new CBaiduMarker.MarkerBuilder()
                    .setBindedMapView(this)
                    .setMapMarkerModel(markerModel)
                    .build();
            // The wrapper only renders the icon bitmap; the SDK marker is added directly and is
            // not tracked in mMapMarkerSet.
            BitmapDescriptor bitmapDescriptor = marker.createBitmapView();
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.icon(bitmapDescriptor).position(markerModel.mCoordinate.convertBD02LatLng()).anchor(0.5f, 0.5f);
            Marker curMarker = (Marker) mBaiduMap.addOverlay(markerOptions);
            Transformation transformation = new Transformation(point1.convertBD02LatLng(), point2.convertBD02LatLng());
            transformation.setDuration(2000);
            transformation.setRepeatMode(Animation.RepeatMode.RESTART);
            transformation.setRepeatCount(1000);
            polylineAnimationMarkerMap.put(curMarker, transformation);
        }
        // Every marker in the map is started, including those from earlier calls that were not
        // stopped.
        for (Map.Entry<Marker, Transformation> entry : polylineAnimationMarkerMap.entrySet()) {
            Marker marker = entry.getKey();
            Transformation transformation = entry.getValue();
            if (marker != null) {
                marker.setAnimation(transformation);
                marker.startAnimation();
            }
        }
    }

    /**
     * Removes the cursor markers and forgets the segments, so startPolylineAnimation draws nothing
     * until new segments are registered.
     */
    public void stopPolylineAnimation() {
        if (polylineAnimationMarkerMap != null && !polylineAnimationMarkerMap.isEmpty()) {
            for (Map.Entry<Marker, Transformation> entry : polylineAnimationMarkerMap.entrySet()) {
                entry.getKey().remove();
            }
            polylineAnimationMarkerMap.clear();
        }
        if (animationPolylinePoints != null) {
            animationPolylinePoints.clear();
        }
    }

    /**
     * 清除所有polyline，兼容现有map crn jsb api
     */
    @Override
    public void clearAllPolyLineForProxyView() {
        this.clearRouter();
    }

    public void setCustomMapStyleFileV2(Context context, String customStyleFileName) {
        setCustomMapStyleFileV2(context, null, customStyleFileName);
    }

    /**
     * Resolves a style file and hands its path to the SDK view: without a channel the product
     * package is tried first; failing that, the channel package's .json and sty files are copied
     * into files/customStyle, then the named asset from customStyle/baidu is copied if still
     * missing.
     */
    public void setCustomMapStyleFileV2(Context context, String channelName, String customStyleFileName) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(customStyleFileName)) {
            return;
        }
        File targetFile = null;
        if (TextUtils.isEmpty(channelName)) {
            targetFile = getMapStyleFileWithProductName(customStyleFileName, getProductName());
        }
        // Only a null channel becomes MapStyles; an empty one stays empty.
        if (channelName == null) {
            channelName = "MapStyles";
        }
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            if ((targetFile == null) || (targetFile.exists() == false)) {
                String[] fileNames = context.getAssets().list("customStyle/baidu");
                File customStyleFolder = new File(context.getFilesDir().getAbsolutePath() + File.separator + "customStyle");
                if (!customStyleFolder.exists()) {
                    customStyleFolder.mkdirs();
                }
                targetFile = new File(customStyleFolder, customStyleFileName);

                PackageInstallManager.installPackageForProduct(channelName);

                File styleFolder = PackageUtil.getWebappWorkDirByModule(channelName);
                String styleName = channelName;
                String curBundlePath = styleFolder.getAbsolutePath() + File.separator + styleName;

                File curBundleFile = new File(curBundlePath);
                // Existing copies are deleted first, so the package's files always replace older
                // ones.
                if (curBundleFile.exists() && curBundleFile.isDirectory() && curBundleFile.listFiles() != null && curBundleFile.listFiles().length > 0) {
                    File[] customMapFiles = curBundleFile.listFiles(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String name) {
                            // The sty check has no dot, so any name ending in sty passes.
                            return name.endsWith(".json") || name.endsWith("sty");
                        }
                    });
                    if (customMapFiles != null && customMapFiles.length > 0) {
                        for (File customMapFile : customMapFiles) {
                            File copyTargetFile = new File(customStyleFolder, customMapFile.getName());
                            if (copyTargetFile.exists()) {
                                copyTargetFile.delete();
                            }
                            FileUtil.copyFile(customMapFile, copyTargetFile);
                        }
                    }
                }

                // The asset is copied only when it exists in the asset list and the target is
                // still missing; a false createNewFile skips writing.
                if (fileNames != null && Arrays.asList(fileNames).contains(customStyleFileName) && targetFile.exists() == false) {
                    is = context.getAssets().open("customStyle/baidu/" + customStyleFileName);
                    byte[] bytes = new byte[1024];
                    int len;
                    if (targetFile.createNewFile()) {
                        fos = new FileOutputStream(targetFile);
                        while ((len = is.read(bytes)) != -1) {
                            fos.write(bytes, 0, len);
                        }
                    }
                }
            }

            // Only an existing file is applied; otherwise the view keeps its current style.
            if (targetFile != null && targetFile.exists()) {
                if (useTextureMapView) {
                    if (mTextureMapView != null) {
                        mTextureMapView.setMapCustomStylePath(targetFile.getAbsolutePath());
                    }
                } else {
                    if (mBaiduMapView != null) {
                        mBaiduMapView.setMapCustomStylePath(targetFile.getAbsolutePath());
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed in finally, and an IOException while closing is logged.
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Installs the product package, then looks for the file under its work directory in a folder
     * named after the product; null for an empty product, a missing file or any exception.
     */
    private static File getMapStyleFileWithProductName(String customStyleFileName, String productName) {
        if (TextUtils.isEmpty(productName)) {
            return null;
        }

        PackageInstallManager.installPackageForProduct(productName);
        try {
            File styleFolder = PackageUtil.getWebappWorkDirByModule(productName);
            String styleName = productName;
            String curBundlePath = styleFolder.getAbsolutePath() + File.separator + styleName + File.separator + customStyleFileName;

            File file = new File(curBundlePath);
            return file.exists() ? file : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static void setMapCustomStyleId(String styleId) {
        // The change flag is set only when a non-empty id was already stored and the new value
        // compares unequal with !=; the first id never sets it.
        hasMapStyleIDChanged = !StringUtil.emptyOrNull(customStyleId) && (customStyleId != styleId);
        customStyleId = styleId;
    }

    /**
     * Applies at once when the map is loaded; otherwise onMapLoaded applies it.
     */
    public void enableMapCustomStyle(boolean enable) {
        isCustomMapEnable = enable;
        if (mMapLoaded && isCustomMapEnable) {
            setMapCustomStyleEnable();
        }
    }

    /**
     * With enable and no style id, falls back to the file-based style when a file name is set;
     * disabling clears the shared style id, file and channel names for every instance.
     */
    public void enableMapCustomStyleForCRN(boolean enable) {
        if (enable) {
            if (StringUtil.emptyOrNull(customStyleId)) {
                if (!StringUtil.emptyOrNull(customStyleFileName)) {
                    // CRN API只设置了FileName,尝试使用老流程
                    setCustomMapStyleFileV2(getContext(), customStyleChannelName, customStyleFileName);
                }
            }
            if (mMapLoaded) { //兼容CRN调用顺序不同
                setMapCustomStyleEnable();
            }
        } else {
            customStyleFileName = null;
            customStyleChannelName = null;
            customStyleId = null;
        }
        isCustomMapEnable = enable;
    }

    /**
     * Runs once unless the id changed: an id goes through the style loader, otherwise the SDK
     * view's file-based custom style is switched on.
     */
    private void setMapCustomStyleEnable() {
        if (hasCustomStyleHandled && !hasMapStyleIDChanged) {
            return;
        }

        if (!StringUtil.emptyOrNull(customStyleId)) {
            setMapCustomStyleEnableV2();
        } else if (useTextureMapView) {
            if (mTextureMapView != null) {
                mTextureMapView.setMapCustomStyleEnable(true);
            }
        } else {
            if (mBaiduMapView != null) {
                mBaiduMapView.setMapCustomStyleEnable(true);
            }
        }
        hasCustomStyleHandled = true;
    }

    /**
     * The id becomes the current one only when the loader exists and the id is non-empty.
     */
    private void setMapCustomStyleEnableV2() {
        if (!StringUtil.emptyOrNull(customStyleId)) {
            if (mMapStyleLoader != null) {
                mMapStyleLoader.setMapCustomStyle(new CMapStyleConfig(customStyleId));
                mCurrentBaiduMapId = customStyleId;
            }
        }
    }

    @Override
    public boolean isMapCustomStyleEnable() {
        return isCustomMapEnable;
    }

    /**
     * Ignores empty lists; only CBaiduMarker instances are animated, each call through a new
     * animation manager.
     */
    private void moveMarkerInner(final CMapMarker marker, List<com.baidu.mapapi.model.LatLng> coordinateList, List<Integer> rotateList, int duration, MarkerAnimationExecuteListener callback) {
        if (marker == null || coordinateList == null || coordinateList.size() == 0 || rotateList == null || rotateList.size() == 0) {
            return;
        }

        if (marker instanceof CBaiduMarker) {
            new CBaiduMarkerAnimationManager.Builder()
                    .setMapView(this)
                    .setMarker((CBaiduMarker) marker)
                    .setAnimationListener(callback)
                    .setLatLngList(coordinateList)
                    .setAngleList(rotateList)
                    .setDuration(duration)
                    .build()
                    .startAnimation();
        }
    }

    /**
     * Converts each coordinate to BD09 before handing the lists to moveMarkerInner.
     */
    @Override
    public void moveMarker(final CMapMarker marker, List<CtripMapLatLng> coordinates, List<Integer> rotateList, int duration, MarkerAnimationExecuteListener callback) {
        if (marker == null || coordinates == null || coordinates.size() == 0 || rotateList == null || rotateList.size() == 0) {
            return;
        }
        List<com.baidu.mapapi.model.LatLng> baiduCoordinateList = new ArrayList<>();
        for (CtripMapLatLng coordinate : coordinates) {
            com.baidu.mapapi.model.LatLng baiduCoordinate = coordinate.convertBD02LatLng();
            baiduCoordinateList.add(baiduCoordinate);
        }
        moveMarkerInner(marker, baiduCoordinateList, rotateList, duration, callback);
    }

    /**
     * Samples a curve between the two screen positions, converts each sample back to BD09, draws
     * start, samples and end as one polyline and fits the camera around it; without a projection
     * only start and end are drawn.
     */
    @Override
    public void drawArcLine(CtripMapLatLng start, CtripMapLatLng end, int strokeWidth, int strokeColor, boolean isDotted, boolean reset) {
        if (start == null || end == null) {
            return;
        }

        List<CtripMapLatLng> points = new ArrayList<>();
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        points.add(start);
        boundsBuilder.include(start.convertBD02LatLng());

        //画圆曲线
        if (mBaiduMap != null && mBaiduMap.getProjection() != null) {
            android.graphics.Point startLoc = mBaiduMap.getProjection().toScreenLocation(start.convertBD02LatLng());
            android.graphics.Point endLoc = mBaiduMap.getProjection().toScreenLocation(end.convertBD02LatLng());
            double curProgress = 0;
            // Steps of 0.001 give about 1000 samples from progress 0 to just below 1; the exact
            // end is appended after the loop.
            while (curProgress < 1) {
                ctrip.android.map.model.Point curPoint = MapUtil.getLatLngOnCurve(ctrip.android.map.model.Point.createFromPoint(startLoc),
                        ctrip.android.map.model.Point.createFromPoint(endLoc),
                        curProgress);
                // Curve points are truncated to whole pixels before projecting back.
                LatLng coord = mBaiduMap.getProjection().fromScreenLocation(new android.graphics.Point((int) curPoint.x, (int) curPoint.y));
                if (coord != null) {
                    points.add(new CtripMapLatLng(GeoType.BD09, coord.latitude, coord.longitude));
                    boundsBuilder.include(coord);
                }
                curProgress += 0.001;
            }
        }
        points.add(end);
        boundsBuilder.include(end.convertBD02LatLng());

        drawPolyline(points, strokeWidth, strokeColor, isDotted, reset);
        LatLngBounds bounds = boundsBuilder.build();
        animateToRegion(bounds);
    }

    @Override
    public void drawPolygon(List<CtripMapLatLng> points, int strokeColor, int strokeWidth, int fillColor, boolean reset) {
        drawPolygonWithId(null, points, strokeColor, strokeWidth, fillColor, reset);
    }

    /**
     * 详见{@link #drawPolygon(List, int, int, int, boolean)}
     * 只是增加了一个identify，用于多个polygon的时候区分
     */
    @Override
    public void drawPolygonWithId(String identify, List<CtripMapLatLng> points, int strokeColor, int strokeWidth, int fillColor, boolean reset) {
        // Requires at least one point; with reset every stored polygon is removed first. Without
        // an identify the polygon gets a random key, so only clearPolygons can remove it.
        if (points == null || points.size() < 1) {
            return;
        }
        if (reset) {
            this.clearPolygons();
        }
        List<com.baidu.mapapi.model.LatLng> pointList = new ArrayList<>();
        for (CtripMapLatLng point : points) {
            pointList.add(point.convertBD02LatLng());
        }
        PolygonOptions ooPolygon = new PolygonOptions()
                .points(pointList)
                .fillColor(fillColor)
                .stroke(new Stroke(strokeWidth, strokeColor));
        Overlay overlay = null;
        if (mBaiduMap != null) {
            try {
                overlay = mBaiduMap.addOverlay(ooPolygon);
            } catch (Throwable throwable) {
                logCatchBaiduSDKException(throwable);
            }
            // The map is created even when adding the overlay failed.
            if (polygonsMap == null) {
                polygonsMap = new ConcurrentHashMap<>();
            }
            if (overlay != null) {
                polygonsMap.put(identify == null ? UUID.randomUUID().toString() : identify, overlay);
            }
        }
    }

    @Override
    public void clearPolygons() {
        // Removes every stored polygon from the map and empties the map.
        if (polygonsMap != null && polygonsMap.size() > 0) {
            for (Map.Entry<String, Overlay> entry : polygonsMap.entrySet()) {
                entry.getValue().remove();
            }
            polygonsMap.clear();
        }
    }

    @Override
    public void clearPolygonById(String id) {
        if (!StringUtil.emptyOrNull(id)) {
            if (polygonsMap != null && polygonsMap.containsKey(id)) {
                Overlay overlay = polygonsMap.get(id);
                if (overlay != null) {
                    overlay.remove();
                }
                polygonsMap.remove(id);
            }
        }
    }

    public void setOnMapActionListener(OnMapActionListener onMapActionListener) {
        this.onMapActionListener = onMapActionListener;
    }

    /**
     * Reports down and up to the action listener before normal dispatch; children always receive
     * the event, but with mMapTouchable false the result is false.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        LogUtil.e("point:\n" + "x:" + ev.getX() + "\n" + ev.getY());
        if (onMapActionListener != null) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                onMapActionListener.onActionDown();
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                onMapActionListener.onActionUp();
            }
        }

        boolean defaultTouched = super.dispatchTouchEvent(ev);
        return defaultTouched && mMapTouchable;
    }

    /**
     * Uses the current status bounds; false when the controller, the coordinate or the bounds are
     * missing.
     */
    public boolean isPointInScreen(@NonNull CtripMapLatLng coordinate) {
        if (mBaiduMap == null || coordinate == null) {
            return false;
        }
        MapStatus mapStatus = mBaiduMap.getMapStatus();
        if (mapStatus != null && mapStatus.bound != null && mapStatus.bound.contains(coordinate.convertBD02LatLng())) {
            return true;
        }
        return false;
    }

    @Override
    public void isPointInScreen(CtripMapLatLng coordinate, OnPointInScreenResultListener onPointInScreenResultListener) {
        if (onPointInScreenResultListener == null) {
            return;
        }
        if (isPointInScreen(coordinate)) {
            onPointInScreenResultListener.onResult(true);
        } else {
            onPointInScreenResultListener.onResult(false);
        }

    }

    /**
     * Results line up with the input order; a null list reports null.
     */
    @Override
    public void isPointsInScreen(List<CtripMapLatLng> coordinates, OnPointsInScreenResultListener onPointInScreenResultListener) {
        if (onPointInScreenResultListener == null) {
            return;
        }
        List<Boolean> resultList = null;
        if (coordinates != null) {
            resultList = new ArrayList<>();
            for (CtripMapLatLng coordinate : coordinates) {
                resultList.add(isPointInScreen(coordinate));
            }
        }

        onPointInScreenResultListener.onResult(resultList);

    }


    /**
     * Width and height in metres along the bounds' edges: south-west to south-east corner, and
     * south-east to north-east corner.
     */
    public MapRect getVisibleRect() {
        if (mBaiduMap == null) {
            return null;
        }
        MapStatus mapStatus = mBaiduMap.getMapStatus();
        if (mapStatus != null && mapStatus.bound != null) {
            LatLng southwest = mapStatus.bound.southwest;
            LatLng northeast = mapStatus.bound.northeast;

            if (northeast != null && southwest != null) {
                LatLng leftCoordinate = new LatLng(southwest.latitude, northeast.longitude);
                double width = DistanceUtil.getDistance(southwest, leftCoordinate);
                double height = DistanceUtil.getDistance(northeast, leftCoordinate);
                return new MapRect(width, height);
            }
        }
        return null;
    }

    @Override
    public void getMapRect(MapRectResultListener onMapRectResultListener) {
        if (onMapRectResultListener != null) {
            onMapRectResultListener.onMapRectResult(getVisibleRect());
        }
    }

    /*
     * 获取地图可视范围 百度地图独有
     */
    @Override
    public LatLngBounds getMapVisibleBounds() {
        // Returns the SDK bounds as they are, only when both corners exist.
        if (mBaiduMap == null) {
            return null;
        }
        MapStatus mapStatus = mBaiduMap.getMapStatus();
        if (mapStatus != null && mapStatus.bound != null) {
            LatLng southwest = mapStatus.bound.southwest;
            LatLng northeast = mapStatus.bound.northeast;
            if (northeast != null && southwest != null) {

                return mapStatus.bound;
            }
        }
        return null;
    }

    /**
     * Centre of the bounding box, not the average of the points; e.g. latitudes 30, 30.1 and 31
     * give 30.5.
     */
    @Override
    public CtripMapLatLng getBoundsCenter(List<CtripMapLatLng> coordinatesList) {

        if (coordinatesList == null || coordinatesList.size() == 0) {
            return null;
        }
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        for (CtripMapLatLng coordinate : coordinatesList) {
            boundsBuilder.include(coordinate.convertBD02LatLng());
        }
        LatLngBounds bounds = boundsBuilder.build();
        LatLng center = bounds.getCenter();
        return new CtripMapLatLng(GeoType.BD09, center.latitude, center.longitude);
    }

    /**
     * Same bounding-box centre for SDK coordinates, without conversion.
     */
    public LatLng getBaiduBoundsCenter(List<LatLng> coordinatesList) {

        if (coordinatesList == null || coordinatesList.size() == 0) {
            return null;
        }
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        for (LatLng coordinate : coordinatesList) {
            boundsBuilder.include(coordinate);
        }
        LatLngBounds bounds = boundsBuilder.build();
        return bounds.getCenter();
    }

    /*
     * 获取地图当前的参数 百度地图独有
     */

    @Override
    public void getMapProperties(final OnMapPropertiesGetListener onMapPropertiesGetListener) {
        // Radius is the distance from the centre to the point at the centre's latitude on the east
        // edge; nothing is reported without a listener, controller, status, centre or bounds.
        if (onMapPropertiesGetListener == null) {
            return;
        }
        if (mBaiduMap == null) {
            return;
        }
        MapStatus mapStatus = mBaiduMap.getMapStatus();
        if (mapStatus == null) {
            return;
        }
        CtripMapLatLng mapCenter = mapStatus.target != null ? new CtripMapLatLng(GeoType.BD09, mapStatus.target.latitude, mapStatus.target.longitude) : null;
        CtripMapLatLngBounds bounds = null;
        CtripMapLatLng leftCenter = null;
        if (mapStatus.bound != null && mapStatus.bound.southwest != null && mapStatus.bound.northeast != null) {
            LatLng southwest = mapStatus.bound.southwest;
            LatLng northeast = mapStatus.bound.northeast;

            bounds = new CtripMapLatLngBounds(new CtripMapLatLng(GeoType.BD09, northeast.latitude, northeast.longitude),
                    new CtripMapLatLng(GeoType.BD09, southwest.latitude, southwest.longitude));
            if (mapCenter != null) {
                leftCenter = new CtripMapLatLng(GeoType.BD09, mapCenter.getLatitude(), northeast.longitude);
            }
        }
        double zoomLevel = mapStatus.zoom;

        if (mapCenter == null || leftCenter == null) {
            return;
        }
        double radius = DistanceUtil.getDistance(leftCenter.convertBD02LatLng(), mapCenter.convertBD02LatLng());
        CMapProperty mapProperty = new CMapProperty(mapCenter, zoomLevel, bounds, radius);
        onMapPropertiesGetListener.onMapPropertiesGet(mapProperty);

    }

    @Override
    public void setMapTouchable(boolean touchable) {
        mMapTouchable = touchable;
    }


    /**
     * Screen points are projected to BD09 corners first; fewer than three points give false, and
     * corners that fail to project are dropped.
     */
    @Override
    public void isPolygonContainsPointV2(List<Point> points, CtripMapLatLng pointToCheck, OnPolygonContainsPointResult result) {
        if (result != null) {
            result.onResult(isPolygonContainsPointV2(points, pointToCheck));
        }
    }

    private boolean isPolygonContainsPointV2(List<Point> points, CtripMapLatLng pointToCheck) {
        if (points == null || points.size() < 3 || pointToCheck == null) {
            return false;
        }
        if (mBaiduMap == null) {
            return false;
        }
        List<CtripMapLatLng> ctripPoints = new ArrayList<>();
        for (Point point : points) {
            LatLng latLng = mBaiduMap.getProjection().fromScreenLocation(new android.graphics.Point(point.x, point.y));
            if (latLng != null) {
                ctripPoints.add(new CtripMapLatLng(GeoType.BD09, latLng.latitude, latLng.longitude));
            }
        }
        return isPolygonContainsPoint(ctripPoints, pointToCheck);

    }

    /**
     * The test itself is done by the SDK's SpatialRelationUtil on BD09 coordinates.
     */
    private boolean isPolygonContainsPoint(List<CtripMapLatLng> polygonPoints, CtripMapLatLng pointToCheck) {
        if (polygonPoints == null || pointToCheck == null || polygonPoints.size() == 0) {
            return false;
        }
        List<LatLng> baiduPoints = new ArrayList<>();
        for (CtripMapLatLng point : polygonPoints) {
            baiduPoints.add(point.convertBD02LatLng());
        }
        return SpatialRelationUtil.isPolygonContainsPoint(baiduPoints, pointToCheck.convertBD02LatLng());
    }


    @Override
    public CtripMapLatLng getCenterFromRegion(List<Point> points) {
        // Bounding-box centre of the projected screen points, tagged BD09.
        if (mBaiduMap != null && points != null && points.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Point point : points) {
                builder.include(mBaiduMap.getProjection().fromScreenLocation(new android.graphics.Point(point.x, point.y)));
            }
            LatLngBounds bounds = builder.build();
            return new CtripMapLatLng(GeoType.BD09, bounds.getCenter().latitude, bounds.getCenter().longitude);
        }
        return null;
    }

    /**
     * 新的室内图 api
     *
     * @param target
     * @param needTargetIndoorMapRegion     为了处理回弹需求
     * @param indoorMapInfoObtainedListener 为了获取室内图信息
     */
    public void targetToIndoorMapRegion(CtripMapLatLng target, boolean needTargetIndoorMapRegion, OnIndoorMapInfoObtainedListener indoorMapInfoObtainedListener) {
        // Needs a target and a listener. A new target marks a change as pending, indoor mode is
        // switched on once, the camera zooms to 21 on the target, and the SDK indoor listener is
        // replaced on every call.
        if (target == null || mBaiduMap == null) {
            return;
        }
        if (indoorMapInfoObtainedListener == null) {
            return;
        }
        this.mIndoorMapInfoObtainedListener = indoorMapInfoObtainedListener;
        if (!target.equals(currentTarget)) {
            currentTarget = target;
            isIndoorMapTargetChanging = true;
        }
        mNeedTargetIndoorMapRegion = needTargetIndoorMapRegion;
        if (!isIndoorMapEnable) {
            mBaiduMap.setIndoorEnable(true);
            isIndoorMapEnable = true;
        }
        setMapCenterWithZoomLevel(target, 21, true);
        mBaiduMap.setOnBaseIndoorMapListener(new BaiduMap.OnBaseIndoorMapListener() {
            @Override
            public void onBaseIndoorMapMode(boolean supported, MapBaseIndoorMapInfo info) {
                // The first indoor info is reported at once; later info with another id is
                // reported only while a change is pending, otherwise snap-back recentres.
                // Unsupported areas also snap back unless a change is pending; supported with null
                // info reports an error.
                if (supported) {
                    if (info != null) {
                        //第一次进入的时候
                        if (currentMapBaseIndoorMapInfo == null) {
                            currentMapBaseIndoorMapInfo = info;
                            isIndoorMapTargetChanging = false;
                            if (mIndoorMapInfoObtainedListener != null) {
                                mIndoorMapInfoObtainedListener.onResult(currentMapBaseIndoorMapInfo);
                            }
                            //非第一次进入的时候，目的ID与当前ID不相同
                        } else if (!currentMapBaseIndoorMapInfo.getID().equals(info.getID())) {
                            if (isIndoorMapTargetChanging) {
                                currentMapBaseIndoorMapInfo = info;
                                isIndoorMapTargetChanging = false;
                                if (mIndoorMapInfoObtainedListener != null) {
                                    mIndoorMapInfoObtainedListener.onResult(currentMapBaseIndoorMapInfo);
                                }

                                //额外的缩放
                            } else if (mNeedTargetIndoorMapRegion) {
                                setMapCenterWithZoomLevel(currentTarget, 21, true);
                            }
                        }

                    } else {
                        //info null 的error回调
                        if (mIndoorMapInfoObtainedListener != null) {
                            mIndoorMapInfoObtainedListener.onError();
                        }
                    }
                } else {
                    //supported false 处理缩放的回弹
                    if (mNeedTargetIndoorMapRegion) {
                        if (!isIndoorMapTargetChanging) {
                            setMapCenterWithZoomLevel(currentTarget, 21, true);
                        }
                    }
                }
            }
        });
    }

    /**
     * 切换楼层
     *
     * @param floorName       目的楼层
     * @param floorSwitchCallback 切换楼层的callback
     */
    public void switchIndoorMapFloor(String floorName, OnIndoorMapFloorSwitchListener floorSwitchCallback) {
        // Needs known indoor info; each SDK result maps to success or an error string, null to
        // unknown_error, and nothing is reported while indoor mode is off.
        if (mBaiduMap == null || StringUtil.isEmpty(floorName) || floorSwitchCallback == null || currentMapBaseIndoorMapInfo == null) {
            return;
        }
        if (isIndoorMapEnable) {
            MapBaseIndoorMapInfo.SwitchFloorError error = mBaiduMap.switchBaseIndoorMapFloor(floorName, currentMapBaseIndoorMapInfo.getID());
            if (error != null) {
                switch (error) {
                    case SWITCH_OK:
                        floorSwitchCallback.onSuccess();
                        break;
                    case SWITCH_ERROR:
                        floorSwitchCallback.onError("switch_error");
                        break;
                    case FLOOR_OVERLFLOW:
                        floorSwitchCallback.onError("floor_overflow");
                        break;
                    case FLOOR_INFO_ERROR:
                        floorSwitchCallback.onError("floor_info_error");
                        break;
                    case FOCUSED_ID_ERROR:
                        floorSwitchCallback.onError("focused_id_error");
                        break;
                    default:
                        floorSwitchCallback.onError("unknown_error");
                        break;

                }
            } else {
                floorSwitchCallback.onError("unknown_error");
            }
        }
    }

    /**
     * Builds options on a background thread, then adds them all in one posted batch; a missing
     * option or a short SDK result fails the whole batch before anything is tracked. Returns
     * silently without a listener.
     */
    public void addMarkers(final List<CMapMarker> markers, final OnMarkersHandleListener markersAddListener) {
        if (markers == null || markers.isEmpty() || getBaiduMap() == null || markersAddListener == null) {
            return;
        }
        CtripMapMarkerModel model0 = markers.get(0).getParamsModel();
        // In a test environment the first add with an empty biz type shows a toast; the first-add
        // flag is cleared either way.
        if (isFirstAddMarker() && model0 != null && model0.mCoordinate != null
                && StringUtil.isEmpty(getBizType())
                && Env.isTestEnv()) {
            Toast.makeText(getContext(), "bizType is empty", Toast.LENGTH_SHORT).show();
        }
        setFirstAddMarker(false);
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                final List<OverlayOptions> markerOptionsList = new ArrayList<>(markers.size());

                for (CMapMarker marker : markers) {
                    BitmapDescriptor bitmapDescriptor = marker.createBitmapView();
                    if (bitmapDescriptor != null) {
                        MarkerOptions options = marker.createMarkerOptions(getBaiduMap(), bitmapDescriptor);
                        if (options != null) {
                            markerOptionsList.add(options);
                        }
                    }

                }

                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // One options object per marker is required, so a single null bitmap or
                        // options fails the batch.
                        if (markerOptionsList.size() != markers.size()) {
                            LogUtil.e(TAG, "marker options create is incomplete");
                            markersAddListener.onFail("marker options create is incomplete");
                            return;
                        }

                        List<Overlay> baiduList = mBaiduMap.addOverlays(markerOptionsList);
                        if (baiduList == null || baiduList.size() != markers.size()) {
                            LogUtil.e(TAG, "markers add is incomplete");
                            markersAddListener.onFail("markers add is incomplete");
                            return;
                        }
                        // Results line up with the input order, so SDK marker i belongs to wrapper
                        // i; each gets its key in extra info so clicks can find its wrapper.
                        for (int i = 0; i < baiduList.size(); i++) {
                            Marker marker = (Marker) baiduList.get(i);
                            CBaiduMarker model = (CBaiduMarker) markers.get(i);
                            if (isAddAnnotationWithAnimation()) {
                                MapUtil.showWithAnimation(marker);
                            }
                            model.mIsShowing = true;
                            model.setMarker(marker);
                            Bundle bundle = new Bundle();
                            bundle.putString(EXTAR_MARKER_KEY, model.getMarkerKey());
                            model.getMarker().setExtraInfo(bundle);

                            addMarker(model);
                            CtripMapMarkerModel markerModel = model.getParamsModel();
                            if (markerModel != null) {
                                // A displayLevel of -1 means unset, so the layer level supplies
                                // the z-index instead.
                                if (markerModel.displayLevel != -1) {
                                    marker.setZIndex(model.getParamsModel().displayLevel);
                                } else {
                                    marker.setZIndex(model.getParamsModel().mLayerLevel.getLevel());
                                }
                            }
                        }
                        markersAddListener.onComplete(markers);
                    }
                });
            }
        });
    }

    /**
     * add marker with bubble
     *
     * @param markers
     */
    @Override
    public void addMarkersWithBubbles(final List<CMapMarker> markers, final OnMarkersHandleListener markersAddListener) {
        // Same batching as addMarkers, plus info windows for markers that want their bubble at
        // once, shown after the completion callback.
        if (markers == null || markers.isEmpty() || getBaiduMap() == null || markersAddListener == null) {
            return;
        }
        CtripMapMarkerModel model0 = markers.get(0).getParamsModel();
        if (isFirstAddMarker() && model0 != null && model0.mCoordinate != null
                && StringUtil.isEmpty(getBizType())
                && Env.isTestEnv()) {
            Toast.makeText(getContext(), "bizType is empty", Toast.LENGTH_SHORT).show();
        }
        setFirstAddMarker(false);
        final List<OverlayOptions> markerOptionsList = new ArrayList<>(markers.size());
        final List<InfoWindow> bubbleList = new ArrayList<>();

        Runnable initBaiduMarkerViews = () -> {
            for (CMapMarker marker : markers) {
                BitmapDescriptor bitmapDescriptor = marker.createBitmapView();
                if (bitmapDescriptor != null) {
                    MarkerOptions options = marker.createMarkerOptions(getBaiduMap(), bitmapDescriptor);
                    if (options != null) {
                        markerOptionsList.add(options);
                    }
                    //if need show bubble after add marker finish
                    if (marker.needShowBubbleImmediately) {
                        CMapMarker bubble = marker.getBubble();
                        if (bubble != null) {
                            // The bubble flag is set while building, before the marker is on the
                            // map.
                            marker.mIsBubbleShowing = true;
                            InfoWindow infoWindow = bubble.createInfoWindow();
                            if (infoWindow != null) {
                                bubbleList.add(infoWindow);
                            }
                        }
                    }
                }
            }
        };
        Runnable addBaiduMarkerDirectly = () -> {
            if (markerOptionsList.size() != markers.size()) {
                LogUtil.e(TAG, "marker options create is incomplete");
                markersAddListener.onFail("marker options create is incomplete");
                return;
            }

            List<Overlay> baiduList = mBaiduMap.addOverlays(markerOptionsList);
            if (baiduList == null || baiduList.size() != markers.size()) {
                LogUtil.e(TAG, "markers add is incomplete");
                markersAddListener.onFail("markers add is incomplete");
                return;
            }
            for (int i = 0; i < baiduList.size(); i++) {
                Marker marker = (Marker) baiduList.get(i);
                CBaiduMarker model = (CBaiduMarker) markers.get(i);
                if (isAddAnnotationWithAnimation()) {
                    MapUtil.showWithAnimation(marker);
                }
                model.mIsShowing = true;
                model.setMarker(marker);
                Bundle bundle = new Bundle();
                bundle.putString(EXTAR_MARKER_KEY, model.getMarkerKey());
                model.getMarker().setExtraInfo(bundle);

                addMarker(model);
                CtripMapMarkerModel markerModel = model.getParamsModel();
                if (markerModel != null) {
                    if (markerModel.displayLevel != -1) {
                        marker.setZIndex(model.getParamsModel().displayLevel);
                    } else {
                        marker.setZIndex(model.getParamsModel().mLayerLevel.getLevel());
                    }
                }
            }
            markersAddListener.onComplete(markers);
            if (!bubbleList.isEmpty()) {
                mBaiduMap.showInfoWindows(bubbleList);
            }
        };
        // Views are built on a background thread; the SDK add happens in the block posted through
        // ThreadUtils.post.
        ThreadUtils.runOnBackgroundThread(() -> {
            initBaiduMarkerViews.run();
            ThreadUtils.post(addBaiduMarkerDirectly);
        });
    }

    /**
     * Waits for the map to load, since the midpoint needs the projection.
     */
    @Override
    public void getMidLatlng(final CtripMapLatLng baseCoordinate1, final CtripMapLatLng baseCoordinate2, final OnMidLatlngResultListener callback) {
        registerWaitMapLoadedTask(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(getMidLatlng(baseCoordinate1, baseCoordinate2));
                }
            }
        });

    }

    @Override
    public void getMidLatlngs(final List<CtripMapLatLng[]> baseCoordinate, final OnMidLatlngsResultListener callback) {
        registerWaitMapLoadedTask(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(getMidLatlngsInternal(baseCoordinate));
                }
            }
        });

    }

    /**
     * A pair with fewer than two entries makes the whole result null; a pair whose midpoint fails
     * contributes a null entry.
     */
    private List<CtripMapLatLng> getMidLatlngsInternal(List<CtripMapLatLng[]> baseCoordinateList) {
        if (baseCoordinateList == null) {
            return null;
        }
        List<CtripMapLatLng> coordinateList = new ArrayList<>();
        for (CtripMapLatLng[] coordinateArr : baseCoordinateList) {
            if (coordinateArr.length >= 2) {
                coordinateList.add(getMidLatlng(coordinateArr[0], coordinateArr[1]));
            } else {
                return null;
            }
        }
        return coordinateList;
    }

    /**
     * Screen midpoint, not a geodesic one: both coordinates are projected, the pixel midpoint
     * taken with integer division and projected back; e.g. (100, 200) and (301, 400) give (200,
     * 300).
     */
    public CtripMapLatLng getMidLatlng(CtripMapLatLng baseCoordinate1, CtripMapLatLng baseCoordinate2) {

        if (baseCoordinate1 == null || baseCoordinate2 == null) {
            return null;
        }

        Point point1 = convertCoordinate(baseCoordinate1);
        Point point2 = convertCoordinate(baseCoordinate2);
        if (point1 == null || point2 == null) {
            return null;
        }

        return convertPointToLatLng(new android.graphics.Point((point1.x + point2.x) / 2, (point1.y + point2.y) / 2));
    }

    /**
     * Runs on the calling thread without the add animation; returns the same list on success, or
     * null on bad input or any count mismatch.
     */
    public List<CMapMarker> addMarkersWithBubblesSync(final List<CMapMarker> markers) {
        if (markers == null || markers.isEmpty() || getBaiduMap() == null) {
            return null;
        }
        CtripMapMarkerModel model0 = markers.get(0).getParamsModel();
        if (isFirstAddMarker() && model0 != null && model0.mCoordinate != null
                && StringUtil.isEmpty(getBizType())
                && Env.isTestEnv()) {
            Toast.makeText(getContext(), "bizType is empty", Toast.LENGTH_SHORT).show();
        }
        setFirstAddMarker(false);
        final List<OverlayOptions> markerOptionsList = new ArrayList<>(markers.size());
        final List<InfoWindow> bubbleList = new ArrayList<>();

        for (CMapMarker marker : markers) {
            BitmapDescriptor bitmapDescriptor = marker.createBitmapView();
            if (bitmapDescriptor != null) {
                MarkerOptions options = marker.createMarkerOptions(getBaiduMap(), bitmapDescriptor);
                if (options != null) {
                    markerOptionsList.add(options);
                }
                //if need show bubble after add marker finish
                if (marker.needShowBubbleImmediately) {
                    CMapMarker bubble = marker.getBubble();
                    if (bubble != null) {
                        marker.mIsBubbleShowing = true;
                        InfoWindow infoWindow = bubble.createInfoWindow();
                        if (infoWindow != null) {
                            bubbleList.add(infoWindow);
                        }
                    }
                }
            }
        }

        if (markerOptionsList.size() != markers.size()) {
            LogUtil.e(TAG, "marker options create is incomplete");
            return null;
        }

        List<Overlay> baiduList = mBaiduMap.addOverlays(markerOptionsList);
        if (baiduList == null || baiduList.size() != markers.size()) {
            LogUtil.e(TAG, "markers add is incomplete");
            return null;
        }
        for (int i = 0; i < baiduList.size(); i++) {
            Marker marker = (Marker) baiduList.get(i);
            CBaiduMarker model = (CBaiduMarker) markers.get(i);
            model.mIsShowing = true;
            model.setMarker(marker);
            Bundle bundle = new Bundle();
            bundle.putString(EXTAR_MARKER_KEY, model.getMarkerKey());
            model.getMarker().setExtraInfo(bundle);

            addMarker(model);
            CtripMapMarkerModel markerModel = model.getParamsModel();
            if (markerModel != null) {
                if (markerModel.displayLevel != -1) {
                    marker.setZIndex(model.getParamsModel().displayLevel);
                } else {
                    marker.setZIndex(model.getParamsModel().mLayerLevel.getLevel());
                }
            }
        }
        if (!bubbleList.isEmpty()) {
            mBaiduMap.showInfoWindows(bubbleList);
        }
        return markers;
    }

    /**
     * Creates the wrapper on first use and hands it all markers wrapped as cluster items, which it
     * groups by cluster type.
     */
    public void addClusterItems(List<CMapMarker> markers) {
        if (markers == null || markers.isEmpty()) {
            return;
        }
        if (mClusterManagerWrapper == null) {
            mClusterManagerWrapper = new ClusterManagerWrapper(mContext, this);
        }
        List<TripClusterItem> items = new ArrayList<>();
        for (CMapMarker marker : markers) {
            TripClusterItem item = new TripClusterItem(marker);
            items.add(item);
        }
        mClusterManagerWrapper.addItems(items);
    }

    /**
     * Keeps one ClusterManager per cluster type id, created for the first item of that type, with
     * the owning map view registered as each manager's marker-added listener; cluster()
     * re-clusters every manager.
     */
    public static class ClusterManagerWrapper {
        private SparseArray<ClusterManager<TripClusterItem>> clusterManagerArray = new SparseArray<>();
        private BaiduMap mBaiduMap;
        private Context mContext;
        private CBaiduMapView mapView;

        public ClusterManagerWrapper(Context context, CBaiduMapView mapView) {
            this.mContext = context;
            this.mapView = mapView;
            // The controller is read once here, so a wrapper built before the map existed keeps a
            // null controller.
            mBaiduMap = mapView.getBaiduMap();
        }

        public void registerClusterManager(@NonNull ClusterManager<TripClusterItem> manager) {
            manager.setOnClusterMarkerAddedLister(mapView);
            // A manager with an already registered type takes the place of the earlier one.
            clusterManagerArray.append(manager.getClusterType().getType(), manager);
        }

        public void unregisterClusterManager(@NonNull ClusterManager<TripClusterItem> manager) {
            clusterManagerArray.remove(manager.getClusterType().getType());
        }

        /**
         * Items without a type, or with a type that has no manager, are ignored.
         */
        public void removeItem(TripClusterItem item) {
            if (item.getClusterType() == null) {
                return;
            }
            ClusterManager<TripClusterItem> manager = clusterManagerArray.get(item.getClusterType().getType());
            if (manager != null) {
                manager.removeItem(item);
            }
        }

        /**
         * Creates and registers the manager for the item's type on first use.
         */
        public void addItem(TripClusterItem item) {
            if (item == null) {
                return;
            }
            if (item.getClusterType() == null) {
                return;
            }
            int type = item.getClusterType().getType();
            ClusterManager<TripClusterItem> manager = clusterManagerArray.get(type);
            if (manager == null) {
                manager = new ClusterManager<>(mContext, mBaiduMap, item.getClusterType());
                registerClusterManager(manager);
            }
            manager.addItem(item);

        }

        public void cluster() {
            if (clusterManagerArray.size() > 0) {
                for (int i = 0; i < clusterManagerArray.size(); i++) {
                    int type = clusterManagerArray.keyAt(i);
                    clusterManagerArray.get(type).cluster();
                }
            }
        }

        /**
         * Types that createClusterType cannot map are dropped together with their items.
         */
        public void addItems(List<TripClusterItem> items) {
            //根据ctype给items分组
            SparseArray<List<TripClusterItem>> sortedTypeArray = sortClusterItems(items);
            if (sortedTypeArray != null && sortedTypeArray.size() > 0) {
                for (int i = 0; i < sortedTypeArray.size(); i++) {
                    int type = sortedTypeArray.keyAt(i);
                    ClusterManager<TripClusterItem> manager = clusterManagerArray.get(type);
                    if (manager == null) {
                        CtripMapMarkerModel.ClusterType tripClusterType = CtripMapMarkerModel.ClusterType.createClusterType(type);
                        if (tripClusterType != null) {
                            manager = new ClusterManager<>(mContext, mBaiduMap, tripClusterType);
                            registerClusterManager(manager);
                        }
                    }
                    if (manager != null) {
                        manager.addItems(sortedTypeArray.valueAt(i));
                    }
                }
            }
        }

        /**
         * Groups items by type id, skipping untyped ones; returns null for empty input.
         */
        private SparseArray<List<TripClusterItem>> sortClusterItems(List<TripClusterItem> items) {
            SparseArray<List<TripClusterItem>> sortedTypeArray = new SparseArray<>();
            if (items == null || items.isEmpty()) {
                return null;
            }
            for (TripClusterItem item : items) {
                if (item.getClusterType() == null) {
                    continue;
                }
                List<TripClusterItem> typeItemList = sortedTypeArray.get(item.getClusterType().getType());
                if (typeItemList == null) {
                    typeItemList = new ArrayList<>();
                }
                typeItemList.add(item);
                sortedTypeArray.append(item.getClusterType().getType(), typeItemList);
            }
            return sortedTypeArray;
        }

        /**
         * Returns the first manager that recognises the marker as one of its cluster markers, or
         * null.
         */
        private ClusterManager<TripClusterItem> isClusterMarker(Marker marker) {
            for (int i = 0; i < clusterManagerArray.size(); i++) {
                ClusterManager<TripClusterItem> manager = clusterManagerArray.valueAt(i);
                if (manager.isClusterMarker(marker)) {
                    return manager;
                }
            }
            return null;
        }
    }

    /**
     * Tracks the item's wrapper as a normal marker and indexes the item by marker key, so
     * updateClusterItemMarker can find it.
     */
    @Override
    public void onClusterMarkerAdded(TripClusterItem clusterItem) {
        if (clusterItem != null && clusterItem.getMarkerWrapper() != null) {
            addMarker((CBaiduMarker) clusterItem.getMarkerWrapper());
            clusterItemMap.put(clusterItem.getMarkerWrapper().getMarkerKey(), clusterItem);

        }

    }

    /**
     * 更新clustermanger中对应CtripMapMarker的数据显示
     *
     * @param marker            需要更新的marker
     * @param isSelected        更新样式
     */
    private void updateClusterItemMarker(CMapMarker marker, boolean isSelected) {
        // Restyles a clustered marker by removing its item, flipping isSelected, re-adding it and
        // re-clustering; an open shadow bubble is removed and shown again, and an open bubble info
        // window is hidden and reshown.
        if (mClusterManagerWrapper == null || getBaiduMap() == null) {
            return;
        }
        if (marker == null) {
            return;
        }
        TripClusterItem clusterItem = clusterItemMap.get(marker.getMarkerKey());
        if (clusterItem == null) {
            return;
        }
        mClusterManagerWrapper.removeItem(clusterItem);
        CMapMarker markerWrapper = clusterItem.getMarkerWrapper();
        if (markerWrapper.mParamsModel == null || markerWrapper.getMapMarker() == null) {
            return;
        }
        markerWrapper.mParamsModel.isSelected = isSelected;
        if (markerWrapper.mCMapMarkerShadow != null && markerWrapper.mIsBubbleShowing) {
            markerWrapper.mCMapMarkerShadow.getMapMarker().remove();
            ((CBaiduMarker) markerWrapper).showBubbleForCRNMap(markerWrapper.mCMapMarkerShadow);
        }
        mClusterManagerWrapper.addItem(clusterItem);

        updateMarker((CBaiduMarker) markerWrapper);
        if (markerWrapper.getBubble() != null && markerWrapper.mIsBubbleShowing) {
            getBaiduMap().hideInfoWindow(markerWrapper.getBubble().mInfoWindow);
            markerWrapper.showBubble();
        }
        mClusterManagerWrapper.cluster();
    }

    /**
     * Below API 26 always false, whatever the setter stored.
     */
    public boolean isAddAnnotationWithAnimation() {
        if (Build.VERSION.SDK_INT < 26) {
            return false;
        }
        return addAnnotationWithAnimation;
    }

    public void setAddAnnotationWithAnimation(boolean addAnnotationWithAnimation) {
        this.addAnnotationWithAnimation = addAnnotationWithAnimation;
    }

    /**
     * Replaces any earlier united listener, unlike the raw-listener setter.
     */
    @Override
    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mUnitedOnMapStatusChangeListener = listener;
    }


    public void setOnCMapLongClickListener(OnCMapLongClickListener listener) {
        this.mOnCMapLongClickListener = listener;
    }

    @Deprecated
    public void setOnCMakerClickAndCancelSingleMarkClickListener(OnCMakerClickAndCancelSingleMarkClickListener listener) {
        mOnCMakerClickAndCancelSingleMarkClickListener = listener;
    }

    @Deprecated
    private OnCustomMakerClickListener onCustomMakerClickListener;

    @Deprecated
    public void setOnCustomMakerListener(OnCustomMakerClickListener listener) {
        onCustomMakerClickListener = listener;
    }

    @Deprecated
    public interface OnCustomMakerClickListener {
        public void customMakerClick(Marker marker);
    }


    /**
     * Runs at once when the map is loaded; otherwise queues the task for onMapLoaded.
     */
    private void registerWaitMapLoadedTask(Runnable runnable) {
        if (mMapLoaded) {
            runnable.run();
        } else {
            mLoadedTaskExecutor.registerExecutor(runnable);
        }
    }

    /**
     * Logs the throwable together with the validity and loaded flags as strings.
     */
    private void logCatchBaiduSDKException(Throwable throwable) {
        CTMapLogUtil.logCatchBaiduSDKException(throwable,
                String.valueOf(isMapValid),
                String.valueOf(mMapLoaded));
    }

    /**
     * Returns a new map on each call, so callers can add their own fields to it.
     */
    Map<String, Object> createBaseLogMap() {
        Map<String, Object> extraMap = new HashMap<>();
        extraMap.put("isMapValid", isMapValid);
        extraMap.put("mapprovider", MAP_TYPE);
        extraMap.put("bizType", getBizType());
        extraMap.put("isUseTextureMapView", useTextureMapView);
        return extraMap;
    }

    @Override
    public void disableInfoWindow() {
        //No need implement
    }

}

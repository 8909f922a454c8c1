/*
 * Hosts a Google Maps JavaScript page inside a WebView and presents it as a native map view with a
 * sliding bottom card, a nav bar and a toolbar. Native calls become JavaScript strings sent by
 * executeJS, which drops them until the page reports onMapLoaded, so map changes are queued and
 * replayed on onMapLoaded or onTilesloaded. The page replies through the @JavascriptInterface
 * methods, which run off the UI thread and forward results to listeners. Asynchronous requests are
 * matched to their replies by a random UUID key. Markers live in a lock-guarded concurrent set
 * with one tracked selected icon marker, and a polling timer decides load success or time-out.
 */
package ctrip.android.map.google;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLngBounds;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.map.CMapMarker;
import ctrip.android.map.CMapRouterCallback;
import ctrip.android.map.CTMapConfig;
import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripMapLatLngBounds;
import ctrip.android.map.CtripMapMarkerModel;
import ctrip.android.map.CtripMapNavBarView;
import ctrip.android.map.CtripMapRouterModel;
import ctrip.android.map.CtripMapToolBarView;
import ctrip.android.map.IMapView;
import ctrip.android.map.IMapViewV2;
import ctrip.android.map.IToolbarBtnController;
import ctrip.android.map.MapRectResultListener;
import ctrip.android.map.OnCMakerClickAndCancelSingleMarkClickListener;
import ctrip.android.map.OnCMapLongClickListener;
import ctrip.android.map.OnConvertCoordinateCallback;
import ctrip.android.map.OnConvertCoordinatesCallback;
import ctrip.android.map.OnMapCoordinatesConvertedToPointsListener;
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
import ctrip.android.map.baidu.MarkerAnimationExecuteListener;
import ctrip.android.map.google.model.CGoogleCircleParams;
import ctrip.android.map.google.model.CGoogleMapStatus;
import ctrip.android.map.google.model.CGooglePolygonParams;
import ctrip.android.map.google.model.CGooglePolylineParams;
import ctrip.android.map.google.model.CGoogleRouteParams;
import ctrip.android.map.google.model.CGoogleSimpleCoordinate;
import ctrip.android.map.model.CMapLogoPosition;
import ctrip.android.map.model.CMapProperty;
import ctrip.android.map.model.CMapStatus;
import ctrip.android.map.model.Line;
import ctrip.android.map.model.MapRect;
import ctrip.android.map.model.MapType;
import ctrip.android.map.model.OnPointInScreenResultListener;
import ctrip.android.map.model.OnPointsInScreenResultListener;
import ctrip.android.map.model.PathInfo;
import ctrip.android.map.model.Point;
import ctrip.android.map.slidingPanel.SlidingUpPanelLayout;
import ctrip.android.map.util.CTMapLogUtil;
import ctrip.android.map.util.CTMapSlidingPanelConfig;
import ctrip.android.map.util.CTMapUtil;
import ctrip.android.map.util.GeoUtils;
import ctrip.android.map.util.MapUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CGoogleMapView extends FrameLayout implements  BaiduMap.OnMapLoadedCallback, IMapView<CGoogleRouter>,IMapViewV2<CGoogleRouter>, SlidingUpPanelLayout.PanelSlideListener {

    private static final String TAG = "CGoogleMapView";

    private FrameLayout mMapContentView;
    private CtripMapNavBarView mMapNavBarView;
    private CtripMapToolBarView mMapToolBarView;
    //可滑动的卡片
    private SlidingUpPanelLayout mSlidingPanelView;
    //卡片的头部view
    private View mMapCardHeadView;
    //卡片头部文本
    private TextView mMapCardHeadText;
    //卡片头部箭头
    private View mMapCardArrowView;
    //卡片内容view
    private FrameLayout mMapCardContentView;

    //卡片的容器
    private RelativeLayout mPanelContainer;
    //卡片容器中的内容view
    private View mPanelContentView;
    //加载地图的WebView
    private WebView mGoogleWebView;

    //所有的Marker和Bubble的集合
    private final Set<CGoogleMarker> mMapMarkerSet = Collections.newSetFromMap(new ConcurrentHashMap<CGoogleMarker, Boolean>());
    //此锁仅仅为了防止对mMapMarkerSet的多线程操作
    public Object mMapMarkerSetLock = new Object();

    /**
     * Caller-supplied listeners that receive every onPanelSlide and onPanelStateChanged this view
     * gets from its own panel. The copy-on-write list can be iterated while another thread adds or
     * removes, and the synchronized blocks on it keep add, remove and dispatch from interleaving.
     */
    private List<SlidingUpPanelLayout.PanelSlideListener> mPanelSlideListeners = new CopyOnWriteArrayList<>();

    /**
     * Holds the routers drawn by searchRoute; clearRouter destroys each one and empties the set.
     * Routers built by calculatePathInfo or drawPolyline are never added here, so clearRouter
     * leaves them alone.
     */
    private Set<CGoogleRouter> mRouterSet;

    /**
     * Callbacks waiting for the next getMapProperties reply. onMapProperties gives the same
     * response to every pending callback and removes each one as it goes, so a callback fires at
     * most once.
     */
    private HashSet<OnGMapAttributesCallback> mAttrCallbackSet;

    /**
     * Receives the current zoom from onMapZoomChanged and onMapIdle and uses it to show or hide
     * border lines.
     */
    private CGoogleDrawBorderOverlayHelper mDrawBorderOverlayHelper;

    //地图的加载状态回调
    private OnGMapLoadedCallback mOnGMapLoadedCallback;
    /**
     * Set once by checkGoogleMapEnableCallbackGood; any later good callback is ignored, so the
     * success log is written only once per view.
     */
    private boolean mMapLoadedSuccess;
    /**
     * Set once by onMapLoadFailed, reached either from the page or from the timer time-out;
     * setGMapLoadCallback reads it to replay a failure to a callback registered late.
     */
    private boolean mMapLoadedFailed;

    //卡片点击事件
    private OnPanelDragViewClick mOnPanelDragViewClick;

    /**
     * Start-up options read by initViews and prepareUrl. Only the props constructor sets it before
     * initViews runs; the other constructors fall back to a default CGoogleMapProps.
     */
    private CGoogleMapProps mInitProps;
    /**
     * Route result callbacks keyed by the listener key given to each router; onRouteLineCallback
     * looks them up by the key carried in the page's reply.
     */
    private Map<String, RouterSearchCallback> mRouterSearchCallbackMap = new ConcurrentHashMap<>();
    /**
     * Pending coordinate-to-screen conversions keyed by a random UUID. The key goes to the page
     * with the request and comes back in the reply, so concurrent requests each reach their own
     * listener.
     */
    private Map<String, OnMapCoordinatesConvertedToPointsListener> mCoordinatesConvertedToPointsListenerMap = new HashMap<>();
    /**
     * Pending screen-to-coordinate conversions, keyed the same way as the map above.
     */
    private Map<String, OnMapPointsConvertedToCoordinatesListener> mPointsConvertedToCoordinatesListenerMap = new HashMap<>();

    /**
     * Tasks queued by registerLoadedTask before the page called onMapLoaded; they run once, right
     * after the load callback, and are discarded by onDestroy.
     */
    private CGoogleMapLoadedExecutor mMapLoadedExecutor = new CGoogleMapLoadedExecutor();
    /**
     * Tasks queued by registerRenderCompleteTask. They wait for the first onTilesloaded, so camera
     * moves such as centering and zooming run only after tiles have drawn.
     */
    private CGoogleMapRenderCompleteTaskExecutor mRenderCompleteTaskExecutor =  new CGoogleMapRenderCompleteTaskExecutor();
    /**
     * Gate for executeJS: until onMapLoaded sets it, every script sent to the page is dropped
     * rather than queued.
     */
    private boolean mMapLoaded;
    private boolean mIsMapRenderComplete;
    /**
     * When false, dispatchTouchEvent reports touches as not consumed.
     */
    private boolean mMapTouchable = true;


    /**
     * Set through setOnMapClickListener and read on every onMapClicked reply; clicks arriving
     * while it is null are not parsed.
     */
    private OnGMapClickListener mOnMapClickListener;
    //地图缩放变化监听
    private OnGMapZoomChangeListener mZoomChangeListener;
    //地图区域变化监听
    private OnGMapBoundsChangeListener mBoundsChangeListener;
    //地图静止监听
    private OnGMapStatusChangeFinishListener mOnGMapStatusChangeFinishListener;
    //地图中心点变化监听
    private OnGMapCenterChangeListener mOnGMapCenterChangeListener;
    private OnCMapLongClickListener mOnCMapLongClickListener;
    private OnCMakerClickAndCancelSingleMarkClickListener mOnCMakerClickAndCancelSingleMarkClickListener;
    private IToolbarBtnController mToolbarBtnController;

    /**
     * An anchor of 1.0 puts the anchored stop at full expansion; chosen when the height config
     * says to ignore anchoring.
     */
    private static final float NO_ANCHOR_POINT = 1.0f;
    private static final float DEFAULT_ANCHOR_POINT = 0.5f;

    /**
     * Head and toolbar heights in pixels, computed once when the class loads. Every collapsed
     * panel height adds the 248 dp toolbar allowance, and the 44 dp head only while the head view
     * is visible.
     */
    private static final int DEFAULT_HEAD_VIEW_HEIGHT = ResoucesUtils.getPixelFromDip(44);
    private static final int DEFAULT_TOOLBAR_MAX_HEIGHT = ResoucesUtils.getPixelFromDip(248);
    /**
     * Last positive content height passed to setPanelHeight, reused when head or toolbar
     * visibility changes and when checking whether an expanded height is large enough.
     */
    private int mLastPanelHeight;

    private static final String CUSTOM_ROOT = "customStyle";

    public CGoogleMapView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public CGoogleMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CGoogleMapView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Only constructor that sets mInitProps before initViews runs, so its keys, map id, center and
     * zoom limits reach the page URL.
     */
    public CGoogleMapView(@NonNull Context context, CGoogleMapProps props) {
        super(context);
        this.mInitProps = props;
        initViews();
    }

    /**
     * Called from every constructor. Props are defaulted first because the biz type and the URL
     * both read them. The layout is inflated and its views found before initWebView adds the
     * WebView beneath them and starts loading; then the nav bar and panel are set up, and the
     * polling timer starts last.
     */
    private void initViews() {
        mMapStartLoadTimestamp = System.currentTimeMillis();
        mFirstAddMarker = true;
        mAttrCallbackSet = new HashSet<>();
        mDrawBorderOverlayHelper = new CGoogleDrawBorderOverlayHelper(this);
        mRouterSet = new HashSet<>();
        mMapLoaded = false;
        if (mInitProps == null) {
            mInitProps = new CGoogleMapProps();
        }

        // A non-empty biz type from props overwrites the static value, which is shared by all
        // instances.
        if(!TextUtils.isEmpty(mInitProps.getBizType())){
            mBizType = mInitProps.getBizType();
        }

        // Inflates into this view itself, so every view found below is a descendant of this
        // FrameLayout.
        View view = View.inflate(getContext(), R.layout.cmap_content_view, this);
        mSlidingPanelView = view.findViewById(R.id.mapSlidingPanel);
        mPanelContainer = view.findViewById(R.id.panel_container);
        mMapContentView = view.findViewById(R.id.mapContentView);
        mMapToolBarView = view.findViewById(R.id.mapToolBarView);
        mMapCardHeadView = view.findViewById(R.id.mapDragContentView);
        mMapCardHeadText = view.findViewById(R.id.mapCardHeadText);
        mMapCardArrowView = view.findViewById(R.id.mapCardArrowView);
        mMapCardContentView = view.findViewById(R.id.mapCustomContent);
        // Same id as the card head view, so setPanelContentViewVisibility and
        // setPanelHeadVisibility act on one view.
        mPanelContentView = view.findViewById(R.id.mapDragContentView);
        navigationBar = mMapContentView.findViewById(R.id.map_navigation_bar);
        closeMapIv = mMapContentView.findViewById(R.id.map_close);

        // Taps on the panel's drag area are forwarded to the caller's handler when one is set;
        // otherwise only logged.
        mSlidingPanelView.setOnDragViewClick(new SlidingUpPanelLayout.OnDragViewClick() {
            @Override
            public void onDragViewClick(View view) {
                LogUtil.d(TAG, "onDragViewClick======");
                if (mOnPanelDragViewClick != null) {
                    mOnPanelDragViewClick.onPanelDragViewClick(view);
                }
            }
        });
        // The toolbar view itself serves as the button controller until a caller replaces it.
        setToolbarBtnController(mMapToolBarView);
        initWebView();
        initNavBarView();
        initSlidingPanelView();
        mMapToolBarView.mBizType = getBizType();
        // Started before the page has loaded; ticks that fall before onMapLoaded send nothing, but
        // they still count toward the time-out.
        checkGoogleMapEnableByTimer();
        Map<String, Object> metricMap = new HashMap<>();
        metricMap.put("biztype", getBizType());
        UBTLogUtil.logMetric("o_map_component_times", 1, metricMap);
    }

    /**
     * Cleared by the first addMarkersWithBubbles call, which is the only place the empty biz type
     * warning can appear.
     */
    private boolean mFirstAddMarker;

    public boolean isFirstAddMarker() {
        return mFirstAddMarker;
    }

    public void setFirstAddMarker(boolean mFirstAddMarker) {
        this.mFirstAddMarker = mFirstAddMarker;
    }

    /**
     * Static, so one value is shared by every map view: the last registration or props biz type
     * wins, and onDestroy of any instance sets it to null for all of them.
     */
    private static String mBizType = "";

    //使用前必须先注册bizType, 不使用时候需要注销
    public static void registerBizType(String bizType) {
        mBizType = bizType;
    }

    public static void unRegisterBizType() {
        mBizType = null;
    }

    //bizType标识使用地图的biz类型, 用于埋点和日志
    public String getBizType() {
        // May return null after any instance has been destroyed, since unRegisterBizType sets the
        // shared value to null.
        return mBizType;
    }

    private String mProductName;

    public String getProductName() {
        return mProductName;
    }

    @Override
    public void setProductName(String productName) {
        this.mProductName = productName;
    }

    @Override
    public void convertCoordinate(CtripMapLatLng latlng, OnConvertCoordinateCallback onConvertCoordinateCallback) {

        if (onConvertCoordinateCallback != null) {
            List<CtripMapLatLng> coordinateList = new ArrayList<>();
            if (latlng != null) {
                coordinateList.add(latlng);
            }
            convertCoordinates(coordinateList, new OnConvertCoordinatesCallback() {
                @Override
                public void onConvertComplete(List<Point> points) {
                    onConvertCoordinateCallback
                            .onConvertComplete(points != null && points.size() > 0 ? points.get(0) : null);
                }

            });
        }

    }

    @Override
    public void convertCoordinates(List<CtripMapLatLng> list, OnConvertCoordinatesCallback onConvertCoordinatesCallback) {
        // Adapts the public callback to the internal listener; with a null callback nothing is
        // sent to the page.
        if (onConvertCoordinatesCallback != null) {
            this.convertLatLngsToPoints(list, new OnMapCoordinatesConvertedToPointsListener() {
                @Override
                public void onResult(List<Point> points) {
                    onConvertCoordinatesCallback.onConvertComplete(points);
                }
            });
        }
    }

    /**
     * Written from JavaScript bridge threads, hence volatile; mCurrentZoom feeds the border helper
     * and mCurrentCenter keeps the last center the page reported.
     */
    private volatile float mCurrentZoom;
    private volatile CtripMapLatLng mCurrentCenter;
    /**
     * Last status actually delivered to the finish listener; onMapIdle compares against it to skip
     * repeated identical statuses.
     */
    private CGoogleMapStatus mLastCallbackCGoogleMapStatus;

    /**
     * Set in initViews; getLoadSpendTime measures from here, so load times include view setup and
     * page load.
     */
    private long mMapStartLoadTimestamp;

    private final static int CHECK_ENABLE_INTERVAL = 50;
    /**
     * The timer fires every 50 ms and gives up after 160 ticks, so loading times out 160 × 50 =
     * 8000 ms, about 8 s, after construction.
     */
    private final static int CHECK_ENABLE_MAX_COUNT = 160;//此数字乘以CHECK_ENABLE_INTERVAL就是最大的超时时间
    private Timer mTimer;
    private int mCount;
    private String mLoadMapErrorMsg;
    /**
     * Each tick asks the page to run checkGoogleMapEnable(); a good answer arrives in
     * checkGoogleMapEnableCallbackGood, which stops the timer. Because executeJS drops scripts
     * before onMapLoaded, the question only reaches the page after load. The task runs on the
     * Timer's own thread, so mCount changes off the UI thread.
     */
    private void checkGoogleMapEnableByTimer() {
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                mCount++;
                LogUtil.d(TAG, "checkGoogleMapEnableByTimer:" + mCount);
                if (mCount <= CHECK_ENABLE_MAX_COUNT) {
                    executeJS("checkGoogleMapEnable();");

                } else {
                    // Past the limit the timer is stopped, a message is recorded for the failure
                    // log, and the same failure path as a page-reported failure is taken, so the
                    // flag in onMapLoadFailed still limits it to one report.
                    stopCheckGoogleMapTimer();
                    mLoadMapErrorMsg = "time out";
                    onMapLoadFailed();
                }
            }
        }, 0, CHECK_ENABLE_INTERVAL);
    }

    /**
     * Cancels and drops the timer and resets the counter, so a new timer would count from zero.
     * Calling it again does nothing because of the null check.
     */
    private void stopCheckGoogleMapTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            mCount = 0;
            LogUtil.d(TAG, "stopTimer");
        }
    }

    @JavascriptInterface
    public void checkGoogleMapEnableCallbackGood(String params) {

        if (mMapLoadedSuccess) {
            return;
        }
        mMapLoadedSuccess = true;
        Map<String, Object> apiKeyMap = getApikeyMap();
        CTMapLogUtil.logMapLoadResultWithExtra(true, null, getBizType(), MAP_TYPE, getLoadSpendTime(), apiKeyMap);
        stopCheckGoogleMapTimer();
    }

    /**
     * Key and map id go through CTMapUtil.encodeKey before they are put into any log map.
     */
    private Map<String, Object> getApikeyMap() {
        Map<String, Object> apiKeyMap = new HashMap<>();
        apiKeyMap.put("googleKey", CTMapUtil.encodeKey(getCurrentGoogleMapKey()));
        apiKeyMap.put("googleMapId", CTMapUtil.encodeKey(getCurrentGoogleMapId()));
        return apiKeyMap;
    }

    @Override
    public SlidingUpPanelLayout getSlidingUpPanelLayout() {
        return mSlidingPanelView;
    }

    /**
     * Creates the WebView at index 0 of the content view so the nav bar and other children draw
     * above it, configures it for the local asset page, installs logging clients and the bridge
     * object, then starts loading.
     */
    private void initWebView() {
        mGoogleWebView = new WebView(getContext());
        mMapContentView.addView(mGoogleWebView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT));

        if (Build.VERSION.SDK_INT > 19) {
            // Remote WebView debugging is turned on only in the test environment.
            mGoogleWebView.setWebContentsDebuggingEnabled(Env.isTestEnv()); //调试模式
        }
        mGoogleWebView.setVerticalScrollBarEnabled(false);
        mGoogleWebView.setHorizontalScrollBarEnabled(false);
        mGoogleWebView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

        WebSettings webSettings = mGoogleWebView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setAllowContentAccess(true);
        }
        webSettings.setUseWideViewPort(true);

        // File access lets the page load from the app's assets; JavaScript and DOM storage are
        // needed for the map script to run.
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        mGoogleWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtil.d(TAG, "onConsoleMessage=" + consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }
        });
        // Load and error events are only logged and forwarded; none of them marks the map as
        // failed. That decision comes from the page or from the polling timer.
        mGoogleWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                LogUtil.d(TAG, "onPageStarted=" + url);
                if (mGPageLoadListener != null) {
                    mGPageLoadListener.onPageStarted(webView, url, favicon);
                }
                super.onPageStarted(webView, url, favicon);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                LogUtil.d(TAG, "onPageFinished=" + url);
                if (mGPageLoadListener != null) {
                    mGPageLoadListener.onPageFinished(webView, url);
                }
                super.onPageFinished(webView, url);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler,
                                           SslError sslError) {
                LogUtil.d(TAG, "onReceivedSslError=" + webView.getUrl());
                HashMap<String, Object> map = new HashMap<>();
                map.put("bizType", getBizType());
                map.put("mapType", MAP_TYPE);
                map.put("failType", "webviewerror");
                map.put("errorMsg", "onReceivedSslError:"+sslError.toString());
                UBTLogUtil.logDevTrace("o_map_view_load_failed", map);
                if (mGPageLoadListener != null) {
                    mGPageLoadListener.onReceivedSslError(webView, sslErrorHandler, sslError);
                }
                // The default WebViewClient handling cancels the request after the error has been
                // logged and forwarded.
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String description, String s1) {
                LogUtil.d(TAG, "onReceivedError description=" + description);
                HashMap<String, Object> map = new HashMap<>();
                map.put("bizType", getBizType());
                map.put("mapType", MAP_TYPE);
                map.put("failType", "webviewerror");
                map.put("errorMsg", "onReceivedError:"+description);
                map.put("errorCode", i);
                UBTLogUtil.logDevTrace("o_map_view_load_failed", map);
                super.onReceivedError(webView, i, description, s1);
            }

            // Newer variant of the error callback; the error object is null-checked before its
            // description and code are read.
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest,
                                        WebResourceError webResourceError) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("bizType", getBizType());
                map.put("mapType", MAP_TYPE);
                map.put("failType", "webviewerror");
                if(webResourceError!=null){
                    map.put("errorReason", "onReceivedError2:"+webResourceError.getDescription());
                    map.put("errorCode", webResourceError.getErrorCode());
                    LogUtil.d(TAG, "WebResourceError=" + webResourceError.getDescription()+";errorCode="+webResourceError.getErrorCode());
                }

                UBTLogUtil.logDevTrace("o_map_view_load_failed", map);
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }



            // The page load listener is only notified; its own result is ignored and the default
            // decision is returned.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                LogUtil.d(TAG, "shouldOverrideUrlLoading=" + view.getUrl());
                if (mGPageLoadListener != null) {
                    mGPageLoadListener.shouldOverrideUrlLoading(view, request);
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            // Returning true tells the WebView the host handled the URL, so navigations reported
            // through this older callback are not loaded.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return true;
            }
        });

        // Exposes this view to page scripts under the name GoogleMapUtils. Only methods marked
        // @JavascriptInterface are callable, and they run on a WebView background thread, not the
        // UI thread.
        mGoogleWebView.addJavascriptInterface(this, "GoogleMapUtils");   //自定义接口

        String url = prepareUrl();
        LogUtil.d(TAG, "loadURL=" + url);
        mGoogleWebView.loadUrl(url);
    }

    private String prepareUrl() {
        StringBuilder builder = new StringBuilder("file:///android_asset/googlemap/index.html?");

        // CGoogleMapAccess picks the key to use from the list supplied in props.
        String mapKey = CGoogleMapAccess.getAccess(mInitProps.getGoogleKeys());
        String language = CTMapConfig.getLocaleCode();

        if (TextUtils.isEmpty(language)) {
            language = "zh_CN";
        }

        String country = CTMapConfig.getCountryCode();
        if (TextUtils.isEmpty(country)) {
            country = "CN";
        }

        String googleMapId = mInitProps.getGoogleMapId();
        CtripMapLatLng center = mInitProps.getInitalCenter();

        builder.append("mapKey=")
                .append(mapKey)
                .append("&mapId=")
                .append(googleMapId == null ? "" : googleMapId)
                .append("&ibuLanguage=")
                .append(language)
                .append("&countryCode=")
                .append(country);
        // The center goes through convertWGS84LatLng before its values are read, as every
        // coordinate sent to the page does; without a center the initLat and initLng pair is left
        // out.
        if (center != null) {
            center.convertWGS84LatLng();
            builder.append("&initLat=").append(center.getLatitude()).append("&initLng=").append(center.getLongitude());
        }
        builder.append("&initLevel=").append(mInitProps.getInitalZoomLevel())
        .append("&minLevel=").append(mInitProps.getMinZoomLevel())
        .append("&maxLevel=").append(mInitProps.getMaxZoomLevel());
        // These flags are appended only when true, so a false value is expressed by the parameter
        // being absent.
        if (mInitProps.isClearMode()) {
            builder.append("&clearmode=").append(mInitProps.isClearMode());
        }
        if (mInitProps.isShowScale()) {
            builder.append("&showScale=").append(mInitProps.isShowScale());
        }

        builder.append("&v=" + CTMapConfig.googleMapVersion()).append("&host=" + getGoogleMapHost());
        mCurrentGoogleMapId = googleMapId;
        mCurrentGoogleMapKey = mapKey;
        return builder.toString();
    }

    private String mCurrentGoogleMapId;
    private String mCurrentGoogleMapKey;
    /**
     * Package-visible so collaborators in this package can log which map id and key were used for
     * this view.
     */
    String getCurrentGoogleMapId() {
        return mCurrentGoogleMapId;
    }

    String getCurrentGoogleMapKey() {
        return mCurrentGoogleMapKey;
    }

    /**
     * Added after the WebView, so it lies above the map; full width, wrapped height.
     */
    private void initNavBarView() {
        if (mMapContentView != null && getContext() != null) {
            mMapNavBarView = new CtripMapNavBarView(getContext());
            mMapContentView.addView(mMapNavBarView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mMapNavBarView.mBizType = getBizType();
        }
    }

    /**
     * Fills the card from getPanelContentView, or a blank View, then sets the anchor, the
     * collapsed state and the expanded height, and subscribes this view to its own panel.
     * setPanelHeight(0) here changes nothing, because only positive heights are applied. The
     * listener is removed before being added, so repeated setup cannot register it twice.
     */
    private void initSlidingPanelView() {
        if (mSlidingPanelView != null) {
            View panelContentView = getPanelContentView();

            if(panelContentView == null){
                panelContentView = new View(getContext());
            }

            setPanelContentView(panelContentView);

            setupAnchorPoint();

            setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

            setPanelHeight(0);

            setExpandedHeight();

            mSlidingPanelView.removePanelSlideListener(this);
            mSlidingPanelView.addPanelSlideListener(this);
            Map<String, Object> metricMap = new HashMap<>();
            metricMap.put("bizType", getBizType());
            metricMap.put("mapType", MAP_TYPE);
            UBTLogUtil.logMetric("o_map_component_card", 1, metricMap);
        }
    }

    /**
     * Replaces the receiver of the change and review button calls below; each of them is a no-op
     * while the controller is null.
     */
    public void setToolbarBtnController(IToolbarBtnController toolbarBtnController){
        mToolbarBtnController = toolbarBtnController;
    }

    public void enableChangeBtn(View.OnClickListener listener){

        if(mToolbarBtnController != null){
            mToolbarBtnController.enableChangeBtn(listener);
        }

    }

    public void disableChangeBtn(){
        if(mToolbarBtnController != null){
            mToolbarBtnController.disableChangeBtn();
        }
    }

    public void enableReviewBtn(View.OnClickListener listener){
        if(mToolbarBtnController != null){
            mToolbarBtnController.enableReviewBtn(listener);
        }
    }

    public void disableReviewBtn(){
        if(mToolbarBtnController != null){
            mToolbarBtnController.disableReviewBtn();
        }
    }

    public boolean isMapLoaded() {
        return mMapLoaded;
    }

    @Override
    public void setPanelContentView(@NonNull View contentView) {
        // Removes any previous content first, so the card holds exactly one content child,
        // stretched to fill it.
        if (mMapCardContentView != null) {
            mMapCardContentView.removeAllViews();
            mMapCardContentView.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void setPanelScrollableView(@NonNull View scrollableView) {
        // Passes the scrollable child to the panel layout for its drag handling.
        if (mSlidingPanelView != null) {
            mSlidingPanelView.setScrollableView(scrollableView);
        }
    }

    /**
     * Hides the same view as setPanelHeadVisibility but does not recompute the panel height.
     */
    public void setPanelContentViewVisibility(boolean visibility) {
        if (mPanelContentView != null) {
            mPanelContentView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setPanelHeight(int panelHeightFromBottom) {
        if (mSlidingPanelView != null) {
            if (panelHeightFromBottom > 0) {
                int headViewHeight = 0;
                if (mMapCardHeadView != null && mMapCardHeadView.getVisibility() == View.VISIBLE) {
                    headViewHeight = DEFAULT_HEAD_VIEW_HEIGHT;
                }
                mLastPanelHeight = panelHeightFromBottom;
                mSlidingPanelView.setPanelHeight(DEFAULT_TOOLBAR_MAX_HEIGHT + headViewHeight + mLastPanelHeight);
            }
        }
    }

    /**
     * Content height without the toolbar allowance: the last requested height plus the head when
     * visible. setExpandedHeight will not apply any expanded height below this value.
     */
    private int getInitialPanelContentHeight() {
        int headViewHeight = 0;
        if (mMapCardHeadView != null && mMapCardHeadView.getVisibility() == View.VISIBLE) {
            headViewHeight = DEFAULT_HEAD_VIEW_HEIGHT;
        }
        return mLastPanelHeight + headViewHeight;
    }

    /**
     * Derives content height from the container's layout height by removing the toolbar allowance.
     * MATCH_PARENT (-1) and a height of 1 are returned unchanged. Example at density 2: a 1000 px
     * container gives 1000 - 496 = 504.
     */
    private int getDefaultPanelContentHeight() {
        ViewGroup.LayoutParams params = mPanelContainer.getLayoutParams();
        if (params.height == 1 || params.height == -1) {
            return params.height;
        }
        return params.height - DEFAULT_TOOLBAR_MAX_HEIGHT;
    }

    /**
     * Chooses the anchor: 1.0 when the config says to ignore anchoring, the configured value when
     * it lies strictly between 0 and 1, otherwise 0.5. With no config at all the anchor is also
     * 0.5, so a configured 0 or 1 falls back to 0.5 too.
     */
    private void setupAnchorPoint() {
        CTMapSlidingPanelConfig.HeightConfig heightConfig = CTMapSlidingPanelConfig.getGoogleMapHeightConfig();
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

    @Override
    public void setExpandedHeight() {
        float expandedHeight;
        if (CTMapSlidingPanelConfig.getGoogleMapHeightConfig() != null) {
            expandedHeight = CTMapSlidingPanelConfig.getGoogleMapHeightConfig().getExpandedHeight();
        } else {
            expandedHeight = getDefaultPanelContentHeight();
        }
        if (expandedHeight >= getInitialPanelContentHeight()) {
            ViewGroup.LayoutParams params = mPanelContainer.getLayoutParams();
            params.height = (int) (DEFAULT_TOOLBAR_MAX_HEIGHT + expandedHeight);
            mPanelContainer.setLayoutParams(params);
            mPanelContainer.requestLayout();
        }
    }

    @Override
    public void setPanelAnchorPoint(float anchoredPoint) {
        // Values outside 0..1 are ignored and the previous anchor stays.
        if (mSlidingPanelView != null && anchoredPoint >= 0 && anchoredPoint <= 1) {
            mSlidingPanelView.setAnchorPoint(anchoredPoint);
        }
    }

    @Override
    public void setPanelState(SlidingUpPanelLayout.PanelState state) {
        if (mSlidingPanelView != null && state != null) {
            mSlidingPanelView.setPanelState(state);
        }
    }

    @Override
    public void addCardSlidingListener(SlidingUpPanelLayout.PanelSlideListener slideListener) {
        synchronized (mPanelSlideListeners) {
            if (mPanelSlideListeners != null) {
                mPanelSlideListeners.add(slideListener);
            }
        }
    }

    @Override
    public void removeCardSlidingListener(SlidingUpPanelLayout.PanelSlideListener slideListener) {
        synchronized (mPanelSlideListeners) {
            if (mPanelSlideListeners != null) {
                mPanelSlideListeners.remove(slideListener);
            }
        }
    }

    @Override
    public void setNavBarVisibility(boolean visibility) {
        if (mMapNavBarView != null) {
            mMapNavBarView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setToolBarVisibility(boolean visibility) {
        if (mMapToolBarView != null) {
            mMapToolBarView.setVisibility(visibility ? View.VISIBLE : View.GONE);
            // Re-applies the last panel height; like setPanelHeight it has no effect while that
            // height is still zero.
            setPanelHeight(mLastPanelHeight);
        }
    }

    @Override
    public void setPanelHeadText(String text) {
        if (text != null && mMapCardHeadText != null) {
            mMapCardHeadText.setText(text);
        }
    }

    @Override
    public void setPanelHeadVisibility(boolean visibility) {
        if (mMapCardHeadView != null) {
            mMapCardHeadView.setVisibility(visibility ? View.VISIBLE : View.GONE);
            // Head visibility changes the head term of setPanelHeight, so the collapsed height is
            // recomputed from mLastPanelHeight.
            setPanelHeight(mLastPanelHeight);
        }
    }

    public void setOnPanelDragViewClick(OnPanelDragViewClick onPanelDragViewClick) {
        this.mOnPanelDragViewClick = onPanelDragViewClick;
    }

    @Override
    public CtripMapNavBarView getMapNavBarView() {
        return mMapNavBarView;
    }

    @Override
    public CtripMapToolBarView getMapToolBarView() {
        return mMapToolBarView;
    }

    @Override
    public void onResume() {
        if(mGoogleWebView != null){
            mGoogleWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        if(mGoogleWebView != null){
            mGoogleWebView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        mMapLoadedExecutor.clearAllTask();
        mRenderCompleteTaskExecutor.clearAllTask();
        if(mGoogleWebView != null){
            try {
                mGoogleWebView.destroy();
                removeView(mGoogleWebView);
                stopCheckGoogleMapTimer();
                if (mTimer != null) {

                    LogUtil.d(TAG, "onDestroy usercancel");
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("bizType", getBizType());
                    map.put("mapType", MAP_TYPE);
                    map.put("failType", "usercancel");
                    UBTLogUtil.logDevTrace("o_map_view_load_failed", map);
                }

                LogUtil.d(TAG, "onDestroy googleMap success!");
            }catch (Exception e){}

        }
        unRegisterBizType();
    }

    public void setGMapLoadCallback(OnGMapLoadedCallback callback) {
        // Null is ignored and the old callback stays. If loading already finished, the result is
        // delivered at once on the caller's thread, so a late registration still hears about
        // success or failure.
        if (callback == null) {
            return;
        }
        mOnGMapLoadedCallback = callback;
        if (mMapLoaded) {
            callbackMapLoaded();
        } else if (mMapLoadedFailed) {
            callbackMapFailed();
        }
    }

    private void callbackMapLoaded() {
        if (mOnGMapLoadedCallback != null) {
            mOnGMapLoadedCallback.onMapLoaded();
        }
    }

    /**
     * Logs the failure with the recorded message before telling the callback; the message is set
     * only by the timer time-out and stays null when the page itself reported the failure.
     */
    private void callbackMapFailed() {
        CTMapLogUtil.logMapLoadFailedBeforeSwitch(mLoadMapErrorMsg, getBizType(), MAP_TYPE, getApikeyMap());
        if (mOnGMapLoadedCallback != null) {
            mOnGMapLoadedCallback.onMapLoadFailed();
        }
    }

    private OnGPageLoadListener mGPageLoadListener;

    public void setGPageLoadListener(OnGPageLoadListener pageLoadListener) {
        this.mGPageLoadListener = pageLoadListener;
    }

    /**
     * Tracks which arrow drawable is shown, so the background is reset only when the direction
     * actually changes.
     */
    private volatile boolean isArrowDown = false;

    private void updateArrowStatus(boolean down) {
        if (mMapCardArrowView != null && isArrowDown != down) {
            if (down) {
                isArrowDown = true;
                mMapCardArrowView.setBackgroundResource(R.drawable.cmap_arrow_down);

            } else {
                isArrowDown = false;
                mMapCardArrowView.setBackgroundResource(R.drawable.cmap_arrow_up);

            }

        }
    }

    @Override
    public void onPanelSlide(View contentView, float slideOffset) {
        if (slideOffset < 0 || slideOffset > 1) {
            return;
        }

        if (slideOffset == 1) {
            updateArrowStatus(true);
        } else {
            updateArrowStatus(false);
        }

        synchronized (mPanelSlideListeners) {
            for(SlidingUpPanelLayout.PanelSlideListener listener : mPanelSlideListeners) {
                if (listener != null) {
                    listener.onPanelSlide(contentView, slideOffset);
                }
            }
        }
    }

    @Override
    public void onPanelStateChanged(View contentView, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
        LogUtil.d("onPanelStateChanged", "previousState="+previousState+"  newState="+newState);
        if (SlidingUpPanelLayout.PanelState.EXPANDED == previousState) {
            if (CTMapSlidingPanelConfig.getGoogleMapHeightConfig() != null &&
                    CTMapSlidingPanelConfig.getGoogleMapHeightConfig().ignoreAnchored()) {
                setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        }

        synchronized (mPanelSlideListeners) {
            for(SlidingUpPanelLayout.PanelSlideListener listener : mPanelSlideListeners) {
                if (listener != null) {
                    listener.onPanelStateChanged(contentView, previousState, newState);
                }
            }
        }
    }


    /**
     * Seconds since initViews as a float, or -1 without a start time. Example: 2350 ms elapsed
     * gives 2.35.
     */
    private float getLoadSpendTime() {
        if (mMapStartLoadTimestamp > 0) {
            return (System.currentTimeMillis() - mMapStartLoadTimestamp) / 1000f;
        }
        return -1;
    }

    /**
     * Provider name sent with every log and metric from this view.
     */
    private final String MAP_TYPE = "GoogleMap";




    /**
     * Javascript Bridge
     */
    @Override
    @JavascriptInterface
    public void onMapLoaded(){
        if(mMapLoaded){ // 防止多次回调
            return;
        }
        // The flag is set on the bridge thread before posting, so executeJS stops dropping scripts
        // at once; the tasks queued before load then run in the same posted runnable, right after
        // the load callback.
        mMapLoaded = true;
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {

                callbackMapLoaded();
                mMapLoadedExecutor.execute();
            }
        });

    }

    @JavascriptInterface
    public void onMapLoadFailed(){
        if(mMapLoadedFailed){
            return;
        }
        mMapLoadedFailed = true;
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, "onMapLoadFailed--0");
                callbackMapFailed();
            }
        });
    }

    @JavascriptInterface
    public void onTilesloaded(){
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!mIsMapRenderComplete) {
                    mIsMapRenderComplete = true;
                    mRenderCompleteTaskExecutor.execute();
                }
            }
        });
    }

    public void setOnMapClickListener(OnGMapClickListener onMapClickListener) {
        this.mOnMapClickListener = onMapClickListener;
    }

    @JavascriptInterface
    public void onRouteLineCallback(String params) {
        LogUtil.d(TAG, "onRouteLineCallback = " + params);
        try {
            final JSONObject jsonObject = new JSONObject(params);

            String listenerKey = jsonObject.getString("listenerKey");
            final RouterSearchCallback callback = mRouterSearchCallbackMap.get(listenerKey);
            if (callback == null) {
                return;
            }
            final boolean status =  jsonObject.getBoolean("status");


            final PathInfo pathInfo;
            if (status) {

                float distance = (float)jsonObject.getDouble("distance");

                float duration = (float)jsonObject.getDouble("duration");

                String route = jsonObject.optString("route");
                List<CtripMapLatLng> coordinates = new ArrayList<>();
                try{
                    CGoogleRouteParams p = com.alibaba.fastjson.JSONObject.parseObject(route, CGoogleRouteParams.class);
                    List<CGoogleRouteParams.Steps> steps = p.legs.get(0).steps;
                    for (CGoogleRouteParams.Steps step : steps) {
                        for (CGoogleSimpleCoordinate coordinate : step.path) {
                            coordinates.add(coordinate.toCtripMapLatLng());
                        }
                    }
                }catch (Exception e){
                    LogUtil.e("onRouteLineCallback routeJson", e);
                }


                pathInfo = new PathInfo(distance, duration, coordinates);
            } else {
                pathInfo = null;
            }

            // The result is handed over through ThreadUtils.post instead of calling the route
            // callback on the bridge thread.
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    if(callback!=null){
                        callback.onRouteSearchSuccess(status, pathInfo);
                    }
                }
            });

        } catch (Exception e) {
            LogUtil.e("onRouteLineCallback", e);
        }


    }

    @JavascriptInterface
    public void onMapCenterChanged(String params){
        if(!TextUtils.isEmpty(params)){
            CtripMapLatLng latLng = null;
            try{
                JSONObject jsonObject = new JSONObject(params);
                double lat = jsonObject.has("lat") ? jsonObject.getDouble("lat") : 0;
                double lng = jsonObject.has("lng") ? jsonObject.getDouble("lng") : 0;
                latLng = new CtripMapLatLng();
                latLng.setLatLng(lat, lng);
                GeoUtils.convertGeoType(latLng, MapType.GOOGLE);
                mCurrentCenter = latLng;
            }catch (Exception ignore){}
            final CtripMapLatLng finalMapLatLng = latLng;
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mOnGMapCenterChangeListener != null && finalMapLatLng != null) {
                        mOnGMapCenterChangeListener.onGMapCenterChange(finalMapLatLng);
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void onMapClicked(final String params){
        LogUtil.d("onMapClicked " + params);
        if(!TextUtils.isEmpty(params)){

            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    if(mOnMapClickListener != null){
                        try{
                            CGoogleSimpleCoordinate coordinate = com.alibaba.fastjson.JSONObject.parseObject(params, CGoogleSimpleCoordinate.class);
                            mOnMapClickListener.onGMapClick(coordinate.toCtripMapLatLng());
                        } catch (Exception e) {

                        }

                    }
                }
            });

        }
    }

    @JavascriptInterface
    public void mapLongClicked(final String params){
        if(!TextUtils.isEmpty(params)){
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    if(mOnCMapLongClickListener != null){
                        try{
                            String c = com.alibaba.fastjson.JSONObject.parseObject(params).getString("coordinate");
                            CGoogleSimpleCoordinate coordinate = com.alibaba.fastjson.JSONObject.parseObject(c, CGoogleSimpleCoordinate.class);
                            mOnCMapLongClickListener.onCMapLongClick(coordinate.toCtripMapLatLng());
                        } catch (Exception e) {

                        }

                    }
                }
            });

        }
    }
    /**
     * Sends coordinates to the page and registers the listener under a fresh UUID key; the reply
     * arrives in onCoordinatesConvertedToScreenPoints. A null or empty list is answered at once,
     * on the caller's thread, with an empty list. Null entries are skipped, so the reply can be
     * shorter than the input. Before onMapLoaded the script is dropped by executeJS and the
     * listener is not called.
     */
    private void convertLatLngsToPoints(List<CtripMapLatLng> latlngs, final OnMapCoordinatesConvertedToPointsListener pointsListener) {
        if (pointsListener == null) {
            return;
        }
        if (latlngs == null || latlngs.isEmpty()) {

            pointsListener.onResult(new ArrayList<Point>());
            return;
        }

        String key = UUID.randomUUID().toString();
        mCoordinatesConvertedToPointsListenerMap.put(key, pointsListener);
        List<MapLatLngParams> list = new ArrayList<>();
        for(CtripMapLatLng latlng : latlngs) {
            if(latlng != null){
                // The caller's coordinate object goes through convertWGS84LatLng before its values
                // are read into the request.
                latlng.convertWGS84LatLng();
                MapLatLngParams params = new MapLatLngParams();
                params.lat = latlng.getLatitude();
                params.lng = latlng.getLongitude();
                list.add(params);
            }
        }
        executeJS("convertLatLngsToPoints("+JSON.toJSONString(list)+",\""+key+"\");");
    }

    @JavascriptInterface
    public void onCoordinatesConvertedToScreenPoints(final String params) {

        if (StringUtil.isEmpty(params))  {
            return;
        }
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(params);
        if (jsonObject == null) {
            return ;
        }
        String key = jsonObject.getString("key");
        final String pointStr = jsonObject.getString("points");
        if (StringUtil.isEmpty(key)) {
            return ;
        }

        final OnMapCoordinatesConvertedToPointsListener listener = mCoordinatesConvertedToPointsListenerMap.get(key);

        if (listener == null) {
            return ;
        }

        List<Point> points = null;
        try {
            points = JSON.parseArray(pointStr, Point.class);
        } catch (Exception e) {}
        final List<Point> finalPoints = new ArrayList<>();

        if (points != null) {
            for (Point point : points) {
                Point p = new Point();
                p.setX(CGoogleMapUtil.dp2px(point.x));
                p.setY(CGoogleMapUtil.dp2px(point.y));
                finalPoints.add(p);
            }
        }

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               listener.onResult(finalPoints);
            }
        });

        LogUtil.d(TAG, "onCoordinatesConvertedToScreenPoints:" + params);
    }


    @Override
    public void convertPointToLatLng(Point point, final OnMapPointConvertedToCoordinateListener pointListener) {
        if (point == null) {
            return;
        }
        convertPointsToLatLngs(Arrays.asList(point), new OnMapPointsConvertedToCoordinatesListener() {
            @Override
            public void onResult(List<CtripMapLatLng> list) {
                if (pointListener != null) {
                    pointListener.onResult(list != null && list.size() > 0 ? list.get(0) : null);
                }
            }
        });
    }

    @Override
    public void convertPointsToLatLngs(List<Point> points, final OnMapPointsConvertedToCoordinatesListener coordinatesListener) {
        if (coordinatesListener == null) {
            return;
        }

        if (points == null || points.size() <= 0) {
            coordinatesListener.onResult(null);
            return;
        }

        String key = UUID.randomUUID().toString();
        mPointsConvertedToCoordinatesListenerMap.put(key, coordinatesListener);
        List<Point> list = new ArrayList<>();
        for (Point p : points) {
            Point tp = new Point();
            tp.setX(CGoogleMapUtil.px2dip(p.x));
            tp.setY(CGoogleMapUtil.px2dip(p.y));
            list.add(tp);
        }
        executeJS("convertPointsToLatLngs("+JSON.toJSONString(list) +",\""+ key +"\");");
    }

    @JavascriptInterface
    public void onScreenPointsConvertedToCoordinates(final String params) {
        if (StringUtil.isEmpty(params))  {
            return;
        }
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(params);
        if (jsonObject == null) {
            return ;
        }
        String key = jsonObject.getString("key");
        final String latlngs = jsonObject.getString("latlngs");
        if (StringUtil.isEmpty(key)) {
            return ;
        }

        final OnMapPointsConvertedToCoordinatesListener listener = mPointsConvertedToCoordinatesListenerMap.get(key);

        if (listener == null) {
            return ;
        }

        List<CGoogleSimpleCoordinate> coordinates = null;
        try {
            coordinates = JSON.parseArray(latlngs, CGoogleSimpleCoordinate.class);
        } catch (Exception e) {

        }
        List<CtripMapLatLng> mapLatLngList = null;
        if (coordinates != null && coordinates.size() > 0) {
            mapLatLngList = new ArrayList<>();
            for (CGoogleSimpleCoordinate coordinate : coordinates) {
                mapLatLngList.add(coordinate.toCtripMapLatLng());
            }
        }
        final List<CtripMapLatLng> finalCoordinates = mapLatLngList;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onResult(finalCoordinates);
            }
        });
    }

    /**
     * These private setters are only filled by setOnMapStatusChangeListener, which wraps one
     * public listener into the four internal ones.
     */
    private void setZoomChangeListener(OnGMapZoomChangeListener zoomChangeListener) {
        this.mZoomChangeListener = zoomChangeListener;
    }

    private void setOnBoundsChangeListener(OnGMapBoundsChangeListener  boundsChangeListener) {
        this.mBoundsChangeListener = boundsChangeListener;
    }

    private void setOnGMapStatusChangeFinishListener(OnGMapStatusChangeFinishListener listener) {
        this.mOnGMapStatusChangeFinishListener = listener;
    }

    private void setCenterChangeListener(OnGMapCenterChangeListener listener) {
        this.mOnGMapCenterChangeListener = listener;
    }

    @JavascriptInterface
    public void onMapZoomChanged(String params) {
        if(!TextUtils.isEmpty(params)){
            float mapZoomLevel = -1;
            try{
                JSONObject jsonObject = new JSONObject(params);
                if(jsonObject.has("zoom")){
                    mapZoomLevel = (float) jsonObject.getDouble("zoom");
                    mCurrentZoom = mapZoomLevel;
                }
            }catch (Exception ignore){}

            if (mDrawBorderOverlayHelper != null) {
                mDrawBorderOverlayHelper.setBorderLineVisibleByZoom(mCurrentZoom);
            }

            final float finalZoom = mapZoomLevel;
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {

                    if (mZoomChangeListener != null && finalZoom != -1) {
                        mZoomChangeListener.gMapZoomChange(finalZoom);
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void onMapBoundsChanged(String status) {
        CGoogleMapStatus parsedStatus = null;
        try {
            parsedStatus = com.alibaba.fastjson.JSONObject.parseObject(status, CGoogleMapStatus.class);
        } catch (Exception e) { }
        final CGoogleMapStatus cMapStatus = parsedStatus;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBoundsChangeListener != null && cMapStatus != null) {
                    mBoundsChangeListener.onBoundsChange(cMapStatus);
                }
            }
        });
        LogUtil.d("onMapBoundsChanged :" + status);
    }

    @JavascriptInterface
    public void onMapIdle(String status) {
        LogUtil.d("onMapIdle MockActivity: " + status);
        CGoogleMapStatus cMapStatus = null;
        try {
            cMapStatus = com.alibaba.fastjson.JSONObject.parseObject(status, CGoogleMapStatus.class);
        } catch (Exception e) { }
        if (cMapStatus != null) {
            mCurrentZoom = cMapStatus.zoom;
            CTMapLogUtil.logMapStatusChangeFinish(cMapStatus.convertCMapStatus());
        }

        if (mDrawBorderOverlayHelper != null && mCurrentZoom > 0) {
            mDrawBorderOverlayHelper.setBorderLineVisibleByZoom(mCurrentZoom);
        }
        final CGoogleMapStatus finalCGoogleMapStatus = cMapStatus;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {



                if (mLastCallbackCGoogleMapStatus != null) {
                    CGoogleMapStatus lastStatus = mLastCallbackCGoogleMapStatus;
                    if (CGoogleMapStatus.isValueEquals(mLastCallbackCGoogleMapStatus, finalCGoogleMapStatus)) {
                        return;
                    }
                }
                if (mOnGMapStatusChangeFinishListener != null && finalCGoogleMapStatus != null) {
                    mLastCallbackCGoogleMapStatus = finalCGoogleMapStatus;
                    mOnGMapStatusChangeFinishListener.onGMapStatusChangeFinish(finalCGoogleMapStatus);
                }
            }
        });
    }


    /**
     * Marker
     */
    private CGoogleMarker getGoogleMarker(String markerId) {
        // Finds the marker by key ignoring case, unlike findMarkerByKey, which matches exactly; an
        // empty id returns null without scanning.
        if (!TextUtils.isEmpty(markerId)) {
            synchronized (mMapMarkerSetLock) {
                for (CGoogleMarker marker : this.mMapMarkerSet) {
                    if (marker != null) {
                        if (markerId.equalsIgnoreCase(marker.getMarkerKey())) {
                            return marker;
                        }
                    }

                }
            }
        }
        return null;
    }

    @JavascriptInterface
    public void onMarkerClick(final String params) {
        if (TextUtils.isEmpty(params)) {
            return;
        }
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {

                String markerId = "";
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    if(jsonObject.has("markerId")){
                        markerId = jsonObject.getString("markerId");
                    }

                } catch (Exception e) {}

                CGoogleMarker marker = getGoogleMarker(markerId);
                if(marker != null){
                    if(marker.enableMarkerClick()){
                        if (marker.updateViewWhileSelected()
                                && marker != mCurSelectedIconMarker
                                && !marker.isClusterItem()) {
                            marker.updateSelectedStatus(true);

                        }
                        if (mOnCMakerClickAndCancelSingleMarkClickListener != null) {
                            mOnCMakerClickAndCancelSingleMarkClickListener.onCMakerClick(marker);
                        } else {
                            marker.onMarkerClick(marker);
                        }
                        Map<String, Object> metricMap = new HashMap<String, Object>();
                        metricMap.put("biztype", getBizType());
                        UBTLogUtil.logTrace("o_map_component_dot_click", metricMap);
                    }
                }
            }
        });

        // Logged for every click the page reports, with map type, whether or not a marker was
        // found.
        Map<String, Object> metricMap = new HashMap<String, Object>();
        metricMap.put("bizType", getBizType());
        metricMap.put("mapType", MAP_TYPE);
        UBTLogUtil.logTrace("o_map_component_dot_click", metricMap);
    }



    @JavascriptInterface
    public void onMapProperties(final String map){
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {

                Iterator<OnGMapAttributesCallback> iterator = mAttrCallbackSet.iterator();
                while(iterator.hasNext()){
                    JSONObject obj = null;
                    try {
                        obj=new JSONObject(map);
                    } catch (Exception e) {
                        LogUtil.e("onMapProperties", e);
                    }
                    OnGMapAttributesCallback callback = iterator.next();
                    callback.onMapProperties(obj);
                    iterator.remove();
                }
            }
        });
    }

    @JavascriptInterface
    public void printNativeLog(String log){
        LogUtil.d(TAG, "mapLog: " + log);
    }


    /**
     * Single exit to the page. Empty scripts and any script before onMapLoaded are dropped, not
     * queued; calls that must survive the wait go through registerLoadedTask or
     * registerRenderCompleteTask. Scripts from other threads are posted to the UI thread, because
     * WebView methods must be called there.
     */
    public void executeJS(final String js) {

        if(TextUtils.isEmpty(js)){
            return;
        }

        if(!isMapLoaded()){
            return;
        }
        if (ThreadUtils.isMainThread()) {
            executeJSAction(js);
        } else {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    executeJSAction(js);
                }
            });
        }


    }

    /**
     * Evaluated by loading a javascript: URL in the current page.
     */
    private void executeJSAction(String js) {
        if(mGoogleWebView != null){
            mGoogleWebView.loadUrl("javascript:" + js);
        }
    }

    /**
     * Map
     */
    public static boolean isGoogleMapServiceEnable() {
        return CTMapConfig.isGoogleMapServiceEnable();
    }

    @Override
    public void setZoomLevel(double zoomLevel) {
        if(zoomLevel < 0){
            return;
        }
        final double zoom = zoomLevel;
        registerRenderCompleteTask(new CGoogleMapLoadedTask() {
            @Override
            public void run() {
                executeJS("setZoomLevel(" + zoom + ");");

            }
        });
    }



    /**
     * Adds the callback and sends the request in one UI-thread step, so the callback is in the set
     * before any reply to this request can be handled.
     */
    private void getMapPropertiesInternal(final OnGMapAttributesCallback callback) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAttrCallbackSet.add(callback);
                executeJS("getMapProperties();");
            }
        });
    }

    @Override
    public void getMapProperties(OnMapPropertiesGetListener mapPropertiesGetListener) {
        if (mapPropertiesGetListener == null) {
            return;
        }
        getMapPropertiesInternal(new OnGMapAttributesCallback() {
            @Override
            public void onMapProperties(JSONObject jsonObject) {
                CMapProperty result = null;
                try {
                    if(jsonObject!=null){
                        result = new CMapProperty();
                        result.setZoomLevel(jsonObject.getDouble("zoomLevel"));
                        result.setScreenRadius(jsonObject.getDouble("screenRadius"));
                        final JSONObject mapCenterJson = jsonObject.getJSONObject("mapCenter");
                        CtripMapLatLng center = new CtripMapLatLng();
                        center.setLatLng(mapCenterJson.optDouble("lat"), mapCenterJson.optDouble("lng"));
                        GeoUtils.convertGeoType(center, MapType.GOOGLE);
                        result.setCenterLatLng(center);
                        CtripMapLatLngBounds bounds = new CtripMapLatLngBounds();
                        final JSONObject boundsJson = jsonObject.getJSONObject("visibleRect");
                        CtripMapLatLng southwest = new CtripMapLatLng();
                        southwest.setLatLng(boundsJson.optDouble("swLat"), boundsJson.optDouble("swLng"));
                        GeoUtils.convertGeoType(southwest, MapType.GOOGLE);
                        bounds.southwest = southwest;
                        CtripMapLatLng northeast = new CtripMapLatLng();
                        northeast.setLatLng(boundsJson.optDouble("neLat"), boundsJson.optDouble("neLng"));
                        GeoUtils.convertGeoType(northeast, MapType.GOOGLE);
                        bounds.northeast = northeast;
                        result.setVisibleBound(bounds);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mapPropertiesGetListener != null) {
                    mapPropertiesGetListener.onMapPropertiesGet(result);
                }

            }
        });
    }

    @Override
    public List<CMapMarker> getAllAnnotations() {
        List<CMapMarker> markerList = new ArrayList<>();
        if (mMapMarkerSet.size() > 0) {
            synchronized (mMapMarkerSetLock) {
                markerList.addAll(mMapMarkerSet);
            }
        }
        return markerList;
    }

    @Override
    public CMapMarker findMarkerByKey(String markerKey) {
        if (StringUtil.isEmpty(markerKey))  {
            return null;
        }
        synchronized (mMapMarkerSetLock) {
            for (CGoogleMarker iconMarker : mMapMarkerSet) {
                if (markerKey.equals(iconMarker.getMarkerKey())) {
                    return iconMarker;
                }
            }
        }
        return null;
    }

    @Override
    public CMapMarker findMarkerByIdentify(String identify) {
        if (StringUtil.isEmpty(identify))  {
            return null;
        }
        synchronized (mMapMarkerSetLock) {
            for (CGoogleMarker iconMarker : mMapMarkerSet) {
                if (identify.equals(iconMarker.identifyForCRN)) {
                    return iconMarker;
                }
            }
        }
        return null;
    }

    /**
     * Counts markers strictly inside the given box; markers whose model has countFlag false are
     * skipped. A counted marker without a position makes the whole result 0. Example: sw (30, 120)
     * and ne (31, 121) count a marker at (30.5, 120.5) but not one at exactly (30, 120.5).
     */
    public int getMarkerCountOnScreen(double swLat, double swLng, double neLat, double neLng) {
        synchronized (mMapMarkerSetLock) {
            int count = 0;
            for (CGoogleMarker iconMarker : mMapMarkerSet) {
                if (iconMarker == null ) {
                    continue;
                }
                CtripMapMarkerModel model = iconMarker.getParamsModel();
                if (model != null && !model.countFlag) {
                    continue;
                }

                CtripMapLatLng latLng = iconMarker.getPosition();
                if (latLng == null) {
                    return 0;
                }
                LogUtil.d(TAG, " getLatitude=" + latLng.getLatitude() + "getLongitude" + latLng.getLongitude());
                if (latLng.getLatitude() > swLat && latLng.getLatitude() < neLat
                        && latLng.getLongitude() > swLng && latLng.getLongitude() < neLng) {


                    count++;
                }
            }
            return count;
        }
    }

    /**
     * Pending values read by tasks when they run; -1 or null means nothing is pending.
     */
    private float mUnsetMaxZoomLevel = -1;
    private float mUnsetminZoomLevel = -1;
    private Boolean enableRotateUnset;
    @Override
    public void setMaxAndMinZoomLevel(float maxZoomLevel, float minZoomLevel) {
        mUnsetMaxZoomLevel = maxZoomLevel;
        mUnsetminZoomLevel = minZoomLevel;
        registerLoadedTask(new CGoogleMapLoadedTask() {
            @Override
            public void run() {
                setMaxAndMinZoomLevelInternal(mUnsetMaxZoomLevel, mUnsetminZoomLevel);
                mUnsetMaxZoomLevel = -1;
                mUnsetminZoomLevel = -1;
            }
        });
    }

    private void setMaxAndMinZoomLevelInternal(float maxZoomLevel, float minZoomLevel) {
        // -1 skips that bound, so either limit can be set alone.
        if (maxZoomLevel != -1) {
            executeJS("setMapMaxLevel(" + maxZoomLevel +");");
        }
        if (minZoomLevel != -1) {
            executeJS("setMapMinLevel(" + minZoomLevel + ");");
        }
    }

    @Override
    public void enableRotate(final boolean enable) {
        enableRotateUnset = enable;
        registerLoadedTask(new CGoogleMapLoadedTask() {
            @Override
            public void run() {
                if (enableRotateUnset != null) {
                    enableRotateInternal(enableRotateUnset);
                    enableRotateUnset = null;
                }
            }
        });

    }

    private void enableRotateInternal(boolean enable) {
        executeJS("enableRotate(" + enable + ");");
    }

    @Override
    public float getAnchorPoint() {
        if (mSlidingPanelView != null) {
            return mSlidingPanelView.getAnchorPoint();
        }
        return 0;
    }

    @Override
    public void setMapCenter(final CtripMapLatLng latLng) {
        registerRenderCompleteTask(new CGoogleMapLoadedTask() {
            @Override
            public void run() {
                if(latLng != null){
                    latLng.convertWGS84LatLng();
                    executeJS("setMapCenter("+ latLng.getLatitude() +","+ latLng.getLongitude()+ ");");
                }
            }
        });
    }

    @Override
    public void setMapCenterWithZoomLevel(final CtripMapLatLng centerLatLng, final double zoomLevel, final boolean animated) {
        registerRenderCompleteTask(new CGoogleMapLoadedTask() {
            @Override
            public void run() {
                setMapCenterAndZoomAction(centerLatLng, zoomLevel, animated);
            }
        });

    }

    /**
     * A null center sends nothing; zoom goes to the page as a float.
     */
    private void setMapCenterAndZoomAction(CtripMapLatLng centerLatLng, double zoomLevel, boolean animated) {
        if(centerLatLng == null){
            return;
        }
        centerLatLng.convertWGS84LatLng();
        executeJS("setMapCenterAndZoom("+ centerLatLng.getLatitude() +","+ centerLatLng.getLongitude() +","+ (float)zoomLevel+","+ animated + ");");
    }

    public void disableGooglePOIInfoWindow(){
        executeJS("disableGooglePOIInfoWindow();");
    }

    @Override
    public void disableInfoWindow() {
        disableGooglePOIInfoWindow();
    }


    @Override
    public void hideAllBubbles() {
        synchronized (mMapMarkerSetLock) {
            for (CMapMarker iconMarker : mMapMarkerSet) {
                if (iconMarker instanceof CGoogleMarker) {
                    iconMarker.hideBubble();
                }
            }
        }
    }

    /**
     * The one icon marker tracked as selected; addMarker, updateMarker and removeSelectedMarker
     * keep it in step.
     */
    private volatile CGoogleMarker mCurSelectedIconMarker;
    /**
     * A marker already in the set goes through updateMarker. A new one is added under the lock
     * and, if it is a selected icon marker, the previous selection is deselected and this one
     * becomes current.
     */
    void addMarker(CGoogleMarker marker) {
        if (marker != null) {
            if (mMapMarkerSet.contains(marker)) {
                updateMarker(marker);
            } else {
                synchronized (mMapMarkerSetLock) {
                    mMapMarkerSet.add(marker);
                }

                if (marker.isIconMarker()) {
                    if (marker.isSelected()) {
                        if (mCurSelectedIconMarker != null) {
                            mCurSelectedIconMarker.updateSelectedStatus(false);
                        }
                        mCurSelectedIconMarker = marker;
                    }
                }

            }

        }
    }

    /**
     * Removes only the first marker with the key; an empty key or empty set skips the scan.
     */
    void removeMarker(String markerKey) {
        if (!TextUtils.isEmpty(markerKey) && mMapMarkerSet.size() > 0) {
            synchronized (mMapMarkerSetLock) {
                Iterator<CGoogleMarker> iterator = mMapMarkerSet.iterator();
                while(iterator.hasNext()){
                    CGoogleMarker iconMarker = iterator.next();
                    if(iconMarker != null && markerKey.equals(iconMarker.getMarkerKey())){
                        iterator.remove();
                        break;
                    }
                }
            }

        }
    }

    void removeMarkerFromMarkerSet(CGoogleMarker marker) {
        if(marker != null) {
            synchronized (mMapMarkerSetLock) {
                mMapMarkerSet.remove(marker);
            }
        }
    }

    void addMarkerToMarkerSet(CGoogleMarker marker) {
        if( marker != null) {
            synchronized (mMapMarkerSetLock) {
                mMapMarkerSet.add(marker);
            }
        }

    }

    void removeSelectedMarker(CGoogleMarker marker){
        // Clears the selection only when the given marker is the current one; other markers leave
        // it untouched.
        if(marker == mCurSelectedIconMarker){
            mCurSelectedIconMarker = null;
        }
    }

    void updateMarker(CGoogleMarker marker) {
        // Re-adds the marker if it is missing, then syncs selection. Selected: the old selection
        // is deselected unless it is a cluster item, and this marker becomes current. Unselected
        // and current: it gets onMarkerUnclick and the selection is cleared.
        if (marker != null) {
            synchronized (mMapMarkerSetLock) {
                if (!mMapMarkerSet.contains(marker)) {
                    mMapMarkerSet.add(marker);
                }
            }
            if (marker.isIconMarker()) {
                if (marker.isSelected()) {
                    if(mCurSelectedIconMarker != null && mCurSelectedIconMarker != marker){
                        if(!mCurSelectedIconMarker.isClusterItem()) {
                            mCurSelectedIconMarker.updateSelectedStatus(false);
                        }
                    }
                    mCurSelectedIconMarker = marker;
                } else {
                    if(mCurSelectedIconMarker == marker){
                        mCurSelectedIconMarker.onMarkerUnclick(mCurSelectedIconMarker);
                        mCurSelectedIconMarker = null;
                    }
                }
            }
        }
    }

    @Override
    public void clearMarker() {
        if(mMapMarkerSet != null){
            synchronized (mMapMarkerSetLock) {
                for(CGoogleMarker marker : mMapMarkerSet){
                    if(marker != null && !marker.persisted) {
                        if (marker.getBubble() != null) {
                            marker.getBubble().remove();
                        }
                        marker.remove();
                    }
                }
            }
        }

    }

    void addRouter(CGoogleRouter router) {
        if (router != null) {
            mRouterSet.add(router);
        }
    }

    void removeRouter(CGoogleRouter router) {
        if (router != null && mRouterSet.contains(router)) {
            mRouterSet.remove(router);
        }
    }

    @Override
    public void searchRoute(CtripMapRouterModel paramsModel) {
        searchRoute(paramsModel, null);
    }

    @Override
    public void searchRoute(CtripMapRouterModel paramsModel, final CMapRouterCallback<CGoogleRouter> mapRouterCallback) {
        if (paramsModel.clearPreRoute) {
            clearRouter();
        }
        CGoogleRouter router = buildRouter(paramsModel, null, mapRouterCallback);
        if (router != null) {
            router.draw();
            addRouter(router);
        }
    }

    @Override
    public CGoogleRouter buildRouter(CtripMapRouterModel paramsModel, Bundle params, final CMapRouterCallback<CGoogleRouter> mapRouterCallback) {
        CGoogleRouter router = buildRouterInternal(paramsModel, params, new CGoogleInternalRouterSearchCallback() {

            @Override
            public void onGoogleInternalRouterSearchResult(boolean successStatus, PathInfo pathInfo, CGoogleRouter router) {
                if (mapRouterCallback != null) {
                    mapRouterCallback.onMapRouterCallback(successStatus, router);
                }
            }
        });

        if (router == null && mapRouterCallback != null) {
            mapRouterCallback.onMapRouterCallback(false, null);
        }

        return router;
    }

    /**
     * Returns null only for a null model. The UUID key links the router to its entry in
     * mRouterSearchCallbackMap, which onRouteLineCallback finds by the key in the page's reply;
     * then the path is stored on the router, the caller is told, and the search time in seconds is
     * logged.
     */
    private CGoogleRouter buildRouterInternal(CtripMapRouterModel paramsModel, Bundle params, final CGoogleInternalRouterSearchCallback callback) {
        if(paramsModel == null){
            return null;
        }
        String key = UUID.randomUUID().toString();
        final CGoogleRouter router = new CGoogleRouter.RouterBuilder().setRouterModel(paramsModel)
                .setBindedView(this).setListenerKey(key).setExtraInfo(params).build();

        final long startSearchTimestamp = System.currentTimeMillis();
        mRouterSearchCallbackMap.put(key, new RouterSearchCallback() {
            @Override
            public void onRouteSearchSuccess(boolean successStatus, final PathInfo pathInfo) {

                router.setPathInfo(pathInfo);
                if (callback != null) {
                    callback.onGoogleInternalRouterSearchResult(successStatus, pathInfo, router);
                }
                float timeInterval = (System.currentTimeMillis() - startSearchTimestamp) / 1000f;
                CTMapLogUtil.logRouteSearch(timeInterval, createBaseLogMap());
            }
        });

        return router;
    }

    @Override
    public void drawPolyline(List<CtripMapLatLng> points, int color, int width, boolean dash, boolean clearPre) {
        if(points == null || points.size() == 0){
            return;

        }

        if(clearPre){
            clearAllPolyLineForProxyView();
        }

        List<CGoogleSimpleCoordinate> list = new ArrayList<>();

        for(CtripMapLatLng point : points){
            CtripMapLatLng latLng = GeoUtils.convertGeoType(point, MapType.GOOGLE);
            CGoogleSimpleCoordinate simpleCoordinate = new CGoogleSimpleCoordinate(latLng.getLatitude(), latLng.getLongitude());
            list.add(simpleCoordinate);
        }

        CGoogleRouter router = new CGoogleRouter.RouterBuilder().setBindedView(this).build();
        router.drawPolyline(list, color, width, dash);
    }

    void drawPolylineWithPolylineParams(CGooglePolylineParams polylineParams) {
        if (polylineParams != null) {
            executeJS("drawPolyLine("+JSON.toJSONString(polylineParams)+");");
        }
    }

    /**
     * visible is sent as the string true or false, not as a JSON boolean.
     */
    void setPolyLineVisibleById(String identify, boolean visible) {
        JSONObject params = new JSONObject();
        try {
            params.put("identify", identify);
            params.put("visible", String.valueOf(visible));
        } catch (JSONException e) {
        }
        executeJS("setPolyLineVisibleById("+params.toString()+");");
    }

    @Override
    public void drawPolygon(List<CtripMapLatLng> points, int fillColor, int width, int color, boolean clearPre) {
        drawPolygonWithId(null, points, fillColor, width, color, clearPre);
    }

    @Override
    public void drawPolygonWithId(String identify, List<CtripMapLatLng> points, int fillColor, int width, int color, boolean clearPre) {
        if(points == null || points.size() < 1){
            return;
        }
        if(clearPre){
            clearPolygons();
        }
        CGooglePolygonParams polygonParams = new CGooglePolygonParams();
        polygonParams.identify = TextUtils.isEmpty(identify) ? UUID.randomUUID().toString() : identify;
        polygonParams.strokeColor = CGoogleMapUtil.colorToGoogleHexString(fillColor);
        polygonParams.fillColor = CGoogleMapUtil.colorToGoogleHexString(color);
        polygonParams.lineWidth = width;
        List<CGoogleSimpleCoordinate> list = new ArrayList<>();

        for(CtripMapLatLng point : points){
            CtripMapLatLng latLng = GeoUtils.convertGeoType(point, MapType.GOOGLE);
            CGoogleSimpleCoordinate simpleCoordinate = new CGoogleSimpleCoordinate(latLng.getLatitude(), latLng.getLongitude());
            list.add(simpleCoordinate);
        }

        polygonParams.coords = list;
        executeJS("drawPolygon("+ JSON.toJSONString(polygonParams) +");");
    }

    @Override
    public void clearPolygons() {

        executeJS("removeAllPolygon();");
    }

    @Override
    public void clearPolygonById(String identify) {
        executeJS("removeAllPolygonById(\""+identify+"\");");
    }


    @Override
    public void drawCircle(String identify, CtripMapLatLng center, int radius, int fillColor, int width, int color, Map params) {
        if(center == null){
            return;
        }
        CGoogleCircleParams circleParams = new CGoogleCircleParams();
        circleParams.identify = TextUtils.isEmpty(identify) ? UUID.randomUUID().toString() : identify;
        circleParams.strokeColor = CGoogleMapUtil.colorToGoogleHexString(color);
        circleParams.fillColor = CGoogleMapUtil.colorToGoogleHexString(fillColor);
        circleParams.lineWidth = width;
        circleParams.radius = radius;
        CtripMapLatLng latLng = GeoUtils.convertGeoType(center, MapType.GOOGLE);
        circleParams.coords = new CGoogleSimpleCoordinate(latLng.getLatitude(), latLng.getLongitude());
        executeJS("drawCircle("+JSON.toJSONString(circleParams)+");");
    }

    @Override
    public void clearCircle(String identify) {
        executeJS("removeAllCircleById(\""+identify+"\");");
    }

    @Override
    public void calculatePathInfo(CtripMapRouterModel paramsModel, final RouterSearchCallback routerSearchCallback) {
        if (routerSearchCallback == null) {
            return;
        }

        CGoogleRouter router = buildRouterInternal(paramsModel, null, new CGoogleInternalRouterSearchCallback() {
            @Override
            public void onGoogleInternalRouterSearchResult(boolean successStatus, PathInfo pathInfo, CGoogleRouter router) {
                if (routerSearchCallback != null) {
                    routerSearchCallback.onRouteSearchSuccess(successStatus, pathInfo);
                }
            }
        });
        if (router != null) {
            router.calculate();
        } else if (routerSearchCallback != null) {
            routerSearchCallback.onRouteSearchSuccess(false, null);
        }
    }

    @Override
    public void clearRouter() {
        if (mRouterSet == null || mRouterSet.isEmpty()) {
            return;
        }
        for (CGoogleRouter router : mRouterSet) {
            if (router != null) {
                router.destory();
            }
        }
        mRouterSet.clear();
    }

    @Override
    public void clearAllPolyLineForProxyView() {
        executeJS("removeAllPolyLine();");
        synchronized (mMapMarkerSetLock) {
            for (CGoogleMarker marker : mMapMarkerSet) {
                if (marker.clearWithLine) {
                    marker.destory();
                }
            }
        }
    }

    @Override
    public void setCompassEnable(boolean enable) {

    }

    @Override
    public void setLogoPosition(CMapLogoPosition CMapLogoPosition) {

    }

    @Override
    public void setScrollEnabled(boolean animation) {

    }

    @Override
    public void enableMapScaleControl(boolean isShow) {
        setScaleControlInternal(isShow, null);
    }

    @Override
    public void setupScaleControlPoint(final android.graphics.Point point) {
        setScaleControlInternal(null, point);
    }

    @Override
    public Size getScaleControlViewSize() {
        return null;
    }

    /**
     * Both null sends nothing. Only the given parts are sent, show and/or position, with the point
     * converted from px to dp, and the script waits for load.
     */
    private void setScaleControlInternal(final Boolean isShow, final android.graphics.Point point) {
        if (isShow == null && point == null) {
            return;
        }

        final com.alibaba.fastjson.JSONObject scaleJson = new com.alibaba.fastjson.JSONObject();
        if (isShow != null) {
            scaleJson.put("show", isShow);
        }

        if (point != null) {
            com.alibaba.fastjson.JSONObject pointJson = new com.alibaba.fastjson.JSONObject();
            pointJson.put("x", CGoogleMapUtil.px2dip(point.x));
            pointJson.put("y", CGoogleMapUtil.px2dip(point.y));
            scaleJson.put("position", pointJson);
        }

        registerLoadedTask(new CGoogleMapLoadedTask() {
            @Override
            public void run() {

                executeJS("setScaleControl("+scaleJson.toJSONString()+");");
            }
        });
    }

    public static class MapSizeParams implements Serializable {
        public int height;
        public int width;
    }

    /**
     * Serialized by fastjson into an object with lat and lng for the page.
     */
    public static class MapLatLngParams implements Serializable {
        public double lat;
        public double lng;
    }

    @Override
    public void addMarkersWithBubbles(List<CMapMarker> markerList, OnMarkersHandleListener markersHandleListener) {
        if(markerList == null || markerList.isEmpty() || mGoogleWebView == null){
            if(markersHandleListener != null){
                markersHandleListener.onFail("fail params");
            }
            return;
        }
        CtripMapMarkerModel markerModel = markerList.get(0).getParamsModel();
        // First call only: in the test environment an empty biz type is flagged with a toast.
        if (isFirstAddMarker() && markerModel != null && markerModel.mCoordinate != null) {
            if (StringUtil.isEmpty(getBizType()) && Env.isTestEnv()) {
                Toast.makeText(getContext(), "bizType is empty", Toast.LENGTH_SHORT).show();
            }
        }
        setFirstAddMarker(false);
        Runnable runnable = () -> {

            final List<CMapMarker> addMarkerList = new ArrayList<>();
            List<CGoogleMarker.MapMarkerParams> addMarkerParamsList = new ArrayList<>();

            for(CMapMarker marker : markerList){
                if(marker.getParamsModel() != null){
                    if(marker instanceof CGoogleMarker){
                        CGoogleMarker iconMarker = (CGoogleMarker)marker;
                        CGoogleMarker.MapMarkerParams markerParams = iconMarker.createMarkerParams();
                        if(markerParams != null){
                            addMarkerList.add(marker);
                            addMarkerParamsList.add(markerParams);
                            // Runs on the background thread; the marker lock guards the set
                            // change.
                            addMarker(iconMarker);
                            marker.mIsShowing = true;
                        }
                        CtripMapMarkerModel bubbleMarkerModel = null;
                        if (marker.getBubble() != null) {
                            bubbleMarkerModel = marker.getBubble().getParamsModel();
                        }
                        if (bubbleMarkerModel != null && marker.needShowBubbleImmediately) {
                            if(iconMarker.getBubble() instanceof CGoogleMarker){
                                CGoogleMarker bubbleMarker = (CGoogleMarker)iconMarker.getBubble();
                                CGoogleMarker.MapMarkerParams bubbleMarkerParams = bubbleMarker.createMarkerParams();
                                if(bubbleMarkerParams != null){
                                    addMarkerParamsList.add(bubbleMarkerParams);
                                    marker.mIsBubbleShowing = true;
                                    marker.mIsShowing = true;
                                }
                            }
                        }
                    }
                }
            }
            Runnable onCompleteRunnable = () -> {
                addMarkersToMapInternal(addMarkerParamsList);
                if(addMarkerList.isEmpty()){
                    if(markersHandleListener != null){
                        markersHandleListener.onFail("markers are all invisible");
                    }
                }else{
                    if(markersHandleListener != null){
                        markersHandleListener.onComplete(addMarkerList);
                    }
                }
            };
            ThreadUtils.runOnUiThread(onCompleteRunnable);
        };
        ThreadUtils.runOnBackgroundThread(() -> {
            runnable.run();
        });
    }

    final void addMarkersToMapInternal(List<CGoogleMarker.MapMarkerParams> addMarkerParamsList) {
        executeJS("addMarkers("+JSON.toJSONString(addMarkerParamsList)+");");
    }

    @Override
    public void getMidLatlng(CtripMapLatLng start, CtripMapLatLng end, final OnMidLatlngResultListener listener) {
        if (listener == null) {
            return;
        }
        List<CtripMapLatLng> latLngs = new ArrayList<>();
        if (start != null && end != null) {
            latLngs.add(start);
            latLngs.add(end);
        }
        convertCoordinates(latLngs, new OnConvertCoordinatesCallback() {
            @Override
            public void onConvertComplete(List<Point> points) {
                if (points == null || points.size() < 2) {
                    listener.onResult(null);
                    return;
                }
                Point startPoint = points.get(0);
                Point endPoint = points.get(1);
                Point middlePoint = new Point((startPoint.x + endPoint.x) / 2.0, (startPoint.y + endPoint.y) / 2.0);
                convertPointsToLatLngs(Arrays.asList(middlePoint), new OnMapPointsConvertedToCoordinatesListener() {
                    @Override
                    public void onResult(List<CtripMapLatLng> list) {
                        if (list != null && list.size() > 0) {
                            listener.onResult(list.get(0));
                        } else {
                            listener.onResult(null);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void getMidLatlngs(List<CtripMapLatLng[]> latLngPairs, final OnMidLatlngsResultListener listener) {
        if (latLngPairs == null) {
            if (listener != null) {
                listener.onResult(null);
            }
            return;
        }
        final List<CtripMapLatLng> latLngs = new ArrayList<>();
        for (CtripMapLatLng[] pair : latLngPairs) {
            if (pair.length < 2) {
                if (listener != null) {
                    listener.onResult(null);
                }
                return;
            }
            latLngs.add(pair[0]);
            latLngs.add(pair[1]);
        }
        convertCoordinates(latLngs, new OnConvertCoordinatesCallback() {
            @Override
            public void onConvertComplete(List<Point> points) {
                if (points == null || points.size() != latLngs.size()) {
                    listener.onResult(null);
                    return;
                }
                // 每两个屏幕点取一个中点
                List<Point> middlePoints = new ArrayList<>();
                for (int i = 0; i + 1 < points.size(); i += 2) {
                    Point startPoint = points.get(i);
                    Point endPoint = points.get(i + 1);
                    middlePoints.add(new Point((startPoint.x + endPoint.x) / 2.0, (startPoint.y + endPoint.y) / 2.0));
                }
                convertPointsToLatLngs(middlePoints, new OnMapPointsConvertedToCoordinatesListener() {
                    @Override
                    public void onResult(List<CtripMapLatLng> list) {
                        if (list != null && list.size() > 0) {
                            listener.onResult(list);
                        } else {
                            listener.onResult(null);
                        }
                    }
                });
            }
        });
    }

    @Override
    public CMapMarker addMarker(CtripMapMarkerModel params) {
        return null;
    }

    @Override
    public void removeMarker(CMapMarker marker) {
        if (marker instanceof CGoogleMarker) {
            if (marker.getBubble() != null) {
                ((CGoogleMarker)(marker.getBubble())).remove();
            }
            ((CGoogleMarker)marker).remove();
        }
    }

    @Override
    public void removeMarkers(List<CMapMarker> paramsList, OnMarkersHandleListener listener) {
        if (paramsList != null) {
            for (CMapMarker marker : paramsList) {
                removeMarker(marker);
            }
        }
        if (listener != null) {
            listener.onComplete(paramsList);
        }
    }

    @Override
    public void animateToCoordinate(final CtripMapLatLng coordinate) {
        registerRenderCompleteTask(new CGoogleMapLoadedTask() {
            @Override
            public void run() {
                if(coordinate != null){

                    coordinate.convertWGS84LatLng();

                    MapLatLngParams params = new MapLatLngParams();
                    params.lat = coordinate.getLatitude();
                    params.lng = coordinate.getLongitude();

                    executeJS("animateMapToLatLng("+ JSON.toJSONString(params) + ");");
                }
            }
        });

    }

    @Override
    public void animateToRegion(List<CtripMapLatLng> coordinates) {
        Map<String, Integer> paddingMap = new HashMap<>();
        animateToRegionWithPadding(coordinates, paddingMap);
    }

    @Override
    public void animateToRegion(List<CtripMapLatLng> coordinates, int duration) {
        this.animateToRegion(coordinates);
    }

    @Override
    public void zoomToSpan(CtripMapLatLng southwest, CtripMapLatLng northeast) {
        zoomToSpanWithPadding(southwest, northeast, null, false);
    }

    @Override
    public void zoomToSpanWithPadding(final CtripMapLatLng southwest, final CtripMapLatLng northeast, final Map<String, Integer> paddingMap, final boolean animated) {
        registerRenderCompleteTask(new CGoogleMapLoadedTask() {
            @Override
            public void run() {
                zoomToSpanWithPaddingAction(southwest, northeast, paddingMap, animated);
            }
        });
    }

    /**
     * Sends the south-west and north-east corners in WGS84 plus padding JSON, for example
     * zoomToSpan2(30.0,120.0,31.0,121.0,{left:0,…}); a missing corner sends nothing.
     */
    private void zoomToSpanWithPaddingAction(CtripMapLatLng southwest, CtripMapLatLng northeast, Map<String, Integer> paddingMap, boolean animated) {
        if(southwest == null || northeast == null){
            return;
        }
        JSONObject paddingJson = getPaddingJSONObjectByMap(paddingMap);
        southwest.convertWGS84LatLng();
        northeast.convertWGS84LatLng();
        executeJS("zoomToSpan2("+
                southwest.getLatitude()+","+
                southwest.getLongitude()+","+
                northeast.getLatitude()+","+
                northeast.getLongitude()+","+
                paddingJson.toString()+");");
    }


    @Override
    public void zoomToSpanWithPadding(List<CtripMapLatLng> coordinates, Map<String, Integer> paddingMap, boolean animated) {

        CtripMapLatLngBounds bounds;
        if (coordinates != null && coordinates.size() == 1) {
            CtripMapLatLng latLng = coordinates.get(0);
            List<CtripMapLatLng> coordinatesTemp = new ArrayList<>();
            CtripMapLatLng latLng1 = new CtripMapLatLng(latLng.getCoordinateType(), latLng.getLatitude() + 0.1,
                    latLng.getLongitude() + 0.1);
            CtripMapLatLng latLng2 = new CtripMapLatLng(latLng.getCoordinateType(), latLng.getLatitude() - 0.1,
                    latLng.getLongitude() - 0.1);
            coordinatesTemp.add(latLng);
            coordinatesTemp.add(latLng1);
            coordinatesTemp.add(latLng2);
            bounds = MapUtil.getCtripMapLatLngBounds(coordinatesTemp);
        } else {
            bounds = MapUtil.getCtripMapLatLngBounds(coordinates);
        }
        if (bounds == null || bounds.getSouthwest() == null || bounds.getNortheast() == null) {
            return;
        }
        zoomToSpanWithPadding(bounds.getSouthwest(), bounds.getNortheast(), paddingMap, animated);
    }

    /**
     * Null or empty maps become four zero paddings; otherwise the given map is used as is.
     */
    private JSONObject getPaddingJSONObjectByMap(Map<String, Integer> paddingMap) {
        Map<String, Integer> paddingMapLocal = new HashMap<>();

        if(paddingMap == null || paddingMap.size() == 0){
            paddingMapLocal = getDefaultPaddingMap();
        }else{
            paddingMapLocal = paddingMap;
        }
        return new JSONObject(paddingMapLocal);
    }

    private Map<String, Integer> getDefaultPaddingMap() {
        Map<String, Integer> paddingMap = new HashMap<>();
        paddingMap.put("left", 0);
        paddingMap.put("top", 0);
        paddingMap.put("right", 0);
        paddingMap.put("bottom", 0);
        return paddingMap;
    }

    @Override
    public void animateToRegionWithPadding(final List<CtripMapLatLng> coordinates, final Map<String, Integer> paddingMap) {
        zoomToSpanWithPadding(coordinates, paddingMap, true);
    }

    @Override
    public void moveToPosition(final CtripMapLatLng coordinate, boolean animation) {
        animateToCoordinate(coordinate);
    }

    @Override
    public CtripMapLatLng getCenterFromRegion(List<android.graphics.Point> points) {
        return null;
    }

    @Override
    public void removeRouterByIdentify(String identify) {

    }

    @Override
    public LatLngBounds getMapVisibleBounds() {
        return null;
    }

    @Override
    public void moveMarker(CMapMarker marker, List<CtripMapLatLng> coordinates, List<Integer> intervals, int duration, MarkerAnimationExecuteListener animationExecuteListener) {

    }





    public interface OnPanelDragViewClick {
        void onPanelDragViewClick(View view);
    }

    /**
     * Hook for subclasses to supply card content; null means a blank view. It is called during
     * construction, before subclass field initializers have run, so an override cannot rely on its
     * own fields.
     */
    protected View getPanelContentView() {
        return null;
    }

    private TextView navigationBar;
    private ImageView closeMapIv;

    @Override
    public void drawPolylinesWithIdentifyAndDisplayPriority(List<Line> lines, boolean clear) {
        if (lines == null || lines.isEmpty()) {
            return;
        }

        if (clear) {
            clearAllPolyLineForProxyView();
        }
        for (int i = 0; i < lines.size(); i++) {
            Line line = lines.get(i);
            CGooglePolylineParams params = new CGooglePolylineParams();
            params.coords = CGoogleMapUtil.translateToSimpleCoordinates(line.getPoints());
            params.strokeColor = CGoogleMapUtil.colorToGoogleHexString(line.getLineColor());
            params.strokeWeight = line.getWidth();
            params.isDashLine = line.isDash();
            params.identify = line.getIdentify();
            params.zIndex = line.getPriority();
            executeJS("drawPolyLine("+JSON.toJSONString(params)+");");
        }
    }

    /**
     * 使用画线时传入的identify 清除对应的线
     * @param identify 和画线时一致的 identify
     */
    @Override
    public void removeLineByIdentify(String identify) {
        executeJS("removeAllPolyLineById(\""+identify+"\");");
    }

    @Override
    public void setOnMapStatusChangeListener(final OnMapStatusChangeListener listener) {
        setZoomChangeListener(new OnGMapZoomChangeListener() {
            @Override
            public void gMapZoomChange(float mapZoomLevel) {
                if (listener != null) {
                    listener.onZoomChange(mapZoomLevel);
                }
            }
        });

        setCenterChangeListener(new OnGMapCenterChangeListener() {
            @Override
            public void onGMapCenterChange(CtripMapLatLng mCenter) {
                if (listener != null) {
                    listener.onMapCenterChange(mCenter);
                }
            }
        });

        setOnBoundsChangeListener(new OnGMapBoundsChangeListener() {

            @Override
            public void onBoundsChange(CGoogleMapStatus cMapStatus) {
                if (listener instanceof OnMapStatusChangeEventListener) {
                    CMapStatus status = cMapStatus.convertCMapStatus();
                    if (status != null) {
                        ((OnMapStatusChangeEventListener)listener).onMapStatusChangeStart(status);
                    }
                }
            }
        });

        setOnGMapStatusChangeFinishListener(new OnGMapStatusChangeFinishListener() {
            @Override
            public void onGMapStatusChangeFinish(CGoogleMapStatus cMapStatus) {
                if (listener instanceof OnMapStatusChangeEventListener) {
                    CMapStatus status = cMapStatus.convertCMapStatus();
                    if (status != null) {
                        ((OnMapStatusChangeEventListener)listener).onMapStatusChangeFinish(status);
                    }
                }
            }
        });
    }

    @Override
    public void drawArcLine(CtripMapLatLng start, CtripMapLatLng end, int color, int width, boolean dash, boolean clearPre) {
        drawArcLine(start, end, color, width, dash, clearPre, false);
    }

    /**
     * Both ends become screen points, MapUtil.getLatLngOnCurve samples the curve at steps of
     * 0.0005, about 2000 points, and the samples become coordinates again, framed by start and
     * end. If either conversion returns too little, nothing is drawn. autoZoom then fits the
     * camera to the arc.
     */
    private void drawArcLine(CtripMapLatLng start, CtripMapLatLng end, int color, int width, boolean dash, boolean clearPre, boolean autoZoom) {
        if (start == null || end == null) {
            return;
        }
        List<CtripMapLatLng> arcPoints = new ArrayList<>();
        arcPoints.add(start);
        List<CtripMapLatLng> points = new ArrayList<>();
        points.add(start);
        points.add(end);
        convertLatLngsToPoints(points, new OnMapCoordinatesConvertedToPointsListener() {
            @Override
            public void onResult(List<Point> list) {
                if (list == null || list.size() <=1) {
                    return;
                }
                Point startPoint = list.get(0);
                Point endPoint = list.get(1);

                List<Point> points = new ArrayList<>();
                for (double i = 0; i < 1; i += 0.0005) {
                    points.add(MapUtil.getLatLngOnCurve(startPoint, endPoint, i));
                }

                convertPointsToLatLngs(points, new OnMapPointsConvertedToCoordinatesListener() {
                    @Override
                    public void onResult(List<CtripMapLatLng> list) {
                        if (list != null) {
                            arcPoints.addAll(list);
                            arcPoints.add(end);
                            drawPolyline(arcPoints, color, width, dash, clearPre);
                            if (autoZoom) {
                                CGoogleMapView.this.animateToRegion(arcPoints);
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * Same as the private variant, but samples every 0.001, about 1000 points, and calls the
     * listener after drawing.
     */
    public void drawArcLine(CtripMapLatLng start, CtripMapLatLng end, int color, int width, boolean dash, boolean clearPre,
                            final OnDrawArclineResultListener listener) {
        if (start == null || end == null) {
            return;
        }
        List<CtripMapLatLng> arcPoints = new ArrayList<>();
        arcPoints.add(start);
        List<CtripMapLatLng> points = new ArrayList<>();
        points.add(start);
        points.add(end);
        convertLatLngsToPoints(points, new OnMapCoordinatesConvertedToPointsListener() {
            @Override
            public void onResult(List<Point> list) {
                if (list == null || list.size() <=1) {
                    return;
                }
                Point startPoint = list.get(0);
                Point endPoint = list.get(1);

                List<Point> points = new ArrayList<>();
                for (double i = 0; i < 1; i += 0.001) {
                    points.add(MapUtil.getLatLngOnCurve(startPoint, endPoint, i));
                }

                convertPointsToLatLngs(points, new OnMapPointsConvertedToCoordinatesListener() {
                    @Override
                    public void onResult(List<CtripMapLatLng> list) {
                        if (list != null) {
                            arcPoints.addAll(list);
                            arcPoints.add(end);
                            drawPolyline(arcPoints, color, width, dash, clearPre);

                            if (listener != null) {
                                listener.onFinish();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * After the arc is drawn, places a marker at the curve's midpoint, turned to follow the line.
     */
    public void drawArcLineWithMiddleMarker(CtripMapLatLng start, CtripMapLatLng end, final CtripMapMarkerModel paramsModel,
                                            int color, int width, boolean fromLeftToRight, boolean dash,
                                            boolean clearPre, final OnDrawArclineResultListener listener) {
        drawArcLine(start, end, color, width, dash, clearPre, new OnDrawArclineResultListener() {
            @Override
            public void onFinish() {
                if (start == null || end == null || paramsModel == null) {
                    return;
                }

                // 把起始点和结束点都转化成 screen point 并找到中点
                final List<CtripMapLatLng> latLngs = new ArrayList<>();
                latLngs.add(start);
                latLngs.add(end);
                convertLatLngsToPoints(latLngs, new OnMapCoordinatesConvertedToPointsListener() {
                    @Override
                    public void onResult(List<Point> points) {

                        if (points == null || points.size() <= 1) {
                            return;
                        }
                        // t = 0.5 gives the midpoint of the curve in screen space.
                        Point middlePoint = MapUtil.getLatLngOnCurve(points.get(0), points.get(1), 0.5);
                        convertPointToLatLng(middlePoint, new OnMapPointConvertedToCoordinateListener() {
                            @Override
                            public void onResult(CtripMapLatLng coordinate) {
                                if (coordinate != null) {
                                    start.convertWGS84LatLng();
                                    end.convertWGS84LatLng();
                                    Point startPoint = points.get(0);
                                    Point endPoint = points.get(1);
                                    Point changePoint = new Point(endPoint.x, startPoint.y);
                                    // a and b are the horizontal and vertical screen distances;
                                    // atan2(b, a) in degrees is the slope, and the quadrant picks
                                    // 90 or 270 plus or minus it. Example: start (0, 0), end (100,
                                    // -100) lies right and above, so a = b = 100, atan2 is 45° and
                                    // the angle is 90 - 45 = 45; fromLeftToRight adds 180 for 225.
                                    double a = Math.abs(changePoint.x - startPoint.x);
                                    double b = Math.abs(endPoint.y - changePoint.y);
                                    double rotationAngle = 0;
                                    // 右侧
                                    if (endPoint.x >= startPoint.x) {
                                        // 上
                                        if (endPoint.y <= startPoint.y) {
                                            rotationAngle = 90 - (Math.atan2(b, a)) * 360 / (2 * Math.PI);
                                        } else {
                                            rotationAngle = 90 + (Math.atan2(b, a)) * 360 / (2 * Math.PI);
                                        }
                                    } else {
                                        if (endPoint.y <= startPoint.y) {
                                            rotationAngle = 270 + (Math.atan2(b, a)) * 360 / (2 * Math.PI);
                                        } else {
                                            rotationAngle = 270 - (Math.atan2(b, a)) * 360 / (2 * Math.PI);
                                        }
                                    }
                                    if (fromLeftToRight) {
                                        rotationAngle += 180;
                                    }
                                    paramsModel.angle = Float.parseFloat(rotationAngle + "");
                                    paramsModel.mCoordinate = coordinate;
                                    paramsModel.mIconStyle = CtripMapMarkerModel.MarkerIconStyle.DEFAULT;
                                    paramsModel.offsetDirection = CtripMapMarkerModel.MarkerOffsetDirection.CENTER;
                                    paramsModel.yOffset = -2;
                                    CMapMarker marker = CGoogleMapView.this.addMarker(paramsModel);
                                    if (marker != null) {
                                        // persisted keeps the marker through clearMarker;
                                        // clearWithLine lets clearAllPolyLineForProxyView remove
                                        // it together with the lines.
                                        marker.persisted = true;
                                        marker.clearWithLine = true;
                                    }
                                    if (listener != null) {
                                        listener.onFinish();
                                    }
                                }

                            }

                            // The list overload is never called by convertPointToLatLng.
                            @Override
                            public void onResult(List<CtripMapLatLng> list) {

                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void isPointInScreen(CtripMapLatLng latLng, final OnPointInScreenResultListener pointInRegionResultListener) {
        if (pointInRegionResultListener == null) {
            return;
        }
        if (latLng == null) {
            pointInRegionResultListener.onResult(false);
            return;
        }
        isPointsInScreen(Arrays.asList(latLng), new OnPointsInScreenResultListener() {
            @Override
            public void onResult(List<Boolean> list) {
                if (pointInRegionResultListener != null) {
                    if (list != null && list.size() > 0) {
                        pointInRegionResultListener.onResult(list.get(0));
                    } else {
                        pointInRegionResultListener.onResult(false);
                    }
                }
            }
        });


    }

    @Override
    public void isPointsInScreen(final List<CtripMapLatLng> latLngs, final OnPointsInScreenResultListener pointsInRegionResultListener) {
        if (pointsInRegionResultListener == null) {
            return;
        }
        if (latLngs == null) {
            pointsInRegionResultListener.onResult(null);
            return;
        }
        getMapProperties(new OnMapPropertiesGetListener() {
            @Override
            public void onMapPropertiesGet(CMapProperty property) {
                CtripMapLatLngBounds bounds = property != null ? property.getVisibleBound() : null;
                List<Boolean> booleanList = new ArrayList<>();
                for (CtripMapLatLng latLng : latLngs) {
                    booleanList.add(CGoogleMapView.this.isPointInScreenWithBounds(bounds, latLng));

                }
                if (pointsInRegionResultListener != null) {
                    pointsInRegionResultListener.onResult(booleanList);
                }
            }
        });
    }

    public boolean isPointInScreenWithBounds(CtripMapLatLngBounds bounds, CtripMapLatLng latLng) {
        if (bounds != null) {
            return bounds.contains(latLng);
        }
        return false;
    }

    @Override
    public void isPolygonContainsPointV2(List<android.graphics.Point> list, CtripMapLatLng latLng, OnPolygonContainsPointResult resultListener) {

    }

    @Override
    public CtripMapLatLng getBoundsCenter(List<CtripMapLatLng> bounds) {
        CtripMapLatLngBounds coordinateBounds = MapUtil.getCtripMapLatLngBounds(bounds);
        if (coordinateBounds != null) {
            return coordinateBounds.getCenter();
        }
        return null;
    }

    @Override
    public void getMapRect(final MapRectResultListener rectResultListener) {
        getMapProperties(new OnMapPropertiesGetListener() {
            @Override
            public void onMapPropertiesGet(CMapProperty property) {
                MapRect rect = CGoogleMapView.this.getVisibleRect(property);
                rectResultListener.onMapRectResult(rect);
            }
        });
    }

    /**
     * Width is the distance from the south-west corner to the corner with the south-west latitude
     * and north-east longitude; height runs from that corner to the north-east corner.
     */
    private MapRect getVisibleRect(CMapProperty property) {
        if (property == null) {
            return null;
        }
        CtripMapLatLngBounds bounds = property.getVisibleBound();
        if (bounds == null || bounds.northeast == null || bounds.southwest == null) {
            return null;
        }
        CtripMapLatLng topLeft = new CtripMapLatLng(bounds.southwest.getCoordinateType(),
                bounds.southwest.getLatitude(), bounds.northeast.getLongitude());
        double weight = MapUtil.getDistance(bounds.southwest, topLeft);
        double height = MapUtil.getDistance(bounds.northeast, topLeft);
        return new MapRect(weight, height);
    }

    @Override
    public void setMapTouchable(boolean touchable) {
        this.mMapTouchable = touchable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event) && mMapTouchable;
    }

    private boolean isCustomMapEnable;

    @Override
    public void enableMapCustomStyle(boolean enable) {
        isCustomMapEnable = enable;
        if (isMapLoaded()){
            return;
        }
    }

    @Override
    public boolean isMapCustomStyleEnable() {
        return isCustomMapEnable;
    }

    /**
     * Base fields shared by route search logs: provider name and the current biz type.
     */
    Map<String, Object> createBaseLogMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("mapprovider", MAP_TYPE);
        map.put("bizType", getBizType());
        return map;
    }

    @Override
    public void setOnCMapLongClickListener(OnCMapLongClickListener listener) {
        mOnCMapLongClickListener = listener;
    }

    @Override
    @Deprecated
    public void setOnCMakerClickAndCancelSingleMarkClickListener(OnCMakerClickAndCancelSingleMarkClickListener controllerListener) {
        this.mOnCMakerClickAndCancelSingleMarkClickListener = controllerListener;
    }

    /**
     * Runs the task now on the caller's thread if the map has loaded, otherwise queues it for
     * onMapLoaded.
     */
    private void registerLoadedTask(CGoogleMapLoadedTask loadedTask) {
        if (isMapLoaded()) {
            loadedTask.run();
        } else {
            mMapLoadedExecutor.registerExecutor(loadedTask);
        }
    }

    /**
     * Runs the task now if tiles have already rendered, otherwise queues it for the first
     * onTilesloaded.
     */
    private void registerRenderCompleteTask(CGoogleMapLoadedTask renderCompleteTask) {
        if (mIsMapRenderComplete) {
            renderCompleteTask.run();
        } else {
            mRenderCompleteTaskExecutor.registerExecutor(renderCompleteTask);
        }
    }

    /**
     * Passed to the page as its host parameter in prepareUrl.
     */
    private String getGoogleMapHost() {
        return "https://maps.google.com";
    }
}

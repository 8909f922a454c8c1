/*
 * Hosts a Google Maps JavaScript page loaded from app assets inside a WebView and connects it to
 * native code in both directions. Native requests become JavaScript strings sent through
 * loadUrl("javascript:..."). They are held in two wait-task executors until the page reports the
 * map created, or for some calls until tiles have rendered. The page calls back through the
 * @JavascriptInterface methods on a bridge thread, and each of them hops to the UI thread before
 * it touches listeners or the created and render flags. Asynchronous queries are matched to their
 * replies by a random UUID listenerKey kept in concurrent maps. A Handler polls
 * checkGoogleMapEnable() every 50 ms until the page answers or a count limit trips, and that
 * outcome fixes the single load success or failure report.
 */
package ctrip.android.map.adapter.google;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.ctadaptergooglejsmap.R;
import ctrip.android.map.adapter.google.model.CAdapterGoogleCoordinate;
import ctrip.android.map.adapter.google.model.CAdapterGoogleMapClickPointModel;
import ctrip.android.map.adapter.google.model.CAdapterGoogleMapLogStep;
import ctrip.android.map.adapter.google.model.CAdapterGoogleMapStatus;
import ctrip.android.map.adapter.google.model.CAdapterGoogleRouteResultModel;
import ctrip.android.map.adapter.model.CAdapterMapCoordinate;
import ctrip.android.map.adapter.model.CAdapterMapInitProps;
import ctrip.android.map.adapter.model.CAdapterMapPointPixel;
import ctrip.android.map.adapter.model.CAdapterMapStatus;
import ctrip.android.map.adapter.model.CAdapterScaleControlOptions;
import ctrip.android.map.adapter.service.route.CAdapterRouteLineInfo;
import ctrip.android.map.adapter.service.route.CAdapterRouteSearchCallbackInfo;
import ctrip.android.map.adapter.service.route.CAdapterRouteSearchOptions;
import ctrip.android.map.adapter.task.CAdapterMapRenderCompleteTaskExecutor;
import ctrip.android.map.adapter.task.CAdapterMapWaitCreatedTaskExecutor;
import ctrip.android.map.adapter.task.CAdapterMapWaitTask;
import ctrip.android.map.adapter.type.CAdapterMapType;
import ctrip.android.map.adapter.util.CAdapterMapConfigUtil;
import ctrip.android.map.adapter.util.CAdapterMapLogUtil;
import ctrip.android.map.adapter.util.CAdapterMapUnifyUtil;
import ctrip.android.map.adapter.util.CAdapterMapUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 加载html的方式适配google地图
 *
 */
@SuppressLint("ViewConstructor")
public class CAdapterGoogleMapWebView extends FrameLayout {

    private static final String TAG = "CAdapterGoogleMapWebView";
    /**
     * Delay in milliseconds between two polls of checkGoogleMapEnable().
     */
    private static final int CHECK_ENABLE_INTERVAL = 50;
    /**
     * Poll limit: the timeout fires on the 161st tick, so roughly 161 × 50 ms ≈ 8 s after
     * initWebView, plus any message delivery delay.
     */
    private static final int CHECK_ENABLE_MAX_COUNT = 160;//8s

    /**
     * Passed to every CAdapterMapUnifyUtil zoom conversion and to convertCMapStatus, so zoom
     * values going in and out of the page are interpreted the same way.
     */
    private final boolean mIsRealZoom;
    private final String mBiztye;

    /**
     * Holds tasks registered before the page calls onMapCreated; they are drained there on the UI
     * thread.
     */
    private final CAdapterMapWaitCreatedTaskExecutor mWaitCreatedTaskExecutor = new CAdapterMapWaitCreatedTaskExecutor();
    /**
     * Holds tasks registered through executeJSWhenRenderComplete; they are drained on the first
     * onTilesloaded.
     */
    private final CAdapterMapRenderCompleteTaskExecutor mRenderCompleteTaskExecutor = new CAdapterMapRenderCompleteTaskExecutor();
    private WebView mGoogleWebView;
    private OnGoogleMarkerClickListener mMarkerClickListener;
    private OnGoogleMapStatusChangeListener mOnMapStatusChangeListener;
    private OnGoogleMapRealZoomChange mOnMapRealZoomChange;
    private OnGoogleMapClickListener mOnMapClickListener;
    private OnGoogleMapPoiClickListener mOnMapPoiClickListener;
    private OnGoogleMapLongClickListener mOnMapLongClickListener;
    private OnGoogleMapDoubleClickListener mOnMapDoubleClickListener;
    private OnGoogleMapReadyListener mOnMapReadyListener;
    private OnGoogleMapLoadResultListener mOnMapLoadResultListener;

    /**
     * The four reply maps are written on the caller's thread and read on the JavaScript bridge
     * thread, hence ConcurrentHashMap; keys are the UUIDs sent to the page as listenerKey.
     */
    private final Map<String, OnGoogleGetMapStatusListener> mOnGetMapStatusListeners = new ConcurrentHashMap<>();
    private final Map<String, OnConvertLatLngsToPixelsResultListener> mOnConvertLatLngsToPixelsResultListeners = new ConcurrentHashMap<>();
    private final Map<String, OnConvertPixelsToLatLngsResultListener> mOnConvertPixelsToLatLngsResultListeners = new ConcurrentHashMap<>();
    private final Map<String, OnGoogleRouteSearchResultListener> mOnGoogleRouteSearchResultListeners = new ConcurrentHashMap<>();

    /**
     * Last status reported through onGoogleMapStatusChangeFinish; onMapIdle compares against it to
     * suppress repeats, and onMapBoundsChanged clears it.
     */
    private CAdapterGoogleMapStatus mLastMapStatus;
    /**
     * Set directly on the bridge thread in onTilesloaded so the tile performance log is sent only
     * once.
     */
    boolean mMapTileRendered;
    /**
     * Set true only on the UI thread in onMapCreated and reset in onDestroy; while false,
     * executeJS queues instead of running.
     */
    private boolean mIsMapCreated;
    private boolean mIsMapRenderComplete;
    /**
     * Shared by the timeout path in the handler and checkGoogleMapEnableCallback; whichever runs
     * first sets it, and only that path reports the load result.
     */
    private boolean hasCheckGoogleMapEnableCallback;
    /**
     * Taken at the start of initWebView; getLoadSpendTime measures from it.
     */
    private long mMapStartLoadTimestamp; //地图开始加载的时间戳
    /**
     * Id and key actually written into the load URL, recorded by getLoadURL and reused for log
     * masking and getApikeyMap.
     */
    private String mCurrentGoogleMapId;
    private String mCurrentGoogleMapKey;


    /**
     * Created with the looper of the thread that constructs the view. Each delivered tick counts
     * one poll and either re-arms the next poll or, past the limit, reports a timeout failure.
     */
    @SuppressLint("HandlerLeak")
    Handler mCheckGoogleMapHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            checkGoogleCount++;
            // With the limit at 160, counts 1..160 re-arm the poll and count 161 ends it.
            if (checkGoogleCount > CHECK_ENABLE_MAX_COUNT) {
                // Marks the check as answered so a late JavaScript callback cannot report a second
                // result.
                hasCheckGoogleMapEnableCallback = true;
                CAdapterMapLogUtil.logMapStep(CAdapterGoogleMapLogStep.ON_MAP_LOAD_TIMEOUT, "check time out", getAdapterMapType(), createBaseLogMap());
                onCheckGoogleMapLoadFail("check time out");
                return;
            }
            startCheckGoogleMapEnable();
        }
    };

    /**
     * Number of poll ticks handled so far; it is never reset, so polling runs once per view.
     */
    int checkGoogleCount = 0;

    /**
     * mIsRealZoom and mBiztye must be assigned before initWebView, because getLoadURL converts
     * zooms with mIsRealZoom and the log maps read mBiztye.
     */
    public CAdapterGoogleMapWebView(@NonNull Context context, CAdapterMapInitProps props) {
        super(context);
        this.mIsRealZoom = props.isRealZoom();
        this.mBiztye = props.getBiztype();
        initWebView(props);
    }

    public void setOnMarkerClickListener(OnGoogleMarkerClickListener mMarkerClickListener) {
        this.mMarkerClickListener = mMarkerClickListener;
    }

    public void setOnMapStatusChangeListener(OnGoogleMapStatusChangeListener mOnMapStatusChangeListener) {
        this.mOnMapStatusChangeListener = mOnMapStatusChangeListener;
    }

    public void setOnGoogleMapRealZoomChange(OnGoogleMapRealZoomChange mOnMapRealZoomChange) {
        this.mOnMapRealZoomChange = mOnMapRealZoomChange;
    }

    public void setOnMapClickListener(OnGoogleMapClickListener mOnMapClickListener) {
        this.mOnMapClickListener = mOnMapClickListener;
    }

    public void setOnMapLongClickListener(OnGoogleMapLongClickListener mOnMapLongClickListener) {
        this.mOnMapLongClickListener = mOnMapLongClickListener;
    }

    public void setOnMapDoubleClickListener(OnGoogleMapDoubleClickListener mOnMapDoubleClickListener) {
        this.mOnMapDoubleClickListener = mOnMapDoubleClickListener;
    }

    public void setOnMapPoiClickListener(OnGoogleMapPoiClickListener mOnMapPoiClickListener) {
        this.mOnMapPoiClickListener = mOnMapPoiClickListener;
    }

    public void setOnMapReadyListener(OnGoogleMapReadyListener mOnMapReadyListener) {
        this.mOnMapReadyListener = mOnMapReadyListener;
    }

    public void setOnGoogleMapLoadResultListener(OnGoogleMapLoadResultListener mOnMapLoadResultListener) {
        this.mOnMapLoadResultListener = mOnMapLoadResultListener;
    }

    /**
     * Tells callers whether zoom values are passed through the real-zoom conversion.
     */
    public boolean isRealZoom() {
        return mIsRealZoom;
    }

    /**
     * Builds the WebView, installs the client and the JavaScript bridge, loads the map page and
     * starts the availability poll, in that order.
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebView(CAdapterMapInitProps props) {
        mMapStartLoadTimestamp = System.currentTimeMillis();
        CAdapterMapLogUtil.logMapStep(CAdapterGoogleMapLogStep.INIT_MAP_VIEW_START, "initWebView", getAdapterMapType());
        mGoogleWebView = new WebView(getContext());
        addView(mGoogleWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Remote WebView debugging follows the test-environment flag and is only set on API levels
        // above KITKAT.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(Env.isTestEnv());
        }
        mGoogleWebView.setVerticalScrollBarEnabled(false);
        mGoogleWebView.setHorizontalScrollBarEnabled(false);
        mGoogleWebView.setOverScrollMode(OVER_SCROLL_NEVER);
        WebSettings settings = mGoogleWebView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            settings.setAllowContentAccess(true);
        }
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The client only logs resource errors and blocks navigation; map state arrives through
        // the bridge, not through page events.
        mGoogleWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Logs the platform error code and description together with the base log map,
                // then lets the default handling continue.
                if (error != null) {
                    Map<String, Object> logMap = createBaseLogMap();
                    logMap.put("errorCode", String.valueOf(error.getErrorCode()));
                    String errorInfo = "onReceivedError " + error.getDescription();
                    CAdapterMapLogUtil.logMapStep(CAdapterGoogleMapLogStep.GOOGLE_WEBVIEW_ERROR, errorInfo, getAdapterMapType(), logMap);
                }
                super.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true keeps the WebView from following any navigation, so the map page
                // stays the only loaded document.
                return true;
            }
        });
        // Exposes this object to page scripts as AdapterGoogleMapWebView; only methods annotated
        // @JavascriptInterface are callable from JavaScript.
        mGoogleWebView.addJavascriptInterface(CAdapterGoogleMapWebView.this, "AdapterGoogleMapWebView");
        // getLoadURL must run before the log line because it records mCurrentGoogleMapKey, which
        // the log masks.
        String loadURL = getLoadURL(props);
        // the map key is masked in the log
        LogUtil.d(TAG, "loadURL=" + (TextUtils.isEmpty(mCurrentGoogleMapKey) ? loadURL : loadURL.replace(mCurrentGoogleMapKey, "***")));
        mGoogleWebView.loadUrl(loadURL);
        // The first poll goes out immediately after loadUrl; until the page answers, the handler
        // keeps re-sending checkGoogleMapEnable() every 50 ms.
        startCheckGoogleMapEnable();
    }

    private String getLoadURL(CAdapterMapInitProps props) {

        StringBuilder loadUrlStringBuilder = new StringBuilder("file:///android_asset/adaptergooglemap/CTAdapterGoogleMap.html?");
        loadUrlStringBuilder.append("host=");
        loadUrlStringBuilder.append(getGoogleMapHost());
        loadUrlStringBuilder.append("&language=");
        loadUrlStringBuilder.append(props.getLanguage());
        loadUrlStringBuilder.append("&region=");
        loadUrlStringBuilder.append(props.getRegion());
        String googleJsVersion = getGoogleJsVersion();
        // The v parameter is added only when the remote config supplies a non-empty
        // googleMapVersion.
        if (!TextUtils.isEmpty(googleJsVersion)) {
            loadUrlStringBuilder.append("&v=");
            loadUrlStringBuilder.append(googleJsVersion);
        }
        String googleKey = props.getGoogleKey();
        String googleMapId = props.getGoogleMapId();
        // A missing or empty key from the init props falls back to getDefaultGoogleMapKey.
        if (TextUtils.isEmpty(googleKey)) {
            googleKey = getDefaultGoogleMapKey();
        }
        loadUrlStringBuilder.append("&mapKey=");
        loadUrlStringBuilder.append(googleKey);
        loadUrlStringBuilder.append("&mapId=");
        // A null map id is sent as an empty value so the mapId parameter is always present.
        loadUrlStringBuilder.append(googleMapId == null ? "" : googleMapId);
        CAdapterGoogleCoordinate googleCoordinate = CAdapterGoogleCoordinate.convertGoogleCoordinate(props.getCenterCoordinate());
        // initLat and initLng are added only when the center converts to a non-null Google
        // coordinate; otherwise the page uses its own start position.
        if (googleCoordinate != null) {
            loadUrlStringBuilder.append("&initLat=");
            loadUrlStringBuilder.append(googleCoordinate.lat);
            loadUrlStringBuilder.append("&initLng=");
            loadUrlStringBuilder.append(googleCoordinate.lng);
        }
        loadUrlStringBuilder.append("&initLevel=");
        // Initial, minimum and maximum zoom all go through the same conversion with mIsRealZoom.
        loadUrlStringBuilder.append(CAdapterMapUnifyUtil.convertInputGoogleMapZoom(props.getZoom(), mIsRealZoom));
        loadUrlStringBuilder.append("&minLevel=");
        loadUrlStringBuilder.append(CAdapterMapUnifyUtil.convertInputGoogleMapZoom(props.getMinZoom(), mIsRealZoom));
        loadUrlStringBuilder.append("&maxLevel=");
        loadUrlStringBuilder.append(CAdapterMapUnifyUtil.convertInputGoogleMapZoom(props.getMaxZoom(), mIsRealZoom));
        loadUrlStringBuilder.append("&advancedMarkerUsable=");
        loadUrlStringBuilder.append(advancedMarkerUsable());
        // Records what was really sent, including the fallback key, for later logging.
        mCurrentGoogleMapId = googleMapId;
        mCurrentGoogleMapKey = googleKey;
        return loadUrlStringBuilder.toString();
    }

    String getCurrentGoogleMapId() {
        return mCurrentGoogleMapId;
    }

    String getCurrentGoogleMapKey() {
        return mCurrentGoogleMapKey;
    }

    /**
     * Prefers defaultGoogleMapKey from the remote config; org.json optString yields an empty
     * string when it is absent, which falls through to the bundled string resource.
     */
    private String getDefaultGoogleMapKey() {
        String defaultGoogleKey = null;
        JSONObject config = CAdapterMapConfigUtil.getAdapterMapMCDConfig();
        if (config != null) {
            defaultGoogleKey = config.optString("defaultGoogleMapKey");
        }
        if (TextUtils.isEmpty(defaultGoogleKey)) {
            defaultGoogleKey = getResources().getString(R.string.cdgk);
        }
        return defaultGoogleKey;
    }

    /**
     * Returns null when there is no config or it lacks googleMapVersion, which makes getLoadURL
     * omit the v parameter.
     */
    private String getGoogleJsVersion() {
        String googleJsVer = null;
        JSONObject config = CAdapterMapConfigUtil.getAdapterMapMCDConfig();
        if (config != null && config.has("googleMapVersion")) {
            googleJsVer = config.optString("googleMapVersion");
        }
        return googleJsVer;
    }

    /**
     * Defaults to false when there is no config or the flag is missing or not a boolean.
     */
    private boolean advancedMarkerUsable() {
        boolean advancedMarkerUsable = false;
        JSONObject config = CAdapterMapConfigUtil.getAdapterMapMCDConfig();
        if (config != null) {
            advancedMarkerUsable = config.optBoolean("advancedMarkerUsable", false);
        }
        return advancedMarkerUsable;
    }

    /**
     * Forwards lifecycle pauses and resumes to the WebView; both are no-ops if it is null.
     */
    public void onResume() {
        if (mGoogleWebView != null) {
            mGoogleWebView.onResume();
        }
    }

    public void onPause() {
        if (mGoogleWebView != null) {
            mGoogleWebView.onPause();
        }
    }

    /**
     * Stops polling first so no further checkGoogleMapEnable() goes into the WebView being
     * destroyed. Clearing both flags makes tasks registered after destroy queue instead of running
     * against the dead WebView.
     */
    public void onDestroy() {
        stopCheckGoogleMapEnable();
        if (mGoogleWebView != null) {
            // Exceptions from removing or destroying the WebView are swallowed so teardown always
            // reaches the flag reset.
            try {
                removeView(mGoogleWebView);
                mGoogleWebView.destroy();
            } catch (Exception e) {
            }
        }
        mIsMapCreated = false;
        mIsMapRenderComplete = false;
    }

    /**
     * Runs the script at once if the map is already created, otherwise queues it until
     * onMapCreated drains the queue.
     */
    public void executeJS(String jsMethod) {
        registerMapCreatedTask(new CAdapterMapWaitTask() {
            @Override
            public void run() {
                executeJSAction(jsMethod);
            }
        });
    }

    /**
     * Like executeJS but gated on the first onTilesloaded rather than map creation.
     */
    public void executeJSWhenRenderComplete(String jsMethod) {
        registerRenderCompleteTask(new CAdapterMapWaitTask() {
            @Override
            public void run() {
                executeJSAction(jsMethod);
            }
        });
    }

    /**
     * Null or empty scripts are dropped. Because loadUrl has to run on the UI thread, calls from
     * other threads are posted to it.
     */
    private void executeJSAction(String jsMethod) {
        if (mGoogleWebView == null || TextUtils.isEmpty(jsMethod)) {
            return;
        }

        if (ThreadUtils.isMainThread()) {
            mGoogleWebView.loadUrl("javascript:" + jsMethod);
        } else {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mGoogleWebView.loadUrl("javascript:" + jsMethod);
                }
            });
        }
    }

    /**
     * Checks and queues without locking; onMapCreated sets the flag on the UI thread before
     * draining, so tasks registered from the UI thread during the drain run directly.
     */
    private void registerMapCreatedTask(CAdapterMapWaitTask task) {
        if (mIsMapCreated) {
            task.run();
        } else {
            mWaitCreatedTaskExecutor.registerExecutor(task);
        }
    }

    private void registerRenderCompleteTask(CAdapterMapWaitTask task) {
        if (mIsMapRenderComplete) {
            task.run();
        } else {
            mRenderCompleteTaskExecutor.registerExecutor(task);
        }
    }

    /**
     * ===========================   设置最大地图显示缩放级别   ===========================
     */
    public void setMaxZoom(float param) {
        // Zero or negative values are ignored; a positive value is converted first, so
        // setMaxZoom(18) sends setMaxZoom(<converted 18>);.
        if (param > 0) {
            executeJS("setMaxZoom(" + CAdapterMapUnifyUtil.convertInputGoogleMapZoom(param, mIsRealZoom) + ");");
        }
    }

    /**
     * ============================   设置最小地图显示级别   ===========================
     */
    public void setMinZoom(float param) {
        // Same guard as setMaxZoom: only positive values reach the page.
        if (param > 0) {
            executeJS("setMinZoom(" + CAdapterMapUnifyUtil.convertInputGoogleMapZoom(param, mIsRealZoom) + ");");
        }
    }

    /**
     * 设置当前地图的3D俯仰角
     *
     * @param param
     */
    public void setTilt(float param) {
        // The float is concatenated with Java formatting, e.g. 45f becomes setTilt(45.0);.
        executeJS("setTilt(" + param + ");");
    }

    /**
     * 设置poi是可以点击 true  false是不可以点击
     *
     * @param param
     */
    public void clickablePoi(boolean param) {
        // The boolean is written as a JavaScript literal, e.g. setClickablePoi(false);.
        executeJS("setClickablePoi(" + param + ");");
    }

    /**
     * enableRotate：该方法是空实现
     *
     * @param enable
     */
    public void enableRotate(boolean enable) {

    }

    /**
     * enableTilt：该方法是空实现
     *
     * @param enable
     */
    public void enableTilt(boolean enable) {

    }

    /**
     * A null options object sends nothing; otherwise fastjson serializes it into a JSON object
     * literal that the page receives as the argument.
     */
    public void setScaleControl(CAdapterScaleControlOptions options) {
        if (options != null) {
            String optionJson = JSON.toJSONString(options);
            executeJS("setScaleControl(" + optionJson + ");");
        }
    }

    /**
     * 获取地图状态
     */
    public void getMapStatus(final OnGoogleGetMapStatusListener listener) {
        // The UUID ties this request to the page's reply in onGetMapStatusResult.
        String listenerKey = UUID.randomUUID().toString();
        // The wrapper lets a null caller listener be stored; the reply is then consumed with no
        // effect.
        OnGoogleGetMapStatusListener internalListener = new OnGoogleGetMapStatusListener() {
            @Override
            public void onGoogleGetMapStatusCallback(CAdapterGoogleMapStatus mapStatus) {
                if (listener != null) {
                    listener.onGoogleGetMapStatusCallback(mapStatus);
                }
            }
        };
        mOnGetMapStatusListeners.put(listenerKey, internalListener);
        // The key is quoted as a JavaScript string, e.g. getMapStatus("3f2a...");.
        String functionType = "getMapStatus(\"" + listenerKey + "\");";
        executeJS(functionType);
    }


    /**
     * 经纬度转像素点
     *
     * @param list
     * @param listener
     */
    public void convertLatLngsToPixels(List<CAdapterMapCoordinate> list, OnConvertLatLngsToPixelsResultListener listener) {
        // Null or empty input is answered synchronously on the calling thread with an empty list,
        // and the page is not called.
        if (list == null || list.size() == 0) {
            if (listener != null) {
                listener.onResult(new ArrayList<>());
            }
            return;
        }
        String listenerKey = UUID.randomUUID().toString();
        OnConvertLatLngsToPixelsResultListener internalListener = new OnConvertLatLngsToPixelsResultListener() {
            @Override
            public void onResult(List<CAdapterMapPointPixel> points) {
                if (listener != null) {
                    listener.onResult(points);
                }
            }
        };
        mOnConvertLatLngsToPixelsResultListeners.put(listenerKey, internalListener);
        // Each input coordinate is converted to the Google form before serialization, keeping the
        // input order.
        List<CAdapterGoogleCoordinate> latLngList = new ArrayList<>();
        for (CAdapterMapCoordinate cMapCoordinate : list) {
            CAdapterGoogleCoordinate googleCoordinate = CAdapterGoogleCoordinate.convertGoogleCoordinate(cMapCoordinate);
            latLngList.add(googleCoordinate);
        }
        com.alibaba.fastjson.JSONObject googleMapParams = new com.alibaba.fastjson.JSONObject();
        googleMapParams.put("latLngs", com.alibaba.fastjson.JSONObject.toJSON(latLngList));
        googleMapParams.put("listenerKey", listenerKey);
        String functionParams = googleMapParams.toJSONString();
        // Sends one object argument, e.g.
        // convertLatLngsToPixels({"latLngs":[...],"listenerKey":"..."});, which the page answers
        // through onConvertLatLngsToPixelsResult.
        String functionType = "convertLatLngsToPixels(" + functionParams + ");";
        executeJS(functionType);
    }

    /**
     * 像素点转经纬度
     *
     * @param list
     * @param listener
     */
    public void convertPixelsToLatLngs(List<CAdapterMapPointPixel> list, OnConvertPixelsToLatLngsResultListener listener) {
        // Null or empty input returns an empty list synchronously without calling the page.
        if (list == null || list.size() == 0) {
            if (listener != null) {
                listener.onResult(new ArrayList<>());
            }
            return;
        }
        String listenerKey = UUID.randomUUID().toString();
        OnConvertPixelsToLatLngsResultListener internalListener = new OnConvertPixelsToLatLngsResultListener() {
            @Override
            public void onResult(List<CAdapterMapCoordinate> coordinates) {
                if (listener != null) {
                    listener.onResult(coordinates);
                }
            }
        };
        mOnConvertPixelsToLatLngsResultListeners.put(listenerKey, internalListener);
        com.alibaba.fastjson.JSONObject googleMapParams = new com.alibaba.fastjson.JSONObject();
        // Pixels are serialized as given; the reply comes back in onConvertPixelsToLatLngsResult
        // under the field latlngs.
        googleMapParams.put("pixels", com.alibaba.fastjson.JSONObject.toJSON(list));
        googleMapParams.put("listenerKey", listenerKey);
        String functionParams = googleMapParams.toJSONString();
        String functionType = "convertPixelsToLatLngs(" + functionParams + ");";
        executeJS(functionType);
    }

    /**
     * 查询路线规划结果
     *
     * @param searchOptions
     * @param listener
     */
    public void routeSearch(CAdapterRouteSearchOptions searchOptions, OnGoogleRouteSearchResultListener listener) {
        // Without a listener nothing is sent, since no result could be delivered.
        if (listener == null) {
            return;
        }
        // Missing options, route type, start or end fail synchronously with a callback info whose
        // success is false.
        if (searchOptions == null || searchOptions.getRouteType() == null || searchOptions.getStart() == null || searchOptions.getEnd() == null) {
            CAdapterRouteSearchCallbackInfo callbackInfo = new CAdapterRouteSearchCallbackInfo();
            callbackInfo.setSuccess(false);
            listener.onResult(callbackInfo);
            return;
        }
        String listenerKey = UUID.randomUUID().toString();
        CAdapterGoogleCoordinate start = CAdapterGoogleCoordinate.convertGoogleCoordinate(searchOptions.getStart());
        CAdapterGoogleCoordinate end = CAdapterGoogleCoordinate.convertGoogleCoordinate(searchOptions.getEnd());
        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
        // Round-tripping through a JSON string turns each coordinate into a fastjson object, so it
        // nests as an object in params rather than as a string.
        params.put("start", JSON.parseObject(JSON.toJSONString(start)));
        params.put("end", JSON.parseObject(JSON.toJSONString(end)));
        params.put("routeType", searchOptions.getRouteType());
        params.put("listenerKey", listenerKey);
        OnGoogleRouteSearchResultListener internalListener = new OnGoogleRouteSearchResultListener() {
            @Override
            public void onResult(CAdapterRouteSearchCallbackInfo callbackInfo) {
                if (listener != null) {
                    listener.onResult(callbackInfo);
                }
            }
        };
        mOnGoogleRouteSearchResultListeners.put(listenerKey, internalListener);
        String functionType = "routeSearch(" + params.toJSONString() + ");";
        executeJS(functionType);
    }

    /**
     * The next tick is queued before the script runs, so polling continues even if this call
     * produces no callback.
     */
    private void startCheckGoogleMapEnable() {
        mCheckGoogleMapHandler.sendEmptyMessageDelayed(1, CHECK_ENABLE_INTERVAL);
        executeJSAction("checkGoogleMapEnable()");
    }

    /**
     * Removes every pending tick and drops the handler; the null check makes repeated calls from
     * onDestroy, the callback and both result paths harmless.
     */
    private void stopCheckGoogleMapEnable() {
        if (mCheckGoogleMapHandler != null) {
            mCheckGoogleMapHandler.removeCallbacksAndMessages(null);
            mCheckGoogleMapHandler = null;
        }
    }

    @JavascriptInterface
    public void checkGoogleMapEnableCallback(final String checkSuccess) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // only the first callback is handled
                if (!hasCheckGoogleMapEnableCallback) {
                    hasCheckGoogleMapEnableCallback = true;
                    stopCheckGoogleMapEnable();
                    // Only the exact string "true" counts as success; any other value, including
                    // null, reports failure.
                    if ("true".equals(checkSuccess)) {
                        onCheckGoogleMapLoadSuccess();
                    } else {
                        onCheckGoogleMapLoadFail("checkGoogleMapEnableCallback fail");
                        CAdapterMapLogUtil.logMapStep(CAdapterGoogleMapLogStep.ON_MAP_LOAD_FAIL, "checkGoogleMapEnableCallback fail", getAdapterMapType(), createBaseLogMap());
                    }
                }
            }
        });
    }

    /**
     * Seconds since initWebView, e.g. 2500 ms elapsed gives 2.5; returns -1 if the start timestamp
     * was never set.
     */
    private float getLoadSpendTime() {
        float loadSpendTime = -1;
        if (mMapStartLoadTimestamp > 0) {
            loadSpendTime = (System.currentTimeMillis() - mMapStartLoadTimestamp) / 1000.0f;
        }
        return loadSpendTime;
    }

    /**
     * Notifies the load-result listener before the ready listener, then logs the load time and the
     * masked key and id.
     */
    private void onCheckGoogleMapLoadSuccess() {
        stopCheckGoogleMapEnable();
        if (mOnMapLoadResultListener != null) {
            mOnMapLoadResultListener.onGoogleMapLoadResult(true, null);
        }
        if (mOnMapReadyListener != null) {
            mOnMapReadyListener.onGoogleMapReady();
        }
        Map<String, Object> extraParam = getApikeyMap();
        CAdapterMapLogUtil.logMapLoadResultWithExtra(true, null, mBiztye, CAdapterMapType.GOOGLE, getLoadSpendTime(), extraParam);
        CAdapterMapLogUtil.logMapStep(CAdapterGoogleMapLogStep.ON_MAP_LOADED, "onCheckGoogleMapLoadSuccess", getAdapterMapType(), createBaseLogMap());
    }

    /**
     * Reports the failure reason to the listener and logs it with the masked key and id; the ready
     * listener is not called.
     */
    private void onCheckGoogleMapLoadFail(String errorInfo) {
        stopCheckGoogleMapEnable();
        if (mOnMapLoadResultListener != null) {
            mOnMapLoadResultListener.onGoogleMapLoadResult(false, errorInfo);
        }
        Map<String, Object> extraParam = getApikeyMap();
        CAdapterMapLogUtil.logMapLoadFailedBeforeSwitch(errorInfo, mBiztye, CAdapterMapType.GOOGLE, extraParam);
    }

    /**
     * Key and map id pass through CAdapterMapUtil.encodeKey before they go into log parameters.
     */
    private Map<String, Object> getApikeyMap() {
        Map<String, Object> extraParam = new HashMap<>();
        extraParam.put("googleKey", CAdapterMapUtil.encodeKey(getCurrentGoogleMapKey()));
        extraParam.put("googleMapId", CAdapterMapUtil.encodeKey(getCurrentGoogleMapId()));
        return extraParam;
    }

    @JavascriptInterface
    public void onMapCreated() {
        if (mIsMapCreated) {
            return;
        }
        CAdapterMapLogUtil.logMapStep(CAdapterGoogleMapLogStep.GOOGLE_MAP_CREATED, "js onMapCreated", getAdapterMapType(), createBaseLogMap());
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The flag is set before draining, so any task registered during the drain runs
                // directly instead of being queued again.
                mIsMapCreated = true;
                mWaitCreatedTaskExecutor.execute();
            }
        });
    }

    @JavascriptInterface
    public void onTilesloaded(String json) {
        if (!mMapTileRendered) {
            mMapTileRendered = true;
            //只需上报一次
            Map<String, Object> performanceMap = createBaseLogMap();
            try {
                // A missing or unparseable performanceLoadList is ignored and the log is still
                // sent without it.
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(json);
                performanceMap.put("performanceLoadList", jsonObject.getString("performanceLoadList"));
            } catch (Exception e) {
            }
            performanceMap.put("isMapRenderComplete", true);
            CAdapterMapLogUtil.logTileRendered(performanceMap);
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Render-complete tasks are drained only on the first call; later tile loads just
                // hop to the UI thread and return.
                if (!mIsMapRenderComplete) {
                    mIsMapRenderComplete = true;
                    mRenderCompleteTaskExecutor.execute();
                    CAdapterMapLogUtil.logMapStep(CAdapterGoogleMapLogStep.GOOGLE_MAP_TILESLOADED, "onTilesloaded", getAdapterMapType(), createBaseLogMap());
                }
            }
        });
    }

    @JavascriptInterface
    public void printNativeLog(String message) {
        LogUtil.d(TAG, "printNativeLog: " + message);
    }

    @JavascriptInterface
    public void onMapBoundsChanged(String str) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLastMapStatus = null;
            }
        });
    }

    @JavascriptInterface
    public void onMapZoomChanged(String json) {
        // -1 marks a failed parse; a missing zoom also ends here because unboxing a null Float
        // throws inside the try.
        float zoom = -1;
        try {
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(json);
            zoom = jsonObject.getFloat("zoom");
        } catch (Exception e) {
            //ignore
        }
        final float finalZoom = zoom;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Listeners are not told about -1 values, so only real zooms from the page are
                // forwarded.
                if (mOnMapRealZoomChange != null && finalZoom != -1) {
                    mOnMapRealZoomChange.onRealZoomChange(finalZoom);
                }
            }
        });
    }

    @JavascriptInterface
    public void onMapWillChange(String json) {
        // The listener is checked on the bridge thread; without one, the JSON is not parsed at
        // all.
        if (mOnMapStatusChangeListener != null) {
            CAdapterGoogleMapStatus mapStatus = null;
            try {
                mapStatus = com.alibaba.fastjson.JSONObject.parseObject(json, CAdapterGoogleMapStatus.class);
            } catch (Exception e) {
                //ignore
            }
            final CAdapterGoogleMapStatus finalMapStatus = mapStatus;
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Unparseable JSON leaves the status null and the will-change callback is
                    // skipped.
                    if (finalMapStatus != null) {
                        mOnMapStatusChangeListener.onGoogleMapRegionWillChange(finalMapStatus.convertCMapStatus(mIsRealZoom));
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void onMapIdle(String json) {
        CAdapterGoogleMapStatus mapStatus = null;
        try {
            mapStatus = com.alibaba.fastjson.JSONObject.parseObject(json, CAdapterGoogleMapStatus.class);
        } catch (Exception e) {
            //ignore
        }
        // Unparseable idle events are dropped before reaching the UI thread.
        if (mapStatus == null) {
            return;
        }
        CAdapterGoogleMapStatus finalMapStatus = mapStatus;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A finish event is sent only when the status differs from the last one reported,
                // and mLastMapStatus advances only while a listener is set.
                if (!CAdapterGoogleMapStatus.isMapStatusValueEquals(mLastMapStatus, finalMapStatus)) {
                    if (mOnMapStatusChangeListener != null) {
                        mLastMapStatus = finalMapStatus;
                        mOnMapStatusChangeListener.onGoogleMapStatusChangeFinish(finalMapStatus.convertCMapStatus(mIsRealZoom));
                    }
                }

                // The real-zoom listener gets the raw page zoom on every idle event, even when the
                // finish callback was suppressed.
                if (mOnMapRealZoomChange != null) {
                    mOnMapRealZoomChange.onRealZoomChange(finalMapStatus.zoom);
                }
            }
        });
    }

    @JavascriptInterface
    public void onMapClicked(String json) {
        CAdapterGoogleMapClickPointModel mapPointModel = null;
        try {
            mapPointModel = com.alibaba.fastjson.JSONObject.parseObject(json, CAdapterGoogleMapClickPointModel.class);
        } catch (Exception e) {
            LogUtil.d(TAG, e.toString());
        }
        // A parse failure is logged and leaves the model null, which makes the UI task do nothing.
        final CAdapterGoogleMapClickPointModel finalPointModel = mapPointModel;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clicks with an empty poiId go to the map-click listener, and the rest to the POI
                // listener.
                if (finalPointModel != null) {
                    if (TextUtils.isEmpty(finalPointModel.poiId)) {
                        if (mOnMapClickListener != null) {
                            mOnMapClickListener.onGoogleMapClick(finalPointModel);
                        }
                    } else if (mOnMapPoiClickListener != null) {
                        mOnMapPoiClickListener.onGoogleMapPoiClick(finalPointModel);
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void onMapLongClicked(String json) {
        CAdapterGoogleMapClickPointModel mapPointModel = null;
        try {
            mapPointModel = com.alibaba.fastjson.JSONObject.parseObject(json, CAdapterGoogleMapClickPointModel.class);
        } catch (Exception e) {
            LogUtil.d(TAG, e.toString());
        }
        final CAdapterGoogleMapClickPointModel finalPointModel = mapPointModel;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Long clicks are dropped if the JSON does not parse or no listener is set.
                if (mOnMapLongClickListener != null && finalPointModel != null) {
                    mOnMapLongClickListener.onGoogleMapLongClick(finalPointModel);
                }
            }
        });
    }

    @JavascriptInterface
    public void onMapDoubleClicked(String json) {
        CAdapterGoogleMapClickPointModel mapPointModel = null;
        try {
            mapPointModel = com.alibaba.fastjson.JSONObject.parseObject(json, CAdapterGoogleMapClickPointModel.class);
        } catch (Exception e) {
            LogUtil.d(TAG, e.toString());
        }
        final CAdapterGoogleMapClickPointModel finalPointModel = mapPointModel;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Double clicks follow the same rule: both a parsed model and a listener are
                // needed.
                if (mOnMapDoubleClickListener != null && finalPointModel != null) {
                    mOnMapDoubleClickListener.onGoogleMapDoubleClick(finalPointModel);
                }
            }
        });
    }

    @JavascriptInterface
    public void onMarkerClick(String json) {
        // The marker is identified by the identify field; when it is missing or the JSON is
        // invalid, no click is reported.
        String identify = null;
        try {
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(json);
            identify = jsonObject.getString("identify");
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String finalIdentify = identify;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMarkerClickListener != null && finalIdentify != null) {
                    mMarkerClickListener.onGoogleMarkerClick(finalIdentify);
                }
            }
        });
    }

    @JavascriptInterface
    public void onGetMapStatusResult(String jsonStr) {
        CAdapterGoogleMapStatus mapStatus = null;
        OnGoogleGetMapStatusListener listener = null;
        try {
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(jsonStr);
            String listenerKey = jsonObject.getString("listenerKey");
            // An unknown or already used key yields no listener and no callback.
            listener = mOnGetMapStatusListeners.get(listenerKey);
            if (listener != null) {
                // The entry is removed before dispatch, so a second reply with the same key is
                // ignored.
                mOnGetMapStatusListeners.remove(listenerKey);
                // The reply is parsed again as the status model, so the page must put the status
                // fields at the top level next to listenerKey.
                mapStatus = com.alibaba.fastjson.JSONObject.parseObject(jsonStr, CAdapterGoogleMapStatus.class);
            }
        } catch (Exception e) {
            //ignore
        }
        OnGoogleGetMapStatusListener finalListener = listener;
        CAdapterGoogleMapStatus finalMapStatus = mapStatus;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (finalListener != null) {
                    finalListener.onGoogleGetMapStatusCallback(finalMapStatus);
                }
            }
        });
    }

    @JavascriptInterface
    public void onConvertLatLngsToPixelsResult(String jsonStr) {
        List<CAdapterMapPointPixel> pixels = new ArrayList<>();
        OnConvertLatLngsToPixelsResultListener listener = null;
        try {
            // The listener is looked up before the pixels are read. If reading then throws, the
            // found listener still receives an empty list.
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(jsonStr);
            String listenerKey = jsonObject.getString("listenerKey");
            listener = mOnConvertLatLngsToPixelsResultListeners.get(listenerKey);
            JSONArray jsonArray = jsonObject.getJSONArray("pixels");
            for (int i = 0; i < jsonArray.size(); i++) {
                com.alibaba.fastjson.JSONObject object = jsonArray.getJSONObject(i);
                // fastjson getDoubleValue yields 0 for a missing x or y, so incomplete points come
                // back as 0.
                double x = object.getDoubleValue("x");
                double y = object.getDoubleValue("y");
                CAdapterMapPointPixel pixel = new CAdapterMapPointPixel(x, y);
                pixels.add(pixel);
            }
        } catch (Exception e) {
            pixels = new ArrayList<>();
        }
        OnConvertLatLngsToPixelsResultListener finalListener = listener;
        List<CAdapterMapPointPixel> finalPixels = pixels;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (finalListener != null) {
                    finalListener.onResult(finalPixels);
                }
            }
        });
    }

    @JavascriptInterface
    public void onConvertPixelsToLatLngsResult(String jsonStr) {
        List<CAdapterMapCoordinate> coordinates = new ArrayList<>();
        OnConvertPixelsToLatLngsResultListener listener = null;
        try {
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(jsonStr);
            String listenerKey = jsonObject.getString("listenerKey");
            // The reply field is latlngs in lower case, unlike the request's latLngs.
            listener = mOnConvertPixelsToLatLngsResultListeners.get(listenerKey);
            if (listener != null) {
                String latLngs = jsonObject.getString("latlngs");
                List<CAdapterGoogleCoordinate> googleCoordinates = JSON.parseArray(latLngs, CAdapterGoogleCoordinate.class);
                // A null parse result leaves the list empty, and the listener is still called with
                // it.
                if (googleCoordinates != null) {
                    for (CAdapterGoogleCoordinate coordinate : googleCoordinates) {
                        coordinates.add(coordinate.convertCAdapterMapCoordinate());
                    }
                }
            }
        } catch (Exception e) {
            coordinates = new ArrayList<>();
        }
        OnConvertPixelsToLatLngsResultListener finalListener = listener;
        List<CAdapterMapCoordinate> finalCoordinates = coordinates;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (finalListener != null) {
                    finalListener.onResult(finalCoordinates);
                }
            }
        });
    }

    @JavascriptInterface
    public void onRouteSearchCallback(String jsonStr) {
        CAdapterRouteLineInfo lineInfo = null;
        OnGoogleRouteSearchResultListener resultListener = null;
        try {
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(jsonStr);
            String listenerKey = jsonObject.getString("listenerKey");
            // isSuccess defaults to false when missing; the failure branch only logs the page's
            // errorMsg.
            boolean isSuccess = jsonObject.getBooleanValue("isSuccess");
            if (isSuccess) {
                CAdapterGoogleRouteResultModel routeResult = JSON.parseObject(jsonObject.getString("route"), CAdapterGoogleRouteResultModel.class);
                if (routeResult != null) {
                    lineInfo = routeResult.toCAdapterRouteLineInfo();
                }
            } else {
                LogUtil.d(TAG, "onRouteSearchCallback errorMsg=" + jsonObject.getString("errorMsg"));
            }
            // The listener is looked up after the route is parsed, so an exception before this
            // line means no listener receives a result.
            resultListener = mOnGoogleRouteSearchResultListeners.get(listenerKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Success is set only when a route line was built; the result always carries at most one
        // line, wrapped with Arrays.asList.
        CAdapterRouteSearchCallbackInfo callbackInfo = new CAdapterRouteSearchCallbackInfo();
        if (lineInfo != null) {
            callbackInfo.setSuccess(true);
            callbackInfo.setLineInfos(Arrays.asList(lineInfo));
        }
        OnGoogleRouteSearchResultListener finalResultListener = resultListener;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (finalResultListener != null) {
                    finalResultListener.onResult(callbackInfo);
                }
            }
        });
    }

    /**
     * Fresh map on each call, snapshotting the created and render flags, business type and
     * provider name for step logs.
     */
    public Map<String, Object> createBaseLogMap() {
        Map<String, Object> extParam = new HashMap<>();
        extParam.put("isMapCreated", mIsMapCreated);
        extParam.put("isMapRenderComplete", mIsMapRenderComplete);
        extParam.put("bizType", mBiztye);
        extParam.put("mapprovider", getAdapterMapType().getName());
        return extParam;
    }

    private CAdapterMapType getAdapterMapType() {
        return CAdapterMapType.GOOGLE;
    }

    /**
     * Value written into the host parameter of the page URL.
     */
    private String getGoogleMapHost() {
        return "https://maps.google.com";
    }

    /**
     * Receives the identify string of the clicked marker, on the UI thread.
     */
    public interface OnGoogleMarkerClickListener {
        void onGoogleMarkerClick(String identify);
    }

    /**
     * Will-change comes from onMapWillChange and finish from onMapIdle; both receive statuses
     * converted with mIsRealZoom.
     */
    public interface OnGoogleMapStatusChangeListener {
        void onGoogleMapRegionWillChange(CAdapterMapStatus cMapStatus);

        void onGoogleMapStatusChangeFinish(CAdapterMapStatus cMapStatus);
    }

    /**
     * Called once per view: (true, null) on success, or (false, reason) on a failed check or the
     * poll timeout.
     */
    public interface OnGoogleMapLoadResultListener {
        void onGoogleMapLoadResult(boolean success, String errorInfo);
    }

    /**
     * Called only after a successful load, right after the load-result listener.
     */
    public interface OnGoogleMapReadyListener {
        void onGoogleMapReady();
    }

    /**
     * Gets clicks whose poiId is empty; clicks on points of interest go to the POI listener.
     */
    public interface OnGoogleMapClickListener {
        void onGoogleMapClick(CAdapterGoogleMapClickPointModel pointModel);
    }

    public interface OnGoogleMapPoiClickListener {
        void onGoogleMapPoiClick(CAdapterGoogleMapClickPointModel pointModel);
    }

    public interface OnGoogleMapLongClickListener {
        void onGoogleMapLongClick(CAdapterGoogleMapClickPointModel pointModel);
    }

    public interface OnGoogleMapDoubleClickListener {
        void onGoogleMapDoubleClick(CAdapterGoogleMapClickPointModel pointModel);
    }

    public interface OnGoogleGetMapStatusListener {
        void onGoogleGetMapStatusCallback(CAdapterGoogleMapStatus mapStatus);
    }

    /**
     * Results arrive on the UI thread, or synchronously with an empty list when the input was null
     * or empty.
     */
    public interface OnConvertLatLngsToPixelsResultListener {
        void onResult(List<CAdapterMapPointPixel> list);
    }

    public interface OnConvertPixelsToLatLngsResultListener {
        void onResult(List<CAdapterMapCoordinate> list);
    }

    /**
     * Called on the UI thread for page replies, or synchronously when the search options are
     * incomplete.
     */
    public interface OnGoogleRouteSearchResultListener {
        void onResult(CAdapterRouteSearchCallbackInfo routeSearchCallbackInfo);
    }

    /**
     * Fed both by onMapZoomChanged during zooming and by onMapIdle, with the page's own zoom
     * value.
     */
    public interface OnGoogleMapRealZoomChange {
        void onRealZoomChange(float zoom);
    }
}

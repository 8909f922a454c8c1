/*
 * Hosts a map web page in a BridgeWebView and serves it through the MapProvider and
 * PostLatLngListener interfaces. newInstance stores the starting coordinates in arguments,
 * onCreate builds the page URL from them, and onCreateView wires the web client, registers the
 * bridge handlers and loads that URL. onAttach takes the callback from the parent fragment or else
 * the host activity. Coordinates come in through onPostLatLng, which updates the center that
 * getCenter reports. locate sends coordinates to the page's jsLocate handler.
 */
package com.syvero.publishhouse.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.syvero.base.core.BaseFragment;
import com.syvero.project.BaseActivity;
import com.syvero.project.network.NetworkUtils;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.webbridge.BridgeWebView;
import com.syvero.webbridge.BridgeWebViewClient;
import com.syvero.webbridge.CallBackFunction;
import com.syvero.webbridge.ConsoleLogManager;
import com.syvero.webbridge.handler.BridgeHandlerContext;
import com.syvero.webbridge.handler.GenericHandlerUtil;
import com.syvero.webbridge.handler.NavigationHandlerUtil;
import com.syvero.webbridge.handler.PostLatLngListener;
import com.syvero.webbridge.handler.TJLatLng;

import java.util.Locale;

import unnamed.R;
import com.syvero.libs.base.config.HostConfig;
import unnamed.JsonUtils;
import unnamed.MapCallback;
import unnamed.MapProvider;
import unnamed.StringUtil;
import unnamed.TraceLogger;
import unnamed.UrlUtil;
import unnamed.by;

/**
 * 地图webview
 */
public class GMapFragment extends BaseFragment implements MapProvider, PostLatLngListener {

    // 标题
    public static String titleKey = "title";
    // 是否显示标题
    public static String showTitleKey = "show_title";
    // 网址
    public static String urlKey = "url";
    // 是否需要登陆
    public static String needLoginKey = "mNeedLogin";

    /**
     * Stays empty until onCreate builds it; setupWebView loads nothing while it is empty.
     */
    private String mapUrl = "";
    private boolean loaded = false;

    private BridgeWebView webView;
    private Context context;

    /**
     * Created in initHandlers during onCreateView, so it is null before then.
     */
    private BridgeHandlerContext handlerContext;
    private GenericHandlerUtil genericHandler;
    private NavigationHandlerUtil navigationHandler;
    private BridgeWebViewClient webViewClient;

    // 默认中心
    private double latitude;
    /**
     * Start from the "lat" and "lon" arguments and are overwritten by onPostLatLng.
     */
    private double longitude;

    // 回调接口
    private MapCallback callback;

    // 创建
    public static GMapFragment newInstance(MapCallback callback, double lat, double lng) {
        // The coordinates are stored under "lat" and "lon", the same keys onCreate reads back.
        GMapFragment fragment = new GMapFragment();
        Bundle args = new Bundle();
        args.putDouble("lat", lat);
        args.putSerializable("lon", lng);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        // 为定位对象赋值
        try {
            by fragment = this.getParentFragment();
            // A parent fragment that implements MapCallback wins. Otherwise the activity is cast,
            // and a ClassCastException is only logged, leaving callback null.
            if (fragment != null && fragment instanceof MapCallback) {
                this.callback = (MapCallback) fragment;
            } else {
                this.callback = (MapCallback) activity;
            }
        } catch (ClassCastException e) {
            Log.e(context.getClass().getSimpleName(), " must implement OnArticleSelectedListener");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must be non-null here, which holds when the fragment is created through
        // newInstance.
        this.latitude   = getArguments().getDouble("lat");
        this.longitude  = getArguments().getDouble("lon");

        // Locale.US keeps a dot as the decimal mark whatever the device locale; %f gives six
        // decimals, so lat 30.5 and lng 114.25 yield "/property.html?center=30.500000,114.250000"
        // after the host.
        mapUrl = String.format(Locale.US, HostConfig.getHost("MMAP") + "/property.html?center=%f,%f",
                this.latitude,
                this.longitude
        );

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_service, container, false);
        // The web view is set up and the URL loaded before initViews runs.
        setupWebView(view);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Setup WebView.
     */
    private void setupWebView(View view) {
        webView = (BridgeWebView) view.findViewById(R.id.web_view_common_service);
        // 初始化 webview
        webViewClient = createWebViewClient();
        webView.setWebViewClient(webViewClient);
        // 初始化 handler
        initHandlers();
        // A URL that is non-empty but fails UrlUtil's check is only logged, and nothing is loaded.
        if (StringUtil.isNotEmpty(mapUrl)) {
            if (UrlUtil.isValidUrl(mapUrl)) {
                loadUrl(mapUrl);
            } else {
                TraceLogger.info(TAG, "URL 不合法：" + mapUrl);
            }
        }
    }

    /**
     * 创建client
     */
    private BridgeWebViewClient createWebViewClient() {
        return new BridgeWebViewClient(webView) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Both helpers exist by the time any page starts, because initHandlers runs before
                // loadUrl in setupWebView; each page start resets them.
                genericHandler.reset();
                navigationHandler.reset();
                TraceLogger.info(TAG, "begin:" + url);
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
                TraceLogger.info(TAG, "end:" + url);
            }

            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
                // The dialog is built on the Context saved in onAttach.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(R.string.certificate_validation);

                builder.setPositiveButton(getString(R.string.certificate_validation_continue), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });

                builder.setNegativeButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });

                builder.create().show();
            }

        };
    }

    /**
     * 初始化handler
     */
    private void initHandlers() {
        // The host activity must be a BaseActivity, or this cast throws. A new TJCommonHeader is
        // built from the context rather than taken from the layout.
        handlerContext = new BridgeHandlerContext((BaseActivity) context, new TJCommonHeader(context), webView, webViewClient);
        genericHandler = new GenericHandlerUtil(handlerContext);
        genericHandler.registerAllHandler();
        navigationHandler = new NavigationHandlerUtil(handlerContext);
        // Both helpers register their handlers on the same handlerContext, so they share the web
        // view and client.
        navigationHandler.registerAllHandler();
    }

    /**
     * 加载
     */
    private void loadUrl(String url) {
        // Same sequence as a plain page load: stop, pause timers, load with headers, resume; any
        // exception is logged and swallowed.
        try {
            webView.stopLoading();
            webView.pauseTimers();
            TraceLogger.info(TAG, "LOADING:" + url);
            webView.loadUrl(url, NetworkUtils.getHeaders());
            webView.resumeTimers();
        } catch (Exception e) {
            TraceLogger.error(TAG, e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 释放
        ConsoleLogManager.reset();
    }

    @Override
    public void onReverseGeoCodeResult(ReverseGeoCodeResult result) {

    }

    private void initViews(View view) {

    }

    @Override
    public double getLatitude() {
        return 0;
    }

    @Override
    public double getLongitude() {
        return 0;
    }

    @Override
    public void setDistance(double distance) {

    }

    @Override
    public String getAddress() {
        return "";
    }

    @Override
    public void setCenter(double latitude, double longitude) {

    }

    @Override
    public void locate(double latitude, double longitude) {
        // Does nothing until onCreateView has created the handlers. Otherwise it sends the
        // coordinates as Gson JSON to the page's jsLocate handler and ignores the reply.
        if (this.handlerContext != null) {
            handlerContext.callHandler("jsLocate", JsonUtils.getGson().toJson(new TJLatLng(latitude, longitude)), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                }
            });
        }
    }

    @Override
    public void setNextStepEnabled(boolean nextStep) {

    }

    @Override
    public TJLatLng getCenter() {
        // Returns the latest center: the arguments at first, then whatever onPostLatLng last set.
        return new TJLatLng(this.latitude, this.longitude);
    }

    @Override
    public void refresh() {

    }

    @Override
    public void setBlocked(boolean isBlock) {

    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }


    @Override
    public String getCoordinateType() {
        // Reports coordinates as WGS84.
        return "wgs84";
    }

    @Override
    public void onPostLatLng(TJLatLng latLng) {
        // Only the stored center changes; mapUrl is not rebuilt and the page is not reloaded.
        this.latitude = latLng.latitude;
        this.longitude = latLng.longitude;
    }
}

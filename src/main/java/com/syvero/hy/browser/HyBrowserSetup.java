/*
 * Turns a configured Builder into setup of the shared hybrid runtime. The constructor copies the
 * builder's values into a HybridApp.Builder and builds it, and registers URL interceptors and
 * title-bar names on their singletons. It then updates the HybridManager plugin set in a fixed
 * order: entries for the builder's URL list are removed first, then the host classes plus the
 * built-in JS bridge handlers are added. The router gets the builder's title right-view factory or
 * a default one, and 1.5 s later a WebView is created and destroyed on the main thread.
 */
package com.syvero.hy.browser;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.syvero.hy.HybridApp;
import com.syvero.hy.HybridManager;
import com.syvero.hy.browser.titlebar.TitleBarUrlRules;
import com.syvero.hy.browser.titlebar.rightView.DefaultTitleRightViewFactory;
import com.syvero.hy.browser.titlebar.rightView.TitleRightViewFactory;
import com.syvero.hy.utils.CallbackHub;
import com.syvero.hy.utils.HyLog;
import com.syvero.hy.webview.PageStatusListener;
import com.syvero.hy.webview.WebViewStateListener;
import com.syvero.hy.webview.loading.LoadingFactory;
import webview.intercept.InterceptorRegistry;
import webview.intercept.LoadListener;
import webview.intercept.UrlInterceptor;
import scheme.SchemeOpener2;
import share.SharePlatform;
import do_.plugins.ToastPlugin;
import do_.plugins.DeviceInfoPlugin;
import do_.plugins.HideLoadingPlugin;
import do_.plugins.ShowLoadingPlugin;
import do_.plugins.WebViewPlugin;
import dp.titlebar.SetTitlePlugin;
import dp.titlebar.TitleIconPlugin;
import dp.titlebar.TitleLinePlugin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HyBrowserSetup {
    public static final long serialVersionUID = 8623802019110106500L;

    private HyBrowserSetup(Builder builder) {
        HybridApp.Builder hybridBuilder = new HybridApp.Builder();
        hybridBuilder.setContext(Builder.getContext(builder));
        hybridBuilder.setLoadingView(Builder
                .getLoadingView(builder));
        // The title-bar visibility flag, true unless changed, is what HybridApp.Builder receives
        // as its auto-load setting.
        hybridBuilder.setAutoLoad(Builder.getTitleBarVisible(builder));
        // Interceptors go straight into the process-wide InterceptorRegistry rather than the
        // HybridApp builder, so they are registered even before build() runs; the raw list is cast
        // here, so it must be non-null and hold only UrlInterceptor instances.
        for (UrlInterceptor interceptor : (List<UrlInterceptor>) Builder.getInterceptors(builder)) {
            InterceptorRegistry.getInstance().addInterceptor(interceptor);
        }
        // The cache flag, false by default, is passed as the debuggable setting.
        hybridBuilder.setDebuggable(Builder.getCacheEnabled(builder));
        hybridBuilder.setNavigator(Builder
                .getNavigator(builder));
        hybridBuilder.setCookieStore(Builder
                .getDataLoader(builder));
        hybridBuilder.setLoadHandler(Builder.getListener(builder));
        hybridBuilder.setWebConfig(Builder
                .getWebViewConfig(builder));
        hybridBuilder.setWebViewConfig(Builder.getWebSettings(builder));
        hybridBuilder.setDialogProvider(Builder
                .getProgressListener(builder));
        // Title-bar names are stored on the TitleBarUrlRules singleton, not on the HybridApp
        // builder.
        TitleBarUrlRules.getInstance().setTitleBarNames(Builder.getTitleBarNames(builder));
        hybridBuilder.build();
        List<String> urlList = Builder.getUrlList(builder);
        // URL-list entries are removed from HybridManager before any class is added below.
        HybridManager.getInstance().removePlugins(urlList);
        List<Class> hostClasses = Builder.getHostClasses(builder);
        // addAll changes the builder's own host-class list, which is the caller's list object if
        // setHostClasses was used; the eight built-in handler classes are appended after the
        // caller's entries, and a second build() from the same Builder appends them again. A null
        // host-class list throws a NullPointerException here.
        hostClasses.addAll(getJsHandlerClasses());
        HybridManager.getInstance().addPlugins(hostClasses);

        // A null right view falls back to DefaultTitleRightViewFactory, so the router always
        // receives a factory.
        if (Builder.getRightView(builder) != null) {
            HyRouter.getInstance().setTitleRightView(Builder.getRightView(builder));
        } else {
            HyRouter.getInstance().setTitleRightView(new DefaultTitleRightViewFactory());
        }
        // Posted to the main looper because WebView work belongs on the UI thread; the 1500 ms
        // delay means it runs after this constructor has returned.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public static final long serialVersionUID = -8665097612072266738L;

            @Override
            public void run() {
                // The application context keeps the temporary WebView free of any activity; a null
                // context or a WebView initialisation failure throws inside this try and is only
                // logged.
                try {
                    // 延时创建并立即销毁一个WebView
                    new WebView(Builder.getContext(builder)
                            .getApplicationContext()).destroy();
                } catch (Throwable e) {
                    HyLog.logThrowable(e);
                }

            }
        }, 1500);
    }

    /**
     * 注册内部jsbridge handler
     */
    public Collection<? extends Class> getJsHandlerClasses() {
        // A fresh list is built on each call, with eight handler classes in a fixed order.
        List<Class> baseJsBridgePlugin = new ArrayList<Class>();
        /**
         * webview
         */
        baseJsBridgePlugin.add(WebViewPlugin.class);
        /**
         * title
         */
        baseJsBridgePlugin.add(SetTitlePlugin.class);
        /**
         * showLoading
         */
        baseJsBridgePlugin.add(ShowLoadingPlugin.class);
        /**
         * hideLoading
         */
        baseJsBridgePlugin.add(HideLoadingPlugin.class);
        /**
         * toast
         */
        baseJsBridgePlugin.add(ToastPlugin.class);
        /**
         * 获取设备信息
         */
        baseJsBridgePlugin.add(DeviceInfoPlugin.class);
        baseJsBridgePlugin.add(TitleLinePlugin.class);
        baseJsBridgePlugin.add(TitleIconPlugin.class);
        return baseJsBridgePlugin;
    }

    /**
     * Holds the setup values; setters return the builder for chaining. Defaults: title bar
     * visible, empty interceptor, URL and host-class lists, false cache flag, and null for
     * everything else.
     */
    public static class Builder {
        public static final long serialVersionUID = 2322892217083234120L;
        // Hybrid app配置宿主参数
        private Context context = null;
        private boolean cacheEnabled;
        private CallbackHub.Callback2 progressListener;
        private SchemeOpener2 dataLoader;
        private WebViewStateListener webViewConfig;
        private boolean titleBarVisible = true;
        private List<UrlInterceptor> interceptors = new ArrayList<UrlInterceptor>();
        private List<String> titleBarNames;
        private PageStatusListener webSettings;
        private LoadListener listener;
        private List<String> urlList = new ArrayList<String>();
        private List<Class> hostClasses = new ArrayList<Class>();
        private LoadingFactory loadingView = null;
        private SharePlatform navigator = null;
        private TitleRightViewFactory rightView;

        public HyBrowserSetup build() {
            return new HyBrowserSetup(this);
        }

        public Builder setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        public Builder setProgressListener(CallbackHub.Callback2 callback) {
            this.progressListener = callback;
            return this;
        }

        public Builder setDataLoader(SchemeOpener2 dataLoader2) {
            this.dataLoader = dataLoader2;
            return this;
        }

        public Builder setWebViewConfig(WebViewStateListener listener) {
            this.webViewConfig = listener;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setInterceptors(List<UrlInterceptor> interceptors) {
            this.interceptors = interceptors;
            return this;
        }

        /**
         * Keeps the caller's list object, not a copy; passing null makes build() throw.
         */
        public Builder setHostClasses(List<Class> hostClasses) {
            this.hostClasses = hostClasses;
            return this;
        }

        public Builder setLoadingView(LoadingFactory loadingView) {
            this.loadingView = loadingView;
            return this;
        }

        public Builder setNavigator(SharePlatform navigator2) {
            this.navigator = navigator2;
            return this;
        }

        /**
         * The static accessors return fields exactly as stored, with no defaulting or copying, so
         * a null set here reaches HybridApp.Builder as null.
         */
        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static LoadingFactory getLoadingView(Builder builder) {
            return builder.loadingView;
        }

        public static boolean getTitleBarVisible(Builder builder) {
            return builder.titleBarVisible;
        }

        public static List getInterceptors(Builder builder) {
            return builder.interceptors;
        }

        public static boolean getCacheEnabled(Builder builder) {
            return builder.cacheEnabled;
        }

        public static SharePlatform getNavigator(Builder builder) {
            return builder.navigator;
        }

        public static SchemeOpener2 getDataLoader(Builder builder) {
            return builder.dataLoader;
        }

        public static LoadListener getListener(Builder builder) {
            return builder.listener;
        }

        public static WebViewStateListener getWebViewConfig(Builder builder) {
            return builder.webViewConfig;
        }

        public static PageStatusListener getWebSettings(Builder builder) {
            return builder.webSettings;
        }

        public static CallbackHub.Callback2 getProgressListener(Builder builder) {
            return builder.progressListener;
        }

        public static List getTitleBarNames(Builder builder) {
            return builder.titleBarNames;
        }

        public static List getUrlList(Builder builder) {
            return builder.urlList;
        }

        public static List getHostClasses(Builder builder) {
            return builder.hostClasses;
        }

        public static TitleRightViewFactory getRightView(Builder builder) {
            return builder.rightView;
        }

    }
}

/*
 * Sets up the hybrid web layer once: init reads two stored switches, fills a HyBrowserSetup
 * builder and then builds it. The builder gets a URL interceptor, a loading view, a shared
 * page-state listener, built-in plus caller-supplied plugin classes, a navigator, a data loader
 * and a progress callback that rewrites login cookies. All state is static, so settings such as
 * the cache flag and the right-view provider apply to the whole process. The listener clears a
 * page's cache when its URL contains a stored keyword and toggles the navigation bar from navbar=0
 * or navbar=1 in URLs. It can also scan a fully loaded page on a background thread and report
 * near-empty content.
 */
package com.syvero.hy.browser;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import browser.bridge.BrowserActionPlugin;
import com.google.gson.reflect.TypeToken;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.oldplugin.general.ChooseArrayPlugin;
import com.syvero.hy.browser.oldplugin.general.ChooseDatePlugin;
import com.syvero.hy.browser.oldplugin.general.ConfirmPlugin;
import com.syvero.hy.browser.oldplugin.general.LoginPlugin;
import com.syvero.hy.browser.oldplugin.general.SaveImageToAlbumPlugin;
import com.syvero.hy.browser.oldplugin.general.ShowRegisterPlugin;
import com.syvero.hy.browser.oldplugin.general.SyveroCheckJsApiPlugin;
import com.syvero.hy.browser.oldplugin.general.SyveroCreateOrder3_9Plugin;
import com.syvero.hy.browser.oldplugin.general.SyveroCreateOrderPlugin;
import com.syvero.hy.browser.oldplugin.general.UploadImagePlugin;
import com.syvero.hy.browser.oldplugin.general.YouZanMarketPlugin;
import com.syvero.hy.browser.oldplugin.navigation.EnableNavigationBarPlugin;
import com.syvero.hy.browser.oldplugin.navigation.GoHistoryPlugin;
import com.syvero.hy.browser.oldplugin.navigation.ShareMenuPlugin;
import com.syvero.hy.browser.oldplugin.navigation.StartWebBrowserNavigationPlugin;
import com.syvero.hy.browser.oldplugin.navigation.WindowOpenPlugin;
import com.syvero.hy.browser.plugin.business.FlutterHouseNavPlugin;
import com.syvero.hy.browser.plugin.business.HotlinePlugin;
import com.syvero.hy.browser.plugin.business.SyveRoNavigationPlugin;
import com.syvero.hy.browser.plugin.business.WxAuthorizePlugin;
import com.syvero.hy.browser.plugin.business.lanvonix.AgreeFaceRecognitionPlugin;
import com.syvero.hy.browser.plugin.business.lanvonix.BluetoothToUnlockPlugin;
import com.syvero.hy.browser.plugin.business.lanvonix.DoorPasswordPlugin;
import com.syvero.hy.browser.plugin.business.lanvonix.FaceCertificatePlugin;
import com.syvero.hy.browser.plugin.business.lanvonix.RealNameCertifiablePlugin;
import com.syvero.hy.browser.plugin.common.AppInfoPlugin;
import com.syvero.hy.browser.plugin.common.CheckJsApiPlugin;
import com.syvero.hy.browser.plugin.common.ChooseImagePlugin;
import com.syvero.hy.browser.plugin.common.ChooseVideoPlugin;
import com.syvero.hy.browser.plugin.common.GetDttPlugin;
import com.syvero.hy.browser.plugin.common.NewUploadImagePlugin;
import com.syvero.hy.browser.plugin.common.OpenAppSystemSettingPlugin;
import com.syvero.hy.browser.plugin.common.QRDecodePlugin;
import com.syvero.hy.browser.plugin.common.SendNotifyPlugin;
import com.syvero.hy.browser.plugin.common.StatisticPlugin;
import com.syvero.hy.browser.plugin.common.StatusBarStatePlugin;
import com.syvero.hy.browser.plugin.common.UploadVideoPlugin;
import com.syvero.hy.browser.plugin.common.VideoDownloadPlugin;
import com.syvero.hy.browser.titlebar.rightView.TitleRightViewFactory;
import com.syvero.hy.browser.views.LoadingViewFactory;
import com.syvero.hy.plugin.JsInvoker;
import com.syvero.hy.utils.CallbackHub;
import com.syvero.hy.webview.HyAndroidWebView;
import com.syvero.hy.webview.HyWebView2;
import com.syvero.hy.webview.WebViewStateAdapter;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.utils.ListUtils;
import com.syvero.project.utils.PreferenceUtils;
import com.syvero.project.utils.WebViewContentUtils;
import com.syvero.tools.Logger;
import webview.intercept.UrlInterceptor;
import location.GeolocationPlugin;
import app.payment.plugin.NewPaymentPlugin;
import app.payment.plugin.PaymentPlugin;
import app.device2.UrlRouterOpener;
import app.webview.urlhandler.AppSchemeInterceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * H5中间层，管理H5的一些配置
 */

public class HyWebManager2 {
    /**
     * When this is non-null, every method of this class passes its arguments to this object's
     * _access$dispatch and returns that result without running its own body; when it is null, each
     * method runs normally.
     */
    public static transient volatile FlashChange $flashChange;

    /**
     * Set on the first init call and never cleared, so every later init returns at once; it is set
     * before any setup step runs.
     */
    private static boolean initialized;
    private static TitleRightViewFactory rightViewProvider;
    /**
     * Keywords read from preferences by loadUrlFilterConfig during init; the field is null before
     * init runs.
     */
    private static List<String> urlFilterList;

    /**
     * Read from preferences by loadSwitches; false until then.
     */
    private static boolean urlUserSwitch;

    /**
     * Decides whether the token cookies written by syncLoginCookies are HttpOnly; the user id
     * cookies are always written with false.
     */
    private static boolean cookieHttpOnlySwitch;

    /**
     * Cache-enabled value handed to the builder in init.
     */
    private static boolean pendingFlag;

    public static final long serialVersionUID = -307095244619969978L;

    /**
     * A single static listener, passed to the builder in init; its callbacks read the class's
     * static keyword list.
     */
    private static WebViewStateAdapter webViewListener = new WebViewStateAdapter() {
        // Each nested class has its own $flashChange, with the same dispatch role as the outer
        // field, checked at the top of its methods.
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 8243607518046264834L;

        // Runs the superclass handling first, then clears the cache only when the URL contains a
        // filter keyword and the view is a HyAndroidWebView; other HyWebView2 types are left
        // alone. Example: with keyword list ["order"], a start on ".../order/list" clears the
        // cache.
        @Override
        public void onPageStarted(HyWebView2 hyWebView, String url) {
            FlashChange iFlashChange = $flashChange;
            if (iFlashChange != null) {
                iFlashChange._access$dispatch("a.(Lcom/syvero/hy/webview/h;Ljava/lang/String;)V", this, hyWebView, url);
                return;
            }
            super.onPageStarted(hyWebView, url);
            if (isUrlFiltered(getUrlFilterList(), url)) {
                if (hyWebView instanceof HyAndroidWebView) {
                    ((HyAndroidWebView) hyWebView).clearCache();
                }
            }
        }

        // Acts only when the view's plugin handler is a BrowserActionPlugin and the URL is
        // non-empty. It first sets the navigation bar from the URL, then, if the screenshot switch
        // is on, may start a content scan.
        @Override
        public void onUrlChanged(final HyWebView2 hyWebView, final String url) {
            FlashChange iFlashChange = $flashChange;
            if (iFlashChange != null) {
                iFlashChange._access$dispatch("b.(Lcom/syvero/hy/webview/h;Ljava/lang/String;)V", this, hyWebView, url);
                return;
            }
            super.onUrlChanged(hyWebView, url);
            JsInvoker pluginHandler = hyWebView.getPluginHandler();
            if (!(pluginHandler instanceof BrowserActionPlugin) || TextUtils.isEmpty(url)) {
                return;
            }
            // The match is a case-insensitive substring test and navbar=0 is checked first:
            // "?NavBar=0" disables the bar, "?navbar=1" enables it, and a URL with neither leaves
            // the bar as it was.
            if (url.toLowerCase().contains("navbar=0")) {
                pluginHandler.invoke(null, null, "action_enable_navigation", false);
            } else if (url.toLowerCase().contains("navbar=1")) {
                pluginHandler.invoke(null, null, "action_enable_navigation", true);
            }
            // Any exception in this block, such as from the switch lookup or the web view calls,
            // ends the method quietly; the navigation change above has already been made by then.
            try {
                if (!AppInsntance.getInstance().isHyScreenShotEnabled()) {
                    return;
                }
                final WebView realWebView = hyWebView.getRealWebView();
                // The scan starts only when the page reports full progress and the changed URL
                // equals the one the view records as current, so URL changes in the middle of a
                // load start no scan.
                if ((realWebView.getProgress() == 100) && url.equals(hyWebView.getHyWebViewInfo().getCurrentUrl())) {
                    new Thread(new Runnable() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -5267319582928680539L;

                        @Override
                        public void run() {
                            FlashChange iFlashChange = $flashChange;
                            if (iFlashChange != null) {
                                iFlashChange._access$dispatch("run.()V", this);
                                return;
                            }
                            try {
                                // Waits 750 ms before measuring, then turns the ratio into a
                                // percentage for the log; a ratio at or below 0.05 is reported.
                                // Example: a ratio of 0.03 gives a result of 3.0, logs "3.0%" and
                                // sends a report, while 0.2 only logs "20.0%".
                                Thread.sleep(750);
                                double ratio = WebViewContentUtils.computeContentRatio(realWebView, 255);
                                double result = 100.0 * ratio;
                                Logger.error("TJBrowser", "PageScreenShotComputed result = " + result + "%");
                                if (ratio <= 0.05) {
                                    // The report text carries the URL, the percentage, the current
                                    // time in milliseconds and the device id, and the call below
                                    // tags it HyContentScanException.
                                    String crashReport = "Desc: Hy content scan result found exception\n"
                                            + " >>> url:" + url + "\n"
                                            + " contentPercent:" + result + "%\n"
                                            + " timeMillis:" + System.currentTimeMillis() + "\n"
                                            + " deviceId=" + AppInsntance.getInstance().getDeviceID()
                                            + " <<<";
                                    org.acra.a_2.b().b("HyContentScanException", crashReport);
                                }
                            } catch (Exception e) {
                                // Errors in the background scan, including an interrupted sleep,
                                // are printed and dropped; none reach the thread that started the
                                // scan.
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            } catch (Exception e) {
                return;
            }
        }

        // super$a and super$b call the superclass onPageStarted and onUrlChanged directly,
        // skipping the filter, navigation and scan steps of the overrides above.
        public void super$a(HyWebView2 hyWebView, String url) {
            super.onPageStarted(hyWebView, url);
        }

        public void super$b(HyWebView2 hyWebView, String url) {
            super.onUrlChanged(hyWebView, url);
        }
    };

    /**
     * Public entry to the keyword test. The raw List is passed on as a list of strings, so any
     * non-String element throws a ClassCastException when the loop reaches it.
     */
    public static boolean isUrlFiltered(List urlFilterList, String url) {
        FlashChange iFlashChange = $flashChange;
        if (iFlashChange != null) {
            return ((Boolean) iFlashChange._access$dispatch("a.(Ljava/util/List;Ljava/lang/String;)Z", urlFilterList, url)).booleanValue();
        }
        return containsAnyKeyword(urlFilterList, url);
    }

    /**
     * Returns the stored field itself rather than a copy; it is null before init loads it.
     */
    public static List getUrlFilterList() {
        FlashChange iFlashChange = $flashChange;
        return iFlashChange != null ? (List) iFlashChange._access$dispatch("f.()Ljava/util/List;") : urlFilterList;
    }

    /**
     * Later calls return without effect, so the caller's plugin classes must all be in the first
     * call; they are appended after the built-in ones, and duplicates are kept.
     */
    public static void init(Context context, List<Class> browserPlugins) {
        FlashChange iFlashChange = $flashChange;
        if (iFlashChange != null) {
            iFlashChange._access$dispatch("a.(Landroid/content/Context;Ljava/util/List;)V", context, browserPlugins);
            return;
        }
        if (initialized) {
            return;
        }
        initialized = true;
        // The switches are read first, so the HttpOnly choice is already set when the progress
        // callback syncs cookies.
        loadSwitches();
        HyBrowserSetup.Builder builder = new HyBrowserSetup.Builder();
        builder.setCacheEnabled(pendingFlag);
        builder.setContext(context);
        List<UrlInterceptor> urlInterceptors = createWebClients();
        builder.setInterceptors(urlInterceptors);
        builder.setLoadingView(new LoadingViewFactory());
        // The keyword list is loaded before build, so the listener's filter test has its data once
        // pages start.
        loadUrlFilterConfig();
        builder.setWebViewConfig(webViewListener);
        List<Class> classes = createBrowserPlugins();
        // createBrowserPlugins returns a new ArrayList, so appending here changes no shared list;
        // a null browserPlugins makes addAll throw a NullPointerException.
        classes.addAll(browserPlugins);
        builder.setHostClasses(classes);
        builder.setNavigator(new ShareHandler());
        builder.setDataLoader(new UrlRouterOpener());
        // Each event rewrites the login cookies, so they match the login state at the time of that
        // event.
        builder.setProgressListener(new CallbackHub.Callback2() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2090091834824401004L;

            @Override
            public void onEvent() {
                FlashChange iFlashChange = $flashChange;
                if (iFlashChange != null) {
                    iFlashChange._access$dispatch("a.()V", this);
                    return;
                }
                syncLoginCookies();
            }
        });
        // build runs only after every setter; CookieHelper is initialised after it.
        builder.build();
        CookieHelper.getInstance().init(context);
    }

    /**
     * Writes the logged-in user's id and token as cookies on ".syvero.com", or clears all cookies
     * when logged out.
     */
    public static void syncLoginCookies() {
        FlashChange iFlashChange = $flashChange;
        if (iFlashChange != null) {
            iFlashChange._access$dispatch("a.()V");
            return;
        }
        if (AppInsntance.getInstance().isLogin()) {
            String prefix = "";
            // The environment name is lowercased and mapped to a prefix that ends in a dot. For
            // example, "Dev" gives "dev.", while an empty name leaves the prefix empty, so only
            // the unprefixed pair is written.
            String envName = EnvironmentProvider.getInstance().getCurrentEnvironment().name;
            if (!TextUtils.isEmpty(envName)) {
                prefix = envName.toLowerCase();
                // Environments "t1" and "t2" share the "fvt" prefix and "rtw" uses none, so "t1"
                // gives names like "fvt.syvero.com_PortalContext_UserId".
                if (prefix.equalsIgnoreCase("t1") || prefix.equalsIgnoreCase("t2")) {
                    prefix = "fvt";
                }
                if (prefix.equalsIgnoreCase("rtw")) {
                    prefix = "";
                }
                if (!TextUtils.isEmpty(prefix)) {
                    prefix = prefix + ".";
                }
            }

            //非正式环境额外写入带环境前缀的Cookie
            if (!TextUtils.isEmpty(prefix)) {
                CookieHelper.getInstance().setCookie(".syvero.com", prefix + "syvero.com_PortalContext_UserId",
                        String.valueOf(AppInsntance.getInstance().getUser().userID), false);
                CookieHelper.getInstance().setCookie(".syvero.com", prefix + "syvero.com_PortalContext_UserToken",
                        AppInsntance.getInstance().getUser().userToken, isCookieHttpOnly());
            }
            // The unprefixed pair is written whenever the user is logged in, so an environment
            // with a prefix gets four cookies: two prefixed and two plain. The id cookie is always
            // written with false, and the token cookie follows isCookieHttpOnly.
            CookieHelper.getInstance().setCookie(".syvero.com", "syvero.com_PortalContext_UserId",
                    String.valueOf(AppInsntance.getInstance().getUser().userID), false);
            CookieHelper.getInstance().setCookie(".syvero.com", "syvero.com_PortalContext_UserToken",
                    AppInsntance.getInstance().getUser().userToken, isCookieHttpOnly());
        } else {
            CookieHelper.getInstance().clearCookies();
        }
    }

    /**
     * Both switches default to false when the preference is absent; init calls this, and it can be
     * called again to pick up values the setters have stored.
     */
    public static void loadSwitches() {
        FlashChange iFlashChange = $flashChange;
        if (iFlashChange != null) {
            iFlashChange._access$dispatch("b.()V");
            return;
        }
        urlUserSwitch = PreferenceUtils.getPmsBoolean("PREF_HY_SWITCH_URL_USER", false);
        cookieHttpOnlySwitch = PreferenceUtils.getPmsBoolean("PREF_HY_SWITCH_COOKIE_HTTP_ONLY", false);
    }

    /**
     * Returns the value cached by the last loadSwitches, not the stored preference.
     */
    public static boolean isUrlUserSwitchOn() {
        FlashChange iFlashChange = $flashChange;
        return iFlashChange != null ? ((Boolean) iFlashChange._access$dispatch("c.()Z")).booleanValue() : urlUserSwitch;
    }

    /**
     * Persists the flag only; isUrlUserSwitchOn keeps returning the old value until loadSwitches
     * runs again.
     */
    public static void setUrlUserSwitch(boolean flag) {
        FlashChange iFlashChange = $flashChange;
        if (iFlashChange != null) {
            iFlashChange._access$dispatch("a.(Z)V", new Boolean(flag));
        } else {
            PreferenceUtils.putPmsBoolean("PREF_HY_SWITCH_URL_USER", flag);
        }
    }

    /**
     * Read by syncLoginCookies for both token cookies.
     */
    public static boolean isCookieHttpOnly() {
        FlashChange iFlashChange = $flashChange;
        return iFlashChange != null ? ((Boolean) iFlashChange._access$dispatch("d.()Z")).booleanValue() : cookieHttpOnlySwitch;
    }

    /**
     * As with setUrlUserSwitch, only the stored preference changes, and syncLoginCookies uses the
     * old value until loadSwitches runs again.
     */
    public static void setCookieHttpOnly(boolean flag) {
        FlashChange iFlashChange = $flashChange;
        if (iFlashChange != null) {
            iFlashChange._access$dispatch("b.(Z)V", new Boolean(flag));
        } else {
            PreferenceUtils.putPmsBoolean("PREF_HY_SWITCH_COOKIE_HTTP_ONLY", flag);
        }
    }

    /**
     * Holds one provider for the whole process; a later call replaces the earlier one.
     */
    public static void setRightViewProvider(TitleRightViewFactory rightViewProvider2) {
        FlashChange iFlashChange = $flashChange;
        if (iFlashChange != null) {
            iFlashChange._access$dispatch("a.(Lcom/syvero/hy/browser/titlebar/rightView/a;)V", rightViewProvider2);
        } else {
            rightViewProvider = rightViewProvider2;
        }
    }

    /**
     * Returns null until setRightViewProvider has been called.
     */
    public static TitleRightViewFactory getRightViewProvider() {
        FlashChange iFlashChange = $flashChange;
        return iFlashChange != null ? (TitleRightViewFactory) iFlashChange._access$dispatch("e.()Lcom/syvero/hy/browser/titlebar/rightView/a;") : rightViewProvider;
    }

    /**
     * Takes effect only if called before the first init, which reads the flag once and passes it
     * to the builder.
     */
    public static void setPendingFlag(boolean flag) {
        FlashChange iFlashChange = $flashChange;
        if (iFlashChange != null) {
            iFlashChange._access$dispatch("c.(Z)V", new Boolean(flag));
        } else {
            pendingFlag = flag;
        }
    }

    /**
     * Case-sensitive substring test that stops at the first matching keyword; an empty list gives
     * false. Example: with ["pay.html", "cart"], "m/pay.html?id=3" matches on the first keyword,
     * but "m/Cart" does not match because of case. A null url throws once the list has entries.
     */
    private static boolean containsAnyKeyword(List<String> urlFilterList, String url) {
        FlashChange iFlashChange = $flashChange;
        if (iFlashChange != null) {
            return ((Boolean) iFlashChange._access$dispatch("b.(Ljava/util/List;Ljava/lang/String;)Z", urlFilterList, url)).booleanValue();
        }
        if (ListUtils.isEmpty(urlFilterList)) {
            return false;
        }
        for (String keyword : urlFilterList) {
            if (url.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The Gson TypeToken supplies the generic List<String> type for the stored object, and each
     * call replaces the field as a whole.
     */
    private static void loadUrlFilterConfig() {
        FlashChange iFlashChange = $flashChange;
        if (iFlashChange != null) {
            iFlashChange._access$dispatch("g.()V");
        } else {
            urlFilterList = (List) PreferenceUtils.getObject("config_h5_type", "config_h5url_filter", new TypeToken<List<String>>() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 5804236006720690523L;
            }.getType());
        }
    }

    /**
     * Builds a new list holding one AppSchemeInterceptor on each call.
     */
    private static List<UrlInterceptor> createWebClients() {
        FlashChange iFlashChange = $flashChange;
        if (iFlashChange == null) {
            List<UrlInterceptor> list = new ArrayList<>();
            list.add(new AppSchemeInterceptor());
            return list;
        }
        return (List) iFlashChange._access$dispatch("h.()Ljava/util/List;");
    }

    /**
     * Returns a new mutable list, since init appends to it. The order is the built-in common and
     * business plugins, then the list from createLegacyPlugins, and then init adds the caller's
     * classes.
     */
    private static List<Class> createBrowserPlugins() {
        FlashChange iFlashChange = $flashChange;
        if (iFlashChange == null) {
            List<Class> classes = new ArrayList<>();
            classes.add(AppInfoPlugin.class);
            classes.add(CheckJsApiPlugin.class);

            classes.add(GeolocationPlugin.class);
            classes.add(HotlinePlugin.class);
            classes.add(com.syvero.hy.browser.plugin.business.lanvonix.GetAgreeRecordPlugin.class);
            classes.add(AgreeFaceRecognitionPlugin.class);
            classes.add(RealNameCertifiablePlugin.class);
            classes.add(FaceCertificatePlugin.class);
            classes.add(BluetoothToUnlockPlugin.class);
            classes.add(DoorPasswordPlugin.class);
            classes.add(StatisticPlugin.class);
            classes.add(SendNotifyPlugin.class);
            classes.add(GetDttPlugin.class);
            classes.add(WxAuthorizePlugin.class);
            classes.add(QRDecodePlugin.class);
            classes.add(VideoDownloadPlugin.class);

            classes.add(StatusBarStatePlugin.class);
            classes.add(FlutterHouseNavPlugin.class);
            classes.add(UploadVideoPlugin.class);
            classes.add(OpenAppSystemSettingPlugin.class);

            classes.add(ChooseVideoPlugin.class);
            classes.add(ChooseImagePlugin.class);
            classes.add(NewUploadImagePlugin.class);

            classes.addAll(createLegacyPlugins());
            return classes;
        }
        return (List) iFlashChange._access$dispatch("i.()Ljava/util/List;");
    }

    /**
     * Returns a new list of the older plugin classes, followed by the two payment plugins, the
     * register plugin and two business plugins.
     */
    private static List<Class> createLegacyPlugins() {
        FlashChange iFlashChange = $flashChange;
        if (iFlashChange == null) {
            List<Class> classes = new ArrayList<>();
            classes.add(com.syvero.hy.browser.oldplugin.general.CanOpenUrlPlugin.class);
            classes.add(ChooseArrayPlugin.class);
            classes.add(com.syvero.hy.browser.oldplugin.general.AppQuitPlugin.class);
            classes.add(ShareMenuPlugin.class);
            classes.add(SyveroCreateOrder3_9Plugin.class);
            classes.add(SyveroCheckJsApiPlugin.class);
            classes.add(com.syvero.hy.browser.oldplugin.general.SharePlugin.class);

            classes.add(SyveroCreateOrderPlugin.class);
            classes.add(com.syvero.hy.browser.oldplugin.general.ShowLoginPlugin.class);
            classes.add(com.syvero.hy.browser.oldplugin.general.IsLoginPlugin.class);
            classes.add(LoginPlugin.class);
            classes.add(ConfirmPlugin.class);
            classes.add(ChooseDatePlugin.class);
            classes.add(com.syvero.hy.browser.oldplugin.general.AppReLoginPlugin.class);
            classes.add(com.syvero.hy.browser.oldplugin.general.AppSupportListPlugin.class);
            classes.add(UploadImagePlugin.class);
            classes.add(com.syvero.hy.browser.oldplugin.general.FeedbackPlugin.class);
            classes.add(com.syvero.hy.browser.oldplugin.general.CustomerServicePlugin.class);
            classes.add(YouZanMarketPlugin.class);
            classes.add(SaveImageToAlbumPlugin.class);
            classes.add(com.syvero.hy.browser.oldplugin.navigation.RightButtonPlugin.class);
            classes.add(com.syvero.hy.browser.oldplugin.navigation.HideRightButtonPlugin.class);
            classes.add(EnableNavigationBarPlugin.class);
            classes.add(StartWebBrowserNavigationPlugin.class);
            classes.add(com.syvero.hy.browser.oldplugin.navigation.UrlStackNavigationPlugin.class);
            classes.add(com.syvero.hy.browser.oldplugin.navigation.ClearUrlStackNavigationPlugin.class);
            classes.add(com.syvero.hy.browser.oldplugin.navigation.CustomNavigationPlugin.class);
            classes.add(com.syvero.hy.browser.oldplugin.navigation.StopNavigationPlugin.class);
            classes.add(com.syvero.hy.browser.oldplugin.navigation.DisableCloseButtonPlugin.class);
            classes.add(com.syvero.hy.browser.oldplugin.general.AppLoadRequestPlugin.class);
            classes.add(WindowOpenPlugin.class);
            classes.add(com.syvero.hy.browser.oldplugin.navigation.GetUnifiedUrlsPlugin.class);
            classes.add(com.syvero.hy.browser.oldplugin.navigation.PushUnifiedUrlPlugin.class);
            classes.add(com.syvero.hy.browser.oldplugin.navigation.PopToUnifiedUrlPlugin.class);
            classes.add(com.syvero.hy.browser.oldplugin.navigation.IgnoreUnifiedUrlPlugin.class);
            classes.add(GoHistoryPlugin.class);

            classes.add(PaymentPlugin.class);
            classes.add(NewPaymentPlugin.class);
            classes.add(ShowRegisterPlugin.class);

            // Written out in full because its simple name clashes with the imported oldplugin
            // LoginPlugin; the two are different classes and both are listed.
            classes.add(com.syvero.hy.browser.plugin.business.LoginPlugin.class);
            classes.add(SyveRoNavigationPlugin.class);
            return classes;
        }
        return (List) iFlashChange._access$dispatch("j.()Ljava/util/List;");
    }
}

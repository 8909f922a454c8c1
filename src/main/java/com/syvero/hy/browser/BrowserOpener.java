/*
 * Opens web pages in the in-app hybrid browser. A caller gets a Builder from createBuilder or
 * from, sets title, navigation-bar, share and animation options on it, then calls one of the open
 * methods. openUrl first lets the deep-link router handle the URL natively. Otherwise
 * appendUrlParams adds client, device, login, store, source-page and trace parameters, and openUrl
 * picks and fills a title-bar right view, stores it on the HyRouter singleton and hands the
 * options to an HyWebLauncher builder. Methods that read the static $flashChange field first check
 * it; when it is set, they pass the call and its arguments to its _access$dispatch and return that
 * result instead of running their own body.
 */
package com.syvero.hy.browser;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.device2.DeepLinkRouter;
import app.state.StoreCache;
import com.google.gson.Gson;
import com.library.share.ShareInfo;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.HybridManager;
import com.syvero.hy.browser.titlebar.rightView.TitleRightViewFactory;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.NetworkUtils;
import unnamed.StringUtils2;
import com.syvero.tav.protocol.BossID;
import lifecycle.ActivityStackTracker;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.List;

public class BrowserOpener {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -502993447615451268L;
    /**
     * Read once from the HyRouter singleton when the class is initialized. openUrl later stores a
     * right view back onto HyRouter, but that never changes this cached value.
     */
    private static TitleRightViewFactory defaultRightView = HyRouter.getInstance().getTitleRightView();

    public static TitleRightViewFactory getDefaultRightView() {
        FlashChange anInterface = $flashChange;
        if (anInterface != null) {
            return (TitleRightViewFactory) anInterface._access$dispatch("b.()Lcom/syvero/hy/browser/titlebar/rightView/a;");
        }
        return defaultRightView;
    }


    public static Builder createBuilder(Context context) {
        FlashChange anInterface = $flashChange;
        if (anInterface != null) {
            return (Builder) anInterface._access$dispatch("a.(Landroid/content/Context;)Lcom/syvero/hy/browser/j$a;", context);
        }
        return new Builder(context);
    }

    /** Same as createBuilder. */
    public static Builder from(Context context) {
        return createBuilder(context);
    }

    /**
     * Returns the last name in the activity stack tracker's list, URL-encoded as UTF-8 so it can
     * sit in a query value. It returns an empty string when the list is null or empty, or if
     * encoding fails. appendUrlParams uses it to fill fromAppPage.
     */
    public static String getEncodedLastPage() {
        FlashChange anInterface = $flashChange;
        if (anInterface != null) {
            return (String) anInterface._access$dispatch("a.()Ljava/lang/String;");
        }
        List<String> activityNames = ActivityStackTracker.getInstance().getActivityNames();
        if (activityNames != null && activityNames.size() > 0) {
            try {
                return URLEncoder.encode(activityNames.get(activityNames.size() - 1), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    /**
     * Collects browser options in mutable fields; setters return this for chaining, and nothing is
     * checked until openUrl reads the fields. Several setters write the same field, so the last
     * call among them wins.
     */
    public static class Builder {


        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -992868077266662321L;
        private Context context;
        private String title = "";
        private ShareInfo shareInfo;
        /**
         * Only the value 2 changes behavior in openUrl, and only while the nav bar is not hidden;
         * defaults to 0.
         */
        private int mode;
        private boolean hideTitleBar;
        private String navBarType;
        /**
         * backButtonType, closeButtonType and titleStyle start at -1 and are passed unchanged to
         * the launcher's setEnterAnim, setExitAnim and setTitleLeftIcon.
         */
        private int backButtonType = -1;
        private int closeButtonType = -1;
        private int titleStyle = -1;
        private boolean transparentNavBar;
        private boolean hideNavBar;//false：显示  true：不显示
        private boolean edgeBackDisabled = false;
        private boolean needRefresh;
        private boolean titleFixed;

        /**
         * Private, so builders come only from createBuilder or from.
         */
        private Builder(Context context) {
            this.context = context;
        }


        public Builder setNavBarType(String navBarType) {
            FlashChange anInterface = $flashChange;
            if (anInterface != null) {
                return (Builder) anInterface._access$dispatch("a.(Ljava/lang/String;)Lcom/syvero/hy/browser/j$a;", this, navBarType);
            }
            this.navBarType = navBarType;
            return this;
        }


        /**
         * Every mode alias (setType, setTheme, setPageType, setOpenMode, setStyle,
         * setTransitionType) ends here, so all of them go through this method's dispatch check.
         */
        public Builder setMode(int mode) {
            FlashChange anInterface = $flashChange;
            if (anInterface != null) {
                return (Builder) anInterface._access$dispatch("a.(I)Lcom/syvero/hy/browser/j$a;", this, mode);
            }
            this.mode = mode;
            return this;
        }

        /** Callers name the browser mode by type, theme or open mode; all set the same mode (2 = with the share right view). */
        public Builder setType(int type) {
            return setMode(type);
        }

        public Builder setTheme(int theme) {
            return setMode(theme);
        }

        public Builder setPageType(int pageType) {
            return setMode(pageType);
        }

        /** Intent flags of the browser page: the launcher adds its first int to the intent's flags. */
        public Builder setFlags(int flags) {
            // Writes the same field as setBackButtonType, which openUrl passes to the launcher's
            // setEnterAnim, and replaces any earlier value there.
            this.backButtonType = flags;
            return this;
        }

        public Builder addFlags(int flags) {
            // Treats the -1 default, or any negative value, as 0 before OR-ing. From the default,
            // addFlags(4) gives 0|4 = 4, and a following addFlags(8) gives 4|8 = 12.
            this.backButtonType = Math.max(this.backButtonType, 0) | flags;
            return this;
        }

        /** Whether the title stays as set instead of following the page's own title. */
        public Builder setTitleFixed(boolean titleFixed) {
            this.titleFixed = titleFixed;
            return this;
        }

        /** Whether the page reloads when it comes back to the front. */
        public Builder setNeedRefresh(boolean needRefresh) {
            this.needRefresh = needRefresh;
            return this;
        }

        /** The share setting as JSON (a {@link ShareInfo}); an empty one leaves the share info unset. */
        public Builder setShareSetting(String shareSetting) {
            // A null or empty string returns without touching share info set earlier. Otherwise
            // Gson parses the string, and a JsonSyntaxException from Gson propagates on malformed
            // JSON.
            if (TextUtils.isEmpty(shareSetting)) {
                return this;
            }
            return setShareInfo(new Gson().fromJson(shareSetting, ShareInfo.class));
        }

        public Builder setOpenMode(int openMode) {
            return setMode(openMode);
        }

        /**
         * Combined in openUrl with a navbar=0 flag in the URL; either one selects the transparent
         * type.
         */
        public Builder setTransparentNavBar(boolean transparent) {
            FlashChange anInterface = $flashChange;
            if (anInterface != null) {
                return (Builder) anInterface._access$dispatch("a.(Z)Lcom/syvero/hy/browser/j$a;", this, transparent);
            }
            this.transparentNavBar = transparent;
            return this;
        }

        /**
         * When set, openUrl also passes over mode 2's right view provider and passes type "0" to
         * the launcher after the other type choices.
         */
        public Builder setHideNavBar(boolean hide) {
            FlashChange anInterface = $flashChange;
            if (anInterface != null) {
                return (Builder) anInterface._access$dispatch("b.(Z)Lcom/syvero/hy/browser/j$a;", this, hide);
            }
            this.hideNavBar = hide;
            return this;
        }

        public Builder setShareInfo(ShareInfo shareInfo) {
            FlashChange anInterface = $flashChange;
            if (anInterface != null) {
                return (Builder) anInterface._access$dispatch("a.(Lcom/library/share/ShareInfo;)Lcom/syvero/hy/browser/j$a;", this, shareInfo);
            }
            this.shareInfo = shareInfo;
            return this;
        }

        public Builder showTitleBar() {
            FlashChange anInterface = $flashChange;
            if (anInterface != null) {
                return (Builder) anInterface._access$dispatch("a.()Lcom/syvero/hy/browser/j$a;", this);
            }
            this.hideTitleBar = false;
            return this;
        }

        /**
         * Stores the inverse, so setShowTitleBar(true) has the same effect as showTitleBar().
         */
        public Builder setShowTitleBar(boolean show) {
            this.hideTitleBar = !show;
            return this;
        }

        public Builder setTitleStyle(int titleStyle) {
            FlashChange anInterface = $flashChange;
            if (anInterface != null) {
                return (Builder) anInterface._access$dispatch("b.(I)Lcom/syvero/hy/browser/j$a;", this, titleStyle);
            }
            this.titleStyle = titleStyle;
            return this;
        }

        public Builder setTitle(String s) {
            FlashChange anInterface = $flashChange;
            if (anInterface != null) {
                return (Builder) anInterface._access$dispatch("b.(Ljava/lang/String;)Lcom/syvero/hy/browser/j$a;", this, s);
            }
            this.title = s;
            return this;
        }

        public Builder setBackButtonType(int type) {
            FlashChange anInterface = $flashChange;
            if (anInterface != null) {
                return (Builder) anInterface._access$dispatch("c.(I)Lcom/syvero/hy/browser/j$a;", this, type);
            }
            this.backButtonType = type;
            return this;
        }

        public Builder setCloseButtonType(int type) {
            FlashChange anInterface = $flashChange;
            if (anInterface != null) {
                return (Builder) anInterface._access$dispatch("d.(I)Lcom/syvero/hy/browser/j$a;", this, type);
            }
            this.closeButtonType = type;
            return this;
        }

        public Builder setStyle(int style) {
            return setMode(style);
        }

        /** The title bar shown, in the browser's default look. */
        public Builder useDefaultStyle() {
            return showTitleBar();
        }

        /** The title bar's left (close) icon. */
        public Builder setCloseIcon(int iconRes) {
            // Shares titleStyle with setTitleStyle, so whichever runs last decides the icon passed
            // to setTitleLeftIcon.
            return setTitleStyle(iconRes);
        }

        /** Whether the user may leave the page by the back gesture. */
        public Builder setCloseable(boolean closeable) {
            // Inverted into edgeBackDisabled. Passing true clears a ban set earlier, but it cannot
            // override a disableedgeback=1 flag in the URL.
            this.edgeBackDisabled = !closeable;
            return this;
        }

        /**
         * Calls openUrl directly, so only openUrl's dispatch check applies, not the one in
         * open(String).
         */
        public void open(String url, HyRouter.ActivityFinishListener activityFinishListener) {
            openUrl(url, activityFinishListener);
        }

        public void open(String url) {
            FlashChange anInterface = $flashChange;
            if (anInterface != null) {
                anInterface._access$dispatch("c.(Ljava/lang/String;)V", this, url);
                return;
            }
            openUrl(url, null);
        }

        public void openUrl(String url) {
            openUrl(url, null);
        }

        /** Opens url, as open does. */
        public void setUrl(String url) {
            open(url);
        }

        public void openUrl(String url, HyRouter.ActivityFinishListener activityFinishListener) {
            FlashChange anInterface = $flashChange;
            if (anInterface != null) {
                anInterface._access$dispatch("a.(Ljava/lang/String;Lcom/syvero/hy/browser/f$c;)V", this, url, activityFinishListener);
                return;
            }
            // Stops silently on an empty URL or a null context, and also when tryOpenNative has
            // handled the URL, so a deep link does not also open a web page. The router sees the
            // URL before any parameters are appended.
            if (StringUtils2.isEmpty(url) || context == null || tryOpenNative(context, url)) {
                return;
            }
            url = appendUrlParams(url);
            // Mode 2 uses HyWebManager2's provider only while the nav bar is shown. Every other
            // case uses the default right view cached at class load.
            TitleRightViewFactory rightView = this.mode == 2 && !hideNavBar ? HyWebManager2.getRightViewProvider() : getDefaultRightView();


            //按泛型类型设置数据
            Type type = rightView.getClass().getGenericSuperclass();

            // Reads the first type argument of the right view's generic superclass. Only when that
            // argument is ShareInfo does the view receive this builder's shareInfo, which may
            // still be null. A view whose superclass is not parameterized skips this step.
            if (type instanceof ParameterizedType) {
                Class clazz = (Class) ((ParameterizedType) type).getActualTypeArguments()[0];
                if (ShareInfo.class == clazz) {
                    rightView.setData(shareInfo);
                }
            }

            // Stored on the HyRouter singleton before launching, replacing any view an earlier
            // open left there.
            HyRouter.getInstance().setTitleRightView(rightView);
            HyWebLauncher.Builder builder = HyWebLauncher.newBuilder(context);
            // Each URL check uses a lower-cased copy, so the flags match in any letter case while
            // the URL passed to the launcher keeps its own case. The type checks run in the order
            // navibar-none, transparent, then "0", and setType is called for each one that
            // applies.
            if ((!TextUtils.isEmpty(navBarType) && navBarType.equals("navibar-none")) || url.toLowerCase().contains("type=navibar-none")) {
                builder.setType("navibar-none");
            }
            builder.setTitle(this.title);
            if (transparentNavBar || url.toLowerCase().contains("navbar=0")) {
                builder.setType("navibar-transparent");
            }
            if (hideNavBar) {
                builder.setType("0");
            }
            if (edgeBackDisabled || url.toLowerCase().contains("disableedgeback=1")) {
                builder.setBanBackAction(true);
            }
            // Headers are read at open time, so each open carries the current values.
            builder.setRequestHeader(NetworkUtils.getHeaders());
            builder.setEnterAnim(this.backButtonType);
            builder.setExitAnim(this.closeButtonType);
            builder.setTitleLeftIcon(this.titleStyle);
            if (this.hideTitleBar) {
                builder.showTitleLine();
            } else {
                builder.hideTitleLine();
            }
            HybridManager.getInstance().setAppName(AppInsntance.getInstance().getUserAgent());
            builder.open(url, activityFinishListener);
        }


        /**
         * Returns true when the router handled the URL: openUri is tried first, and handleMcode
         * runs only if openUri returned false.
         */
        private boolean tryOpenNative(Context context, String url) {
            FlashChange anInterface = $flashChange;
            if (anInterface != null) {
                return (boolean) anInterface._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)Z", this, context, url);
            }
            return DeepLinkRouter.openUri(context, url) || DeepLinkRouter.handleMcode(context, url, true);
        }

        /**
         * Requires a non-null url. Example for "page?x=1#top": "#top" is cut off and
         * "&mref=client" is added because a query exists. No host parses, so no login parameters
         * are added. fromAppPage follows if a last page exists, "#top" is put back, and
         * "&_appTraceId=<millis>_<pageId>" is appended after it.
         */
        public static String appendUrlParams(String url) {
            FlashChange anInterface = $flashChange;
            if (anInterface != null) {
                return (String) anInterface._access$dispatch("d.(Ljava/lang/String;)Ljava/lang/String;", url);
            }
            String tag = null;
            // Splits off everything from the first '#', so the query parameters added below land
            // before the fragment.
            int idx = url.indexOf("#");
            if (idx > -1) {
                tag = url.substring(idx);
                url = url.substring(0, idx);
            }

            if (!url.contains("mref=client")) {
                if (url.contains("?")) {
                    // A URL ending in '?' gets no '&': "page?" becomes "page?mref=client",
                    // "page?a=1" becomes "page?a=1&mref=client", and "page" becomes
                    // "page?mref=client".
                    if (url.lastIndexOf("?") == url.length() - 1) {
                        url += "mref=client";
                    } else {
                        url += "&mref=client";
                    }
                } else {
                    url += "?mref=client";
                }
            }
            // Skipped when the URL already contains tjudid= or no device ID is set.
            if (!url.contains("tjudid=") && StringUtils2.isNotEmpty(AppInsntance.getInstance().getDeviceID())) {
                url += "&tjudid=" + AppInsntance.getInstance().getDeviceID();
            }

            // 解析失败或 partnerapp 子域名时不追加登录参数
            boolean syveroUrl = false;
            boolean otherSyveroUrl = false;
            try {
                // getHost returns null when the URL has no host, and the NullPointerException from
                // endsWith is caught, so both flags stay false. A host that is the first checked
                // domain or any subdomain of it sets syveroUrl, and only the one exact partner
                // host sets otherSyveroUrl.
                String host = Uri.parse(url).getHost();
                if (host.endsWith(".travelapp.example") || host.equals("travelapp.example")) {
                    otherSyveroUrl = false;
                    syveroUrl = true;
                } else if (host.equals("partnerapp.example")) {
                    otherSyveroUrl = true;
                }
            } catch (Exception e) {
                otherSyveroUrl = false;
            }

            // Login parameters are added only for a logged-in user on one of those hosts. Each one
            // is skipped when its key already appears in url, which is checked before any of these
            // appends.
            if (AppInsntance.getInstance().isLogin() && (syveroUrl || otherSyveroUrl)) {

                StringBuffer urlSB = new StringBuffer(url);

                // When HyWebManager2's URL user switch is on, user ID and token are left out,
                // while store, group and role are still added.
                if (!HyWebManager2.isUrlUserSwitchOn()) {

                    if (!url.contains("tjuserid=") && AppInsntance.getInstance().isLogin()) {
                        urlSB.append("&tjuserid=").append(AppInsntance.getInstance().getUser().userID);
                    }

                    if (!url.contains("tjusertoken=") && AppInsntance.getInstance().isLogin()) {
                        urlSB.append("&tjusertoken=").append(AppInsntance.getInstance().getUser().userToken);
                    }
                }

                // Store values come from StoreCache and are added only when a store is cached and
                // the field is non-empty: storeName fills tjstoreguid and storeTag fills
                // groupguid.
                if (!url.contains("tjstoreguid=") && StoreCache.getStore() != null && StringUtils2.isNotEmpty(StoreCache.getStore().storeName)) {
                    urlSB.append("&tjstoreguid=").append(StoreCache.getStore().storeName);
                }
                if (!url.contains("groupguid=") && StoreCache.getStore() != null && StringUtils2.isNotEmpty(StoreCache.getStore().storeTag)) {
                    urlSB.append("&groupguid=").append(StoreCache.getStore().storeTag);
                }

                if (!url.contains("tjrole=") && AppInsntance.getInstance().isLogin()) {
                    urlSB.append("&tjrole=").append(AppInsntance.getInstance().getRole());
                }
                url = urlSB.toString();
            }

            // getEncodedLastPage runs twice, once to test and once to append. The key check
            // matches fromAppPage anywhere in the URL, not only as a parameter name.
            if (!url.contains("fromAppPage") && !TextUtils.isEmpty(getEncodedLastPage())) {
                url += "&fromAppPage=" + getEncodedLastPage();
            }
            // The fragment goes back on before the trace step, so a newly added trace parameter
            // follows it.
            if (!TextUtils.isEmpty(tag)) {
                url += tag;
            }

            // The trace value is the current time in milliseconds, an underscore, then BossID's
            // page ID. An existing _appTraceId has every occurrence, up to the next '&', replaced
            // by the fresh value, so a reopened URL carries a new trace ID.
            if (!url.contains("_appTraceId")) {
                url += "&_appTraceId=" + System.currentTimeMillis() + "_" + BossID.getPageId();
            } else {
                url = url.replaceAll("(_appTraceId=[^&]*)", "_appTraceId=" + System.currentTimeMillis() + "_" + BossID.getPageId());
            }
            return url;
        }

        public Builder setTransitionType(int transitionType) {
            return setMode(transitionType);
        }
    }
}

/*
 * Exposes native navigation controls to web page script by registering named bridge handlers on a
 * shared BridgeHandlerContext. The controls cover back behaviour, the close and left buttons, a
 * URL stack, page loading, new windows and a unified URL list. Most handlers parse their JSON
 * option string with JsonUtils, change state on the context, then pass the original string back
 * through doCallBack; appGetUnifiedUrls instead returns the context's URL string. The constructor
 * sets the back type to WebBrowserBack, script can reach the handlers only after
 * registerAllHandler or the single register methods run, and reset undoes the left-button listener
 * and the stack flag.
 */
package com.syvero.webbridge.handler;

import android.view.View;

import com.syvero.webbridge.CallBackFunction;
import com.syvero.webbridge.jsHandler.AppWindowOpenOption;
import com.syvero.webbridge.jsHandler.SetUrlStackNavigationNodeOption;
import com.syvero.webbridge.jsHandler.ShowCustomNavigationOption;
import com.syvero.webbridge.jsHandler.StartWebBrowserNavigationOption;

import java.util.HashMap;

import unnamed.JsonUtils;
import unnamed.StringUtil;

/**
 * 导航控制帮助类
 *
 */
@SuppressWarnings("unchecked")
public class NavigationHandlerUtil {

    // JS给App导航跳转Extra传递参数 JS->App
    public static final String PARAMS_KEY_URL = "url";


    protected String TAG = this.getClass().getSimpleName();
    private BridgeHandlerContext mBridgeContext;

    public NavigationHandlerUtil(BridgeHandlerContext bridgeContext) {
        this.mBridgeContext = bridgeContext;
        // Browser-history back is the default, so the back button works this way before any script
        // call changes it.
        this.mBridgeContext.setGoBackType(BridgeHandlerContext.EnumGoBackType.WebBrowserBack);
    }

    /**
     * Registers all fourteen handler names in one call; each register method can also be called
     * alone to expose only that command.
     */
    public void registerAllHandler() {
        registerStartWebBrowserNavigationHandler();
        registerSetUrlStackNavigationNodeHandler();
        registerClearUrlStackNavigationNodesHandler();
        registerShowCustomNavigationHandler();
        registerStopNavigationHandler();
        registerDisableCloseButtonHandler();
        registerLoadRequestHandler();
        registerAppWindowOpenHandler();
        registerAppEnableUnifiedNavigationHandler();
        registerAppGetUnifiedUrlsHandler();
        registerAppPushUnifiedUrlHandler();
        registerAppPopToUnifiedUrlHandler();
        registerAppIgnoreUnifiedUrlHandler();
        registerAppUnifiedGoHistoryHandler();
    }


    public void registerStartWebBrowserNavigationHandler() {
        mBridgeContext.registerHandler("appStartWebBrowserNavigation", new StartWebBrowserNavigationHandler());
    }

    public void registerSetUrlStackNavigationNodeHandler() {
        mBridgeContext.registerHandler("appSetUrlStackNavigationNode", new SetUrlStackNavigationNodeHandler());
    }

    public void registerClearUrlStackNavigationNodesHandler() {
        mBridgeContext.registerHandler("appClearUrlStackNavigationNodes", new ClearUrlStackNavigationNodesHandler());
    }


    public void registerShowCustomNavigationHandler() {
        mBridgeContext.registerHandler("appShowCustomNavigation", new ShowCustomNavigationHandler());
    }

    public void registerStopNavigationHandler() {
        mBridgeContext.registerHandler("appStopNavigation", new StopNavigationHandler());
    }

    public void registerDisableCloseButtonHandler() {
        mBridgeContext.registerHandler("appDisableCloseButton", new DisableCloseButtonHandler());
    }

    public void registerLoadRequestHandler() {
        mBridgeContext.registerHandler("appLoadRequest", new LoadRequestHandler());
    }

    public void registerAppWindowOpenHandler() {
        mBridgeContext.registerHandler("appWindowOpen", new AppWindowOpenHandler());
    }

    public void registerAppEnableUnifiedNavigationHandler() {
        mBridgeContext.registerHandler("appEnableUnifiedNavigation", new AppEnableUnifiedNavigationHandler());
    }

    public void registerAppGetUnifiedUrlsHandler() {
        mBridgeContext.registerHandler("appGetUnifiedUrls", new AppGetUnifiedUrlsHandler());
    }

    public void registerAppPushUnifiedUrlHandler() {
        mBridgeContext.registerHandler("appPushUnifiedUrl", new AppPushUnifiedUrlHandler());
    }

    public void registerAppPopToUnifiedUrlHandler() {
        mBridgeContext.registerHandler("appPopToUnifiedUrl", new AppPopToUnifiedUrlHandler());
    }

    public void registerAppIgnoreUnifiedUrlHandler() {
        mBridgeContext.registerHandler("appIgnoreUnifiedUrl", new AppIgnoreUnifiedUrlHandler());
    }

    public void registerAppUnifiedGoHistoryHandler() {
        mBridgeContext.registerHandler("appUnifiedGoHistory", new AppUnifiedGoHistoryHandler());
    }




    /**
     * Returns navigation to browser-history mode, and shows a close button with the given title
     * and no script handler name when enableCloseButton is true.
     */
    class StartWebBrowserNavigationHandler implements BridgeHandler {

        @Override
        public void handler(String option, CallBackFunction function) {
            StartWebBrowserNavigationOption actionOption = (StartWebBrowserNavigationOption) JsonUtils.fromJson(option, StartWebBrowserNavigationOption.class);

            if (actionOption.enableCloseButton == true) {
                mBridgeContext.setupCloseButton(actionOption.title, null);
            }

            mBridgeContext.setGoBackType(BridgeHandlerContext.EnumGoBackType.WebBrowserBack);

            doCallBack(option, function);
        }

    }

    /**
     * Turns on URL-stack navigation: later URLs are marked to be added to the stack, and back
     * walks that stack instead of browser history.
     */
    class SetUrlStackNavigationNodeHandler implements BridgeHandler {

        @Override
        public void handler(String option, CallBackFunction function) {
            SetUrlStackNavigationNodeOption actionOption = (SetUrlStackNavigationNodeOption) JsonUtils.fromJson(option, SetUrlStackNavigationNodeOption.class);
            mBridgeContext.setNeedAddURLToStack(true);
            if (actionOption.enableCloseButton == true) {
                mBridgeContext.setupCloseButton(actionOption.title, null);
            }
            mBridgeContext.setGoBackType(BridgeHandlerContext.EnumGoBackType.UrlStackBack);

            doCallBack(option, function);
        }

    }

    /**
     * Empties the context's action stack but leaves the back type as it was, so UrlStackBack mode
     * stays active with an empty stack.
     */
    class ClearUrlStackNavigationNodesHandler implements BridgeHandler {

        @Override
        public void handler(String option, CallBackFunction function) {
            mBridgeContext.clearActionStack();

            doCallBack(option, function);
        }

    }


    /**
     * Hands the back button to the page: the close button is tied to jsHandlerName, and the left
     * button calls the script handler named jsGoBackHandlerName.
     */
    class ShowCustomNavigationHandler implements BridgeHandler {

        @Override
        public void handler(final String option, CallBackFunction function) {
            // Declared final because the anonymous click listener below reads it after this method
            // returns.
            final ShowCustomNavigationOption opts = (ShowCustomNavigationOption) JsonUtils.fromJson(option, ShowCustomNavigationOption.class);

            if (opts.enableCloseButton == true) {
                mBridgeContext.setupCloseButton(opts.title, opts.jsHandlerName);
            }

            // This listener replaces the left button's behaviour until reset() restores it; it
            // sends an empty string and no callback to the script handler.
            mBridgeContext.setLeftBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBridgeContext.callHandler(opts.jsGoBackHandlerName, "", null);
                }
            });

            doCallBack(option, function);

        }

    }

    /**
     * Turns off back handling entirely and hides the close button; the left-button listener is not
     * touched here.
     */
    class StopNavigationHandler implements BridgeHandler {

        @Override
        public void handler(String option, CallBackFunction function) {
            mBridgeContext.setGoBackType(BridgeHandlerContext.EnumGoBackType.None);
            mBridgeContext.hideCloseBtn();

            doCallBack(option, function);
        }

    }

    /**
     * Only hides the close button; the back type and left-button behaviour stay as they were.
     */
    class DisableCloseButtonHandler implements BridgeHandler {

        @Override
        public void handler(String option, CallBackFunction function) {
            mBridgeContext.hideCloseBtn();

            doCallBack(option, function);
        }

    }

    /**
     * Loads the page given under the "url" key; the value is converted with toString, so a
     * non-string value is loaded as its text form.
     */
    class LoadRequestHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            HashMap options = (HashMap) JsonUtils.fromJson(data, HashMap.class);
            // When parsing gives null or the key is missing nothing loads, but the callback below
            // still fires with the input.
            if (options != null && options.containsKey(PARAMS_KEY_URL)) {
                String path = options.get(PARAMS_KEY_URL).toString();
                mBridgeContext.loadRequest(path);
            }

            doCallBack(data, function);
        }

    }

    /**
     * Opens a new window only when the parsed option has a non-empty url; the whole option object
     * is passed on to the context.
     */
    class AppWindowOpenHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            AppWindowOpenOption options = (AppWindowOpenOption) JsonUtils.fromJson(data, AppWindowOpenOption.class);
            if (options != null && StringUtil.isNotEmpty(options.url)) {

                mBridgeContext.appWindowOpen(options);

            }

            doCallBack(data, function);
        }
    }

    /**
     * Switches unified navigation on or off from the "enable" key; without that key the current
     * setting is kept.
     */
    class AppEnableUnifiedNavigationHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            HashMap options = (HashMap) JsonUtils.fromJson(data, HashMap.class);

            if (options != null && options.containsKey("enable")) {
                boolean enable = ((Boolean) options.get("enable"));

                mBridgeContext.setIsUseUnifiedNavigation(enable);

            }

            doCallBack(data, function);
        }
    }

    /**
     * The input is ignored, and the callback gets the context's unified URL string instead of an
     * echo.
     */
    class AppGetUnifiedUrlsHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            String urls = mBridgeContext.getUnifiedUrls();

            doCallBack(urls, function);
        }
    }

    /**
     * Forwards the "url" value to the context's unified push; a missing key skips the push, but
     * the callback still fires.
     */
    class AppPushUnifiedUrlHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            HashMap options = (HashMap) JsonUtils.fromJson(data, HashMap.class);

            if (options != null && options.containsKey("url")) {
                String url = options.get("url").toString();
                mBridgeContext.appPushUnifiedUrl(url);
            }


            doCallBack(data, function);
        }
    }

    /**
     * Same key handling as the push handler, but asks the context to pop back to the given URL.
     */
    class AppPopToUnifiedUrlHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            HashMap options = (HashMap) JsonUtils.fromJson(data, HashMap.class);
            if (options != null && options.containsKey("url")) {
                String url = options.get("url").toString();
                mBridgeContext.appPopToUnifiedUrl(url);
            }
            doCallBack(data, function);
        }
    }

    /**
     * Same key handling again, passing the URL to the context's ignore operation.
     */
    class AppIgnoreUnifiedUrlHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            HashMap options = (HashMap) JsonUtils.fromJson(data, HashMap.class);
            if (options != null && options.containsKey("url")) {
                String url = options.get("url").toString();
                mBridgeContext.appIgnoreUnifiedUrl(url);
            }
            doCallBack(data, function);
        }
    }

    class AppUnifiedGoHistoryHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {

            HashMap options = (HashMap) JsonUtils.fromJson(data, HashMap.class);

            if (options != null && options.containsKey("delta")) {
                // JSON numbers can arrive as any Number type, so they are truncated with intValue:
                // for example, -1.0 becomes -1 and 2.7 becomes 2; a non-Number value is cast to
                // Integer directly.
                Integer delta = options.get("delta") instanceof Number ? Integer.valueOf(((Number) options.get("delta")).intValue()) : (Integer) options.get("delta");
                mBridgeContext.appUnifiedGoHistory(delta);
            }
            doCallBack(data, function);
        }
    }

    /**
     * Clears the per-page overrides set by ShowCustomNavigation and SetUrlStackNavigationNode; the
     * back type and close button are left unchanged.
     */
    public void reset() {
        mBridgeContext.resetLeftBtnClickListener();
        mBridgeContext.setNeedAddURLToStack(false);
    }

    /**
     * A null callback is skipped, so script can call any handler without asking for a reply.
     */
    private void doCallBack(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack(data);
        }
    }
}

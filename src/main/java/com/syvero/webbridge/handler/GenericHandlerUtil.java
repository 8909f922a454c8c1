/*
 * Registers named JavaScript bridge actions on a BridgeHandlerContext and implements each one as
 * an inner BridgeHandler class. registerAllHandler binds each action name to a new handler
 * instance. When the page calls an action, its handler parses the JSON payload into an option
 * model and drives the context, a native dialog, the UrlRouter or an uploader. It then replies
 * through the CallBackFunction it was given. Plain replies go through doCallBack, which skips a
 * null callback, or through doBCallback, which first wraps the text in single quotes. Some actions
 * instead call typed hooks when the callback is a CallBackFunctionImpl.
 */
package com.syvero.webbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.syvero.project.modle.AppInsntance;
import com.syvero.webbridge.CallBackFunction;
import com.syvero.webbridge.CallBackFunctionImpl;
import com.syvero.webbridge.ConsoleLogManager;
import com.syvero.webbridge.JsBridgeBaseResultJsonModel;
import com.syvero.webbridge.JsBridgeResultJsonModel;
import com.syvero.webbridge.jsHandler.AlertOption;
import com.syvero.webbridge.jsHandler.ApiListModel;
import com.syvero.webbridge.jsHandler.ArrayPickerOption;
import com.syvero.webbridge.jsHandler.ConfirmOption;
import com.syvero.webbridge.jsHandler.EnableNavigationOption;
import com.syvero.webbridge.jsHandler.EnumBridgedNativePage;
import com.syvero.webbridge.jsHandler.FileUploadOption;
import com.syvero.webbridge.jsHandler.FileUploader;
import com.syvero.webbridge.jsHandler.JsNewCreateOrderModel;
import com.syvero.webbridge.jsHandler.JsOldCreateOrderModel;
import com.syvero.webbridge.jsHandler.JsRegisterModel;
import com.syvero.webbridge.jsHandler.JsShareModel;
import com.syvero.webbridge.jsHandler.JsUserModel;
import com.syvero.webbridge.jsHandler.SaveImageToAlbumModel;
import com.syvero.webbridge.jsHandler.SetTitleOption;
import com.syvero.webbridge.jsHandler.ShowRightButtonOption;
import com.syvero.webbridge.jsHandler.TimePickerOption;
import com.syvero.webbridge.jsHandler.YouzanMarketModel;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DateUtil;
import unnamed.R;
import unnamed.ShareModel;
import unnamed.LogUtil;
import unnamed.DatePickerPopup;
import com.syvero.project.router.UrlRouter;
import unnamed.ArrayPickerPopup;
import com.syvero.project.widget.dialog.ConfirmDialog;
import com.syvero.project.router.RouterModel;
import unnamed.ImagePickerDialog;
import unnamed.DateTimePicker;
import unnamed.OnDateTimeSetListener;
import unnamed.JsonUtils;
import unnamed.ListUtil;
import unnamed.StringUtil;
import unnamed.TraceLogger;

public class GenericHandlerUtil {
    /**
     * Key read from the appGoNativePage payload. Its numeric value is turned into an
     * EnumBridgedNativePage by valueOf.
     */
    public static final String GO_NATIVE_PAGE_PARAMS_KEY = "pageType";
    /**
     * Key under which the appGoNativePage payload carries the text used by the SendSMS page type.
     */
    public static final String GO_NATIVE_PAGE_PARAMS_MESSAGE = "message";

    /**
     * Fixed list of action names that checkJsApi reports on. The reply holds one true/false entry
     * per name here, and other names the page asks about are ignored. Adding a name here only
     * changes that report; it does not register a handler.
     */
    String[] API_ARRAY = {"IsLogin", "Login", "ShowLogin", "ShowRegister", "CreateOrder", "Share", "checkJsApi", "CreateOrder_3_9", "ShowShareMenu", "appGoFeedback", "appGoCustomerSvc"};

    /**
     * Set once by the constructor. Handlers read it only when they run, for the activity, the
     * handler registry and the native UI calls.
     */
    private BridgeHandlerContext mBridgeContext;
    /**
     * Callback of the most recent appShare call. Each new appShare call replaces it.
     */
    private CallBackFunction shareFunction;
    /**
     * Log tag taken from the runtime class, so a subclass logs under its own simple name.
     */
    protected String TAG = this.getClass().getSimpleName();

    public GenericHandlerUtil(BridgeHandlerContext context) {
        mBridgeContext = context;
    }

    /**
     * 注册所有的接口
     */
    public void registerAllHandler() {
        // Each register call binds a different action name, so the order of these calls does not
        // change which handler serves which action.
        registerSetTitleHandler();
        registerAlertHandler();
        registerConfirmHandler();
        registerChooseDateHandler();
        registerChooseArrayHandler();
        registerShowRightButtonHandler();
        registerHideRightButtonHandler();
        registerReLoginHandler();
        registerConsoleLogHandler();
        registerSupportListHandler();
        registerQuitHandler();
        registerUploadImageHandler();
        registerGoNativePageHandler();
        registerShowLoadingHandler();
        registerHideLoadingHandler();
        registerShare();
        registerEnableNavigation();
        registerAppGoFeedback();
        registerAppGoCustomerSvc();
        registerYouzanMarket();
        registerSaveImageToAlbum();
        registerSyveroLoginHandler();
        registerSyveroIsLoginHandler();
        registerSyveroShowLoginHandler();
        registerSyveroShowRegisterHandler();
        registerSyveroCreateOrderHandler();
        registerSyveroShareHandler();
        registerCheckJsApiHandler();
        registerSyveroCreateOrderNewHandler();
        registerSyveroShowShareMenuHandler();
        registerCanOpenUrl();
    }

    /**
     * Handles ShowShareMenu. It first echoes the raw payload through the plain callback, then
     * builds a ShareModel and passes it to onShowShareMenuCallback when the callback is a
     * CallBackFunctionImpl.
     */
    class SyveroShowShareMenuHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            Log.e("GennricHandlerUtil", "SyveroShowShareHandler data : " + data + ", function : " + function);
            // The echo is sent before the emptiness check, so even an empty payload gets a reply,
            // unlike the Share action.
            doCallBack(data, function);
            if (!StringUtil.isEmpty(data)) {
                JsShareModel jsShareModel = JsonUtils.fromJson(data, JsShareModel.class);
                ShareModel shareInfoModel = jsShareModelToShareInfoModel(jsShareModel);
                if (function instanceof CallBackFunctionImpl) {
                    ((CallBackFunctionImpl) function).onShowShareMenuCallback(shareInfoModel);
                }
            }
        }
    }

    /**
     * Handles CreateOrder_3_9. Check-in and check-out dates arrive as yyyy/MM/dd text, are
     * rewritten with the app-wide date format from AppInsntance, and are passed with unitID and
     * productId to the order/booking route, which is opened for a result.
     */
    class SyveroCreateOrder3_9Handler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            Log.e("GennricHandlerUtil", "SyveroCreateOrder3.9Handler data : " + data + ", function : " + function);
            if (!StringUtil.isEmpty(data)) {
                JsNewCreateOrderModel model = JsonUtils.fromJson(data, JsNewCreateOrderModel.class);
                if (model != null) {
                    // A new formatter on each call keeps SimpleDateFormat, which is not
                    // thread-safe, from being shared. Parsing is lenient by default, so an
                    // out-of-range month rolls into the next year instead of failing.
                    SimpleDateFormat dateForat = new SimpleDateFormat("yyyy/MM/dd");
                    try {
                        // Text that does not match the pattern throws ParseException, which is
                        // caught below. In that case no route opens and onCreateOrderCallback is
                        // not called.
                        Date checkInDate = dateForat.parse(model.getCheckInDate());
                        Date checOutDate = dateForat.parse(model.getCheckOutDate());
                        RouterModel request = new RouterModel.Builder().method("order/booking").addParam("unitID", model.getUnitID())
                                .addParam("productId", model.getProductId())
                                .addParam("checkInDate", AppInsntance.getInstance().getDateForat().format(checkInDate))
                                .addParam("checkOutDate", AppInsntance.getInstance().getDateForat().format(checOutDate))
                                .build();
                        // The order hook on the callback runs only after this route call has
                        // returned without throwing.
                        UrlRouter.openModelForResult(mBridgeContext.getActivity(), request, 8);
                        if (function instanceof CallBackFunctionImpl) {
                            ((CallBackFunctionImpl) function).onCreateOrderCallback();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Handles checkJsApi. It replies with result 0, action checkJsApi and a map from each name in
     * API_ARRAY to whether the page's apiList contains it.
     */
    class SyveroCheckJsApiHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            Log.e("GennricHandlerUtil", "SyveroCheckJsApiHandler data : " + data + ", function : " + function);
            // An empty payload gets no reply at all.
            if (!StringUtil.isEmpty(data)) {
                ApiListModel apiListModel = JsonUtils.fromJson(data, ApiListModel.class);
                List<String> apiList = apiListModel.getApiList();
                JsBridgeResultJsonModel jsBridgeResultJsonModel = new JsBridgeResultJsonModel();
                jsBridgeResultJsonModel.setResult(0);
                jsBridgeResultJsonModel.setAction("checkJsApi");
                Map<String, Boolean> parameter = new HashMap<>();
                // A missing or empty apiList leaves the map empty rather than all-false. For
                // example, apiList [Share, Foo] yields Share true, no Foo entry, and the other ten
                // names false.
                if (ListUtil.isNotEmpty(apiList)) {
                    for (int i = 0; i < API_ARRAY.length; i++) {
                        if (apiList.contains(API_ARRAY[i])) {
                            parameter.put(API_ARRAY[i], true);
                        } else {
                            parameter.put(API_ARRAY[i], false);
                        }
                    }
                }

                jsBridgeResultJsonModel.setParameter(parameter);
                // The result is wrapped in JsBridgeBaseResultJsonModel and sent unquoted through
                // doCallBack, not doBCallback.
                JsBridgeBaseResultJsonModel model = new JsBridgeBaseResultJsonModel(jsBridgeResultJsonModel);
                doCallBack(JsonUtils.toJson(model), function);
            }
        }
    }

    /**
     * Handles Share by converting the payload and passing it to onShareCallback. No plain
     * onCallBack reply is sent here, whatever the input.
     */
    class SyveroShareHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            if (!StringUtil.isEmpty(data)) {
                Log.e(TAG, "Share : " + data);
                JsShareModel jsShareModel = JsonUtils.fromJson(data, JsShareModel.class);
                if (jsShareModel != null) {
                    ShareModel shareInfoModel = jsShareModelToShareInfoModel(jsShareModel);
                    if (function instanceof CallBackFunctionImpl) {
                        ((CallBackFunctionImpl) function).onShareCallback(shareInfoModel);
                    }
                }
            }
        }
    }


    /**
     * Same flow as CreateOrder_3_9 but reads JsOldCreateOrderModel and catches every Exception. A
     * null date text or a runtime error while routing therefore also ends in printStackTrace
     * instead of propagating.
     */
    class SyveroCreateOrderHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            Log.e("GennricHandlerUtil", "SyveroCreateOrderHandler data : " + data + ", function : " + function);
            if (!StringUtil.isEmpty(data)) {
                JsOldCreateOrderModel model = JsonUtils.fromJson(data, JsOldCreateOrderModel.class);
                if (model != null) {
                    SimpleDateFormat dateForat = new SimpleDateFormat("yyyy/MM/dd");
                    try {
                        Date checkInDate = dateForat.parse(model.getCheckInDate());
                        Date checOutDate = dateForat.parse(model.getCheckOutDate());
                        RouterModel request = new RouterModel.Builder().method("order/booking").addParam("unitID", model.getUnitID())
                                .addParam("productId", model.getProductId())
                                .addParam("checkInDate", AppInsntance.getInstance().getDateForat().format(checkInDate))
                                .addParam("checkOutDate", AppInsntance.getInstance().getDateForat().format(checOutDate))
                                .build();
                        UrlRouter.openModelForResult(mBridgeContext.getActivity(), request, 8);
                        if (function instanceof CallBackFunctionImpl) {
                            ((CallBackFunctionImpl) function).onCreateOrderCallback();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * Passes the parsed registration model to onRegisterCallback. Nothing happens when the data is
     * empty, parsing gives null, or the callback is another type.
     */
    class SyveroShowRegisterHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            Log.e("GennricHandlerUtil", "SyveroShowRegisterHandler data : " + data + ", function : " + function);
            if (!StringUtil.isEmpty(data)) {
                JsRegisterModel model = JsonUtils.fromJson(data, JsRegisterModel.class);
                if (model != null && function instanceof CallBackFunctionImpl) {
                    ((CallBackFunctionImpl) function).onRegisterCallback(model);
                }
            }
        }
    }

    /**
     * Ignores the payload and only triggers onLoginCallback on a CallBackFunctionImpl. No plain
     * reply is sent.
     */
    class SyveroShowLoginHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            if (function instanceof CallBackFunctionImpl) {
                ((CallBackFunctionImpl) function).onLoginCallback();
            }
        }
    }


    /**
     * Replies result 0 with userId and userToken from the current user when the app is logged in.
     * Otherwise it replies result 1 with no parameter map. The action field is IsLogin in both
     * cases.
     */
    class SyveroIsLoginHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            JsBridgeResultJsonModel jsBridgeResultJsonModel = new JsBridgeResultJsonModel();
            if (AppInsntance.getInstance().isLogin()) {
                jsBridgeResultJsonModel.setResult(0);
                Map parameter = new HashMap<>();
                parameter.put("userId", AppInsntance.getInstance().getUser().userID);
                parameter.put("userToken", AppInsntance.getInstance().getUser().userToken);
                jsBridgeResultJsonModel.setParameter(parameter);
            } else {
                jsBridgeResultJsonModel.setResult(1);
            }
            jsBridgeResultJsonModel.setAction("IsLogin");
            JsBridgeBaseResultJsonModel model = new JsBridgeBaseResultJsonModel(jsBridgeResultJsonModel);
            doCallBack(JsonUtils.toJson(model), function);
        }
    }

    public void registerSyveroLoginHandler() {
        // Unlike the other Syvero-prefixed register methods, this one is public and can be called
        // on its own.
        mBridgeContext.registerHandler("Login", new SyveroLoginHandler());
    }

    private void registerSyveroIsLoginHandler() {
        mBridgeContext.registerHandler("IsLogin", new SyveroIsLoginHandler());
    }

    private void registerSyveroShowLoginHandler() {
        mBridgeContext.registerHandler("ShowLogin", new SyveroShowLoginHandler());
    }

    private void registerSyveroShowRegisterHandler() {
        mBridgeContext.registerHandler("ShowRegister", new SyveroShowRegisterHandler());
    }

    private void registerSyveroCreateOrderHandler() {
        mBridgeContext.registerHandler("CreateOrder", new SyveroCreateOrderHandler());
    }

    private void registerSyveroShareHandler() {
        mBridgeContext.registerHandler("Share", new SyveroShareHandler());
    }

    private void registerCheckJsApiHandler() {
        mBridgeContext.registerHandler("checkJsApi", new SyveroCheckJsApiHandler());
    }

    private void registerSyveroCreateOrderNewHandler() {
        mBridgeContext.registerHandler("CreateOrder_3_9", new SyveroCreateOrder3_9Handler());
    }

    private void registerSyveroShowShareMenuHandler() {
        mBridgeContext.registerHandler("ShowShareMenu", new SyveroShowShareMenuHandler());
    }


    /**
     * Handles Login with a JSON user id and token. If the app is not logged in yet, it stores them
     * through the setUserMethod route. Only after that does it open refreshUserInfoMethod with
     * delay_key 0, so the refresh is requested after the user is set.
     */
    class SyveroLoginHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            if (!StringUtil.isEmpty(data)) {
                JsUserModel model = JsonUtils.fromJson(data, JsUserModel.class);
                if (!AppInsntance.getInstance().isLogin() && model != null) {
                    try {
                        RouterModel request1 = new RouterModel.Builder().method("setUserMethod").addParam("user_id_key", model.getUserId())
                                .addParam("user_token_key", model.getUserToken())
                                .build();
                        UrlRouter.openModel(mBridgeContext.getActivity(), request1);
                        RouterModel request2 = new RouterModel.Builder().method("refreshUserInfoMethod").addParam("delay_key", 0)
                                .build();
                        UrlRouter.openModel(mBridgeContext.getActivity(), request2);
                    } catch (Exception e) {

                    }
                }
                // Result 0 is sent whenever the data is non-empty. That includes when the app was
                // already logged in, when parsing gave null, and when a route call threw.
                JsBridgeResultJsonModel jsBridgeResultJsonModel = new JsBridgeResultJsonModel();
                jsBridgeResultJsonModel.setResult(0);
                jsBridgeResultJsonModel.setAction("Login");
                JsBridgeBaseResultJsonModel model2 = new JsBridgeBaseResultJsonModel(jsBridgeResultJsonModel);
                doCallBack(JsonUtils.toJson(model2), function);
            }

        }
    }

    /**
     * The app-prefixed register methods below are public, so a caller can register a subset
     * without calling registerAllHandler.
     */
    public void registerSetTitleHandler() {
        mBridgeContext.registerHandler("appSetTitle", new SetTitleHandler());
    }

    public void registerAlertHandler() {
        mBridgeContext.registerHandler("appAlert", new AlertHandler());
    }

    public void registerConfirmHandler() {
        mBridgeContext.registerHandler("appConfirm", new ConfirmHandler());
    }

    public void registerChooseDateHandler() {
        mBridgeContext.registerHandler("appChooseDate", new ChooseDateHandler());
    }

    public void registerChooseArrayHandler() {
        mBridgeContext.registerHandler("appChooseArray", new ChooseArrayHandler());
    }

    public void registerCanOpenUrl() {
        mBridgeContext.registerHandler("appCanOpenUrl", new CanOpenUrlHandler());
    }

    public void registerShowRightButtonHandler() {
        mBridgeContext.registerHandler("appShowRightButton", new ShowRightButtonHandler());
    }

    public void registerHideRightButtonHandler() {
        mBridgeContext.registerHandler("appHideRightButton", new HideRightButtonHandler());
    }

    public void registerReLoginHandler() {
        mBridgeContext.registerHandler("appReLogin", new ReLoginHandler());
    }

    public void registerConsoleLogHandler() {
        mBridgeContext.registerHandler("appCallLog", new ConsoleLogHandler());
    }

    public void registerSupportListHandler() {
        mBridgeContext.registerHandler("appSupportList", new SupportListHandler());
    }

    public void registerGoNativePageHandler() {
        mBridgeContext.registerHandler("appGoNativePage", new GoNativePageHandler());
    }

    public void registerQuitHandler() {
        mBridgeContext.registerHandler("appQuit", new QuitHandler());
    }

    public void registerUploadImageHandler() {
        mBridgeContext.registerHandler("appUploadImage", new UploadImageHandler());
    }

    public void registerShowLoadingHandler() {
        mBridgeContext.registerHandler("appShowLoading", new ShowLoadingHandler());
    }

    public void registerHideLoadingHandler() {
        mBridgeContext.registerHandler("appHideLoading", new HideLoadingHandler());
    }

    public void registerShare() {
        mBridgeContext.registerHandler("appShare", new ShareHandler());
    }

    public void registerEnableNavigation() {
        mBridgeContext.registerHandler("appEnableNavigationBar", new EnableNavigationHandler());
    }

    public void registerAppGoFeedback() {
        mBridgeContext.registerHandler("appGoFeedback", new AppGoFeedbackHandler());
    }

    public void registerAppGoCustomerSvc() {
        mBridgeContext.registerHandler("appGoCustomerSvc", new AppGoCustomerSvcHandler());
    }

    public void registerYouzanMarket() {
        mBridgeContext.registerHandler("youZanMarket", new AppGoYouzanMarketHandler());
    }

    public void registerSaveImageToAlbum() {
        mBridgeContext.registerHandler("saveImageToAlbum", new SaveImageToAlbumHandler());
    }

    /**
     * Null callbacks are skipped here, so handlers can pass their callback on without checking it.
     */
    private void doCallBack(String result, CallBackFunction callBackFunction) {
        if (callBackFunction != null) {
            callBackFunction.onCallBack(result);
        }
    }

    /**
     * Only hides the right-hand button that appShowRightButton may have shown. Nothing else is
     * cleared.
     */
    public void reset() {
        mBridgeContext.hideRightBtn();
    }

    /**
     * Handles appCanOpenUrl. It replies with the bare text true or false, sent unquoted through
     * doCallBack, telling whether an installed activity can open the given URL.
     */
    class CanOpenUrlHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            doCallBack(isInstalled(data), function);
        }

        private String isInstalled(String url) {
            boolean installed = false;
            if (!TextUtils.isEmpty(url)) {
                // The payload is JSON with a url field, not the URL itself. Empty input or a
                // payload that parses to null answers false.
                MapUrl mapUrl = StringUtil.fromJson(url, new TypeToken<MapUrl>() {
                }.getType());
                if (mapUrl != null) {
                    String cacheUrl = mapUrl.url;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    if (cacheUrl.contains("comgooglemaps://")) {
                        cacheUrl = cacheUrl.replace("comgooglemaps://", "");
                        intent.setPackage(MapUrl.GoogleMapPackage);
                    } else if (cacheUrl.contains("amap")) {
                        intent.setPackage(MapUrl.AMapPackage);
                    }
                    intent.setData(Uri.parse(cacheUrl));
                    // resolveActivity returns null when no activity, within the pinned package if
                    // one is set, can handle the intent. In that case installed stays false.
                    if (intent.resolveActivity(mBridgeContext.getActivity().getPackageManager()) != null) {
                        installed = true;
                    }
                    // url is reassigned so the log line below shows the rewritten form that was
                    // actually checked.
                    url = cacheUrl;
                }
            }
            LogUtil.log(TAG, "can open url : " + url + " ? " + installed);
            return installed ? "true" : "false";
        }
    }

    /**
     * Handles saveImageToAlbum. Parsing and saving run on a new background thread, and the reply
     * is then posted back to the UI thread.
     */
    class SaveImageToAlbumHandler implements BridgeHandler {
        @Override
        public void handler(final String data, final CallBackFunction function) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SaveImageToAlbumModel model = JsonUtils.fromJson(data, SaveImageToAlbumModel.class);
                    final String response = mBridgeContext.saveImageToAlbum(model);
                    Activity activity = mBridgeContext.getActivity();
                    // If the context no longer has an activity, the save result is dropped and the
                    // page gets no reply.
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                doCallBack(response, function);
                            }
                        });
                    }
                }
            }).start();
        }
    }

    /**
     * Forwards the parsed model to the context and sends no reply.
     */
    class AppGoYouzanMarketHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            YouzanMarketModel model = JsonUtils.fromJson(data, YouzanMarketModel.class);
            mBridgeContext.appGoYouzanMarket(model);
        }
    }

    /**
     * Opens the customer-service screen through the context, then echoes the payload in quotes.
     */
    class AppGoCustomerSvcHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            mBridgeContext.appGoCustomerSvc();
            doBCallback(data, function);
        }
    }

    /**
     * Opens the feedback screen through the context, then echoes the payload in quotes.
     */
    class AppGoFeedbackHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            mBridgeContext.appGoFeedbackH();
            doBCallback(data, function);
        }
    }


    /**
     * Applies option.enable to the navigation bar, then echoes the payload in quotes.
     */
    class EnableNavigationHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            final EnableNavigationOption option = JsonUtils.fromJson(data, EnableNavigationOption.class);
            mBridgeContext.enableNavigation(option.enable);
            doBCallback(data, function);
        }
    }

    /**
     * Hands the raw JSON to the context's share UI without replying. The callback is kept in
     * shareFunction instead, replacing any earlier one.
     */
    class ShareHandler implements BridgeHandler {
        @Override
        public void handler(final String data, final CallBackFunction function) {
            mBridgeContext.showShare(data);

            shareFunction = function;
        }
    }

    /**
     * Hides the loading indicator, then echoes the payload in quotes.
     */
    class HideLoadingHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            mBridgeContext.hideLoading();
            doBCallback(data, function);
        }
    }

    /**
     * Shows the loading indicator, then echoes the payload in quotes.
     */
    class ShowLoadingHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            mBridgeContext.showLoading();
            doBCallback(data, function);
        }
    }


    /**
     * Handles appGoNativePage. It reads pageType from an untyped map, maps it to an
     * EnumBridgedNativePage and opens that page.
     */
    class GoNativePageHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            HashMap<String, Object> params = JsonUtils.fromJson(data, HashMap.class);
            if (params != null && params.containsKey(GO_NATIVE_PAGE_PARAMS_KEY)) {
                // The value goes through toString and Double.parseDouble, so both 2 and 2.0 give
                // page type 2. A fractional 2.7 is truncated to 2.
                int pageType = (int) Double.parseDouble(params.get(GO_NATIVE_PAGE_PARAMS_KEY).toString());
                EnumBridgedNativePage page = EnumBridgedNativePage.valueOf(pageType);
                openNativePage(page, params);
            }
            // The payload is echoed whether or not a page type was present.
            doBCallback(data, function);
        }
    }

    /**
     * Handles appUploadImage. It shows an image picker, uploads the first picked picture into
     * opts.subfolder with opts.thumbs, and replies later with the uploader's result.
     */
    class UploadImageHandler implements BridgeHandler {
        @Override
        public void handler(String data, final CallBackFunction callBackFunction) {
            final FileUploadOption opts = JsonUtils.fromJson(data, FileUploadOption.class);
            // If the options are missing or subfolder or thumbs is empty, it replies at once with
            // the localized invalid-params text, sent unquoted through doCallBack.
            if (opts == null || StringUtil.isEmpty(opts.subfolder) || StringUtil.isEmpty(opts.thumbs)) {
                doCallBack(mBridgeContext.getActivity().getString(R.string.message_params_invalid), callBackFunction);
            } else {
                try {
                    final ImagePickerDialog dialog = ImagePickerDialog.newInstance();
                    dialog.setOnPickedListener(new ImagePickerDialog.OnPickedListener() {
                        @Override
                        public void onPicked(List<Uri> pictures) {
                            FileUploader fileUploader = new FileUploader(opts.subfolder, opts.thumbs);
                            fileUploader.setFileUploadedListener(new FileUploader.IFileUploaded() {
                                @Override
                                public void onUploaded(String result) {
                                    // The upload result arrives asynchronously through this
                                    // listener and is sent in quotes.
                                    doBCallback(result, callBackFunction);
                                }
                            });
                            // Only the first picked Uri is uploaded; any further pictures are
                            // ignored.
                            fileUploader.doUpload(pictures.get(0).getPath());
                        }
                    });
                    // The picker is shown only while the activity is not finishing. Otherwise
                    // nothing is shown and the page gets no reply.
                    if (!mBridgeContext.getActivity().isFinishing()) {
                        dialog.show(mBridgeContext.getActivity().getFragmentManager(), TAG);
                    }
                } catch (Exception e) {
                    // Any exception while creating or showing the picker is only logged. The page
                    // gets no reply in that case.
                    LogUtil.log(TAG, "GenericHandlerUtil 无法正常打开图片上传弹窗", e);
                }
            }
        }
    }

    /**
     * Asks the context to quit and sends no reply.
     */
    class QuitHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            mBridgeContext.appQuit();
        }
    }

    /**
     * Replies with a JSON array of whatever names the context's handler map holds at call time.
     * The whole array is then wrapped in single quotes by doBCallback.
     */
    class SupportListHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            List<String> supportHandlers = new ArrayList<>();
            supportHandlers.addAll(mBridgeContext.getMessageHandlers().keySet());
            String result = JsonUtils.gson().toJson(supportHandlers);
            doBCallback(result, function);
        }
    }

    /**
     * Writes the page's text to the console log with an [H5] prefix, then echoes it in quotes.
     */
    class ConsoleLogHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            ConsoleLogManager.writeLog("[H5]" + data);
            doBCallback(data, function);
        }
    }

    /**
     * Logs the user out through the context, then echoes the payload so the page can go on.
     */
    class ReLoginHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            mBridgeContext.logout();
            doBCallback(data, function);
        }
    }

    class HideRightButtonHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            mBridgeContext.hideRightBtn();
            doBCallback(data, function);
        }
    }

    /**
     * Handles appShowRightButton. It shows a button titled opts.title that, when tapped, calls the
     * page's JS handler named opts.jsHandlerName with empty data and no response callback.
     */
    class ShowRightButtonHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            final ShowRightButtonOption opts = JsonUtils.fromJson(data, ShowRightButtonOption.class);
            mBridgeContext.showRightBtn(opts.title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBridgeContext.callHandler(opts.jsHandlerName, "", null);
                }
            });
            // The original callback gets its echo right away, not when the button is tapped.
            doBCallback(data, function);
        }
    }


    /**
     * Handles appChooseArray. It shows a bottom popup listing option.source under the
     * please-select title, and sends the chosen item in quotes from onConfirmed.
     */
    class ChooseArrayHandler implements BridgeHandler {
        //选择
        @Override
        public void handler(String data, final CallBackFunction function) {
            ArrayPickerOption option = JsonUtils.fromJson(data, ArrayPickerOption.class);
            ArrayPickerPopup popup = new ArrayPickerPopup<>(mBridgeContext.getActivity(), mBridgeContext.getActivity().getString(R.string.txt_please_select), option.source, new ArrayPickerPopup.OnConfirmedListener<String>() {
                @Override
                public void onConfirmed(String selected) {
                    doBCallback(selected, function);
                }
            });
            // A default value is applied only when it is non-empty. Otherwise the popup keeps its
            // own initial selection.
            if (StringUtil.isNotEmpty(option.defaultValue)) popup.setDefaultValue(option.defaultValue);
            popup.showAtLocation(mBridgeContext.getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }




    /**
     * Handles appChooseDate. opts.isWithTime picks between a date-time dialog, whose result is
     * formatted with opts.format, and a date-only popup, which returns its own day string.
     */
    class ChooseDateHandler implements BridgeHandler {
        //弹出日期选择器
        @Override
        public void handler(String data, final CallBackFunction function) {
            final TimePickerOption opts = JsonUtils.fromJson(data, TimePickerOption.class);
            if (opts.isWithTime) {
                //日期时间选择器
                OnDateTimeSetListener listener = new OnDateTimeSetListener() {
                    @Override
                    public void onDateTimeSet(Date date) {
                        doBCallback(DateUtil.format(date, opts.format), function);
                    }
                };
                DateTimePicker dialog = new DateTimePicker.Builder(mBridgeContext.getActivity().getSupportFragmentManager()).setListener(listener).setWithTime(true).setThemeColor(Color.parseColor("#536dfe")).build();
                try {
                    // A default value that fails to parse with opts.format is only logged, and the
                    // dialog opens without a preset date.
                    dialog.setDefaultDate(DateUtil.parse(opts.defaultValue,opts.format));
                } catch (Exception e) {
                   TraceLogger.debug(TAG,e.getMessage());
                }
                dialog.show();
            } else {
                // The date-only branch passes defaultValue as text and does not use opts.format.
                new DatePickerPopup(mBridgeContext.getActivity(), opts.defaultValue, new DatePickerPopup.OnDaySelectedListener() {
                    @Override
                    public void onDaySelected(String day) {
                        doBCallback(day, function);
                    }
                }).showAtLocation(mBridgeContext.getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        }
    }


    /**
     * Handles appConfirm. It replies '1' in quotes on the confirm button and '0' on the cancel
     * button; nothing is sent until one of them is pressed.
     */
    class ConfirmHandler implements BridgeHandler {
        @Override
        public void handler(String data, final CallBackFunction function) {
            ConfirmOption option = JsonUtils.fromJson(data, ConfirmOption.class);
            ConfirmDialog.newInstance(option.message, option.confirmString, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doBCallback("1", function);
                }
            }, option.cancelString, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doBCallback("0", function);
                }
            }).show(mBridgeContext.getActivity().getSupportFragmentManager());
        }
    }

    /**
     * Handles appAlert by showing the message as a toast, not a dialog, and echoing the payload at
     * once.
     */
    class AlertHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            AlertOption option = JsonUtils.fromJson(data, AlertOption.class);
            mBridgeContext.showToast(option.message);
            doBCallback(data, function);
        }
    }

    /**
     * Handles appSetTitle by setting the page title from option.title, then echoing the payload.
     */
    class SetTitleHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            SetTitleOption option = JsonUtils.fromJson(data, SetTitleOption.class);
            mBridgeContext.setTitle(option.title);

            doBCallback(data, function);
        }
    }


    /**
     * Dispatches on the page type from appGoNativePage. Only SendSMS has a case, and it reads the
     * message key from the same params map.
     */
    private void openNativePage(EnumBridgedNativePage page, HashMap<String, Object> params) {
        switch (page) {
            case SendSMS:
                if (params != null && params.containsKey(GO_NATIVE_PAGE_PARAMS_MESSAGE)) {
                    String msg = String.valueOf(params.get(GO_NATIVE_PAGE_PARAMS_MESSAGE));
                    if (StringUtil.isNotEmpty(msg)) {

                    }
                }
                break;
        }
    }

    /**
     * Wraps the message in single quotes before sending it, with no escaping. For example, hello
     * becomes 'hello' and a null message becomes 'null'.
     */
    public void doBCallback(String message, CallBackFunction function) {
        doCallBack("'" + message + "'", function);
    }

    /**
     * Copies the page's share fields into a ShareModel. The two flag fields are compared with 1F,
     * so only exactly 1 turns appending the user or returning the share result on; 0 or 2 both
     * give false.
     */
    private ShareModel jsShareModelToShareInfoModel(JsShareModel jsShareModel) {
        ShareModel shareInfoModel = new ShareModel();
        shareInfoModel.setAppendShareUser(jsShareModel.getIsAppendUser() == 1F);
        shareInfoModel.setReturnShareResult(jsShareModel.getIsReturnSuccess() == 1F);
        // The channel is cast to int, which drops any fractional part before it is stored as the
        // share channel.
        shareInfoModel.setEnumAppShareChannel((int) jsShareModel.getSharedChannel());
        shareInfoModel.setShareImageUrl(jsShareModel.getSharedImageUrl());
        shareInfoModel.setShareUrl(jsShareModel.getSharedUrl());
        shareInfoModel.setShareDescription(jsShareModel.getSharedDescription());
        shareInfoModel.setShareTitle(jsShareModel.getSharedTitle());
        shareInfoModel.setShareMessage(jsShareModel.getSharedText());
        shareInfoModel.setShareUrlForWeChatSmallApp(jsShareModel.getShareUrlForWeChatSmallApp());
        shareInfoModel.setAppId(jsShareModel.getAppId());
        shareInfoModel.setMiniptogram(jsShareModel.getMiniProgramType());
        return shareInfoModel;
    }


    /**
     * Shape of the appCanOpenUrl payload, a single url field, plus the package names that
     * CanOpenUrlHandler pins the view intent to.
     */
    class MapUrl implements Serializable {
        public String url;
        public static final String GoogleMapPackage = "com.google.android.apps.maps";
        public static final String AMapPackage = "com.autonavi.minimap";
    }
}

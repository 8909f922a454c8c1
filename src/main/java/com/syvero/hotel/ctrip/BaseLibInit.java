/*
 * Boots the app's shared base libraries at process start. initApplication picks the app ids,
 * starts the CRN network sender thread, registers the application context, then configures the
 * foundation layer, database upgrade, base business, A/B testing, CRN, package management, UI
 * watch, optional UBT analytics, view exposure tracking, image loading, the bus and the hybrid web
 * container, in that fixed order. Every static method first reads the static $flashChange field
 * and, when it is non-null, forwards the call to it with a method descriptor string and the
 * arguments instead of running its own body; each anonymous callback class does the same through
 * its own field. The static id and version fields are read by several initializers, and the
 * callbacks installed here are kept by the libraries and invoked later.
 */
package com.syvero.hotel.ctrip;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import hy.image.BitmapUtils;

import com.baidu.mapapi.map.MapView;
import com.ctrip.apm.uiwatch.CTUIWatch;
import com.ctrip.apm.uiwatch.Watch;
import com.ctrip.apm.uiwatch.WatchCallback;
import com.ctrip.apm.uiwatch.WatchEntry;
import com.ctrip.ubt.mobile.Environment;
import com.ctrip.ubt.mobile.UBTInitiator;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.facebook.react.uimanager.BaseViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.views.imagehelper.ResourceDrawableIdHelper;
import com.syvero.base.util.AppEnvUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.ctrip.bus.BusInit;
import com.syvero.hotel.main.NewHomeMenuActivity;
import com.syvero.project.AppIDEnum;
import com.syvero.project.modle.AppInsntance;
import com.syvero.tav.R;
import com.syvero.tools.Logger;

import ctrip.android.basebusiness.BaseBusinessConfig;
import ctrip.android.basebusiness.activity.ActivityShadow;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.permission.PermissionConfig;
import ctrip.android.bus.BusManager;
import ctrip.android.location.CTLocationManager;
import ctrip.android.location.CTLocationType;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.pkg.InstallProvider;
import ctrip.android.pkg.PackageCacheManager;
import ctrip.android.pkg.PackageConfig;
import ctrip.android.pkg.PackageDownloader;
import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.CRNConfig;
import ctrip.android.reactnative.CRNProvider;
import ctrip.android.reactnative.manager.CRNInstanceManager;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.service.abtest.ABTestFilter;
import ctrip.android.service.abtest.CtripABTestingManager;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.service.exposure.ExposureViewInfo;
import ctrip.android.service.exposure.ViewExposureWeapon;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5v2.HybridConfigV2;
import ctrip.android.view.h5v2.HybridDefaultBusinessConfigV2;
import ctrip.android.view.h5v2.plugin.H5Plugin;
import ctrip.android.view.h5v2.view.H5WebView;
import ctrip.base.component.dialog.CtripDialogCallBackContainer;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.CtripImageLoaderConfig;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.imageloader.util.ImageLoaderUrlTransUtil;
import ctrip.crn.image.CRNImageResourceHandler;
import ctrip.crn.image.CRNResourceUriHelper;
import ctrip.foundation.BaseInfoProvider;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.crouter.CTRouter;
import ctrip.foundation.util.CtripTime;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.EncodeUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;
import java.io.InputStream;
import java.text.AttributedCharacterIterator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseLibInit {
    /**
     * When non-null, each static method except the constructor hands its call to this object and
     * skips its own body. Being volatile, a value written from another thread is seen by the next
     * call.
     */
    public static transient volatile FlashChange $flashChange;
    /**
     * Default app id. initApplication overwrites it from the app enum, and initFoundation and
     * initLocation read it, so they see the chosen value only when they run after that assignment.
     */
    public static String APP_ID = "5174";
    /**
     * App id handed to UBTMobileAgent.init in initUBTIfNeed. initApplication sets it with the same
     * rule as APP_ID, so the two always agree after startup.
     */
    public static String UBT_APPID = "5174";
    /**
     * Inner version code passed to FoundationLibConfig.init and logged at the start of
     * initApplication.
     */
    public static String INNER_VERSION = "9.312";
    /**
     * Source id sent as "sid" in the location params JSON and passed to FoundationLibConfig.init.
     */
    public static String SOURCEID = "8892";
    /**
     * System code sent as "syscode" in the location params JSON and passed to
     * FoundationLibConfig.init.
     */
    public static String SYSTEMCODE = "32";
    public static final long serialVersionUID = -6243311529030869605L;
    /**
     * Version name stored in and compared against shared preferences to detect a new install, and
     * also sent as "cver", "version" and the foundation version.
     */
    public static String VERSION_NAME = "9.31.2";
    /**
     * Set to true only by setupBootInstallStatus when the stored version differs from
     * VERSION_NAME. initPackage reads it once when it runs, so a later change has no effect on
     * that call.
     */
    private static boolean isFirstBootForThisPackage = false;
    /**
     * Page-monitor listener read by the UI watch callback each time an entry arrives, so it may be
     * set before or after initUIWatch; when null, entries are not forwarded.
     */
    private static PageInteractivePlugin.OnPageMonitorListener uiWatchlistener;

    public BaseLibInit() {
    }

    /**
     * Runs every base-library initializer in a fixed order on the calling thread. Several steps
     * depend on earlier ones: the context holder must be set before anything reads
     * FoundationContextHolder, and foundation config before the libraries that read app info.
     */
    public static void initApplication(Application app) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initApplication.(Landroid/app/Application;)V", app);
        } else {
            // The APP_MAYI enum selects one id and any other app selects the other. For example,
            // when getAppIDEnum returns APP_MAYI, both APP_ID and UBT_APPID become "5179".
            APP_ID = AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_MAYI ? "5179" : "5174";
            UBT_APPID = AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_MAYI ? "5179" : "5174";
            Logger.info("BaseLibInit", "INNER_VERSION = " + INNER_VERSION);
            // Started first so the sender thread already exists before network and CRN setup
            // below.
            initSenderThread();
            // Both the context and the application are registered here. getAppStatusInfo later
            // reads FoundationContextHolder.getApplication() for screen metrics, so this must
            // precede UBT setup.
            FoundationContextHolder.setContext(app);
            FoundationContextHolder.setApplication(app);
            NetworkInit.initNetwork(app);
            // Writes VERSION_NAME as the latest stored version. After this, setupBootInstallStatus
            // finds a matching value and leaves isFirstBootForThisPackage false, so any detection
            // of a new package has to run before this call.
            updateBoostInstallStatus(app);
            // initFoundation makes the same EncodeUtil.setInfo call again with the same arguments.
            EncodeUtil.setInfo(false, app);
            initFoundation(app);
            DBInit.doDatabaseUpgrade(app);
            initBaseBusiness();
            initABTest(app);
            initCRN(app);
            initPackage();
            initUIWatch(app);
            // In visitor mode UBT is not initialized, so setUBTGlobal is not reached from here and
            // no global UBT variables are set.
            if (!AppEnvUtils.isVisitorMode()) {
                initUBTIfNeed(app);
            }

            initTestId(app);
            initCtripImageLoader(app);
            initBus();
            initCTHybrid();
        }
    }

    /**
     * Installs a location pre-handler that lets every location request continue at once, without
     * any prompt or check.
     */
    public static void initPreLocationHandler() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initPreLocationHandler.()V");
        } else {
            // Final local list captured by the anonymous handler below. It is cleared after each
            // pass of the chain.
            final List<CTLocationManager.PreLocationHandlerChain> preLocationHandlerChains = new ArrayList();
            CTLocationManager.getInstance().setPreLocationHandler(new CTLocationManager.PreLocationHandler() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -2284435758496503653L;

                // locatorKey, locationType and showDialog are ignored; only the chain is used.
                public void beforeLocation(CTLocationManager.PreLocationHandlerChain chain, String locatorKey, CTLocationType locationType, boolean showDialog) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("beforeLocation.(Lctrip/android/location/CTLocationManager$PreLocationHandlerChain;Ljava/lang/String;Lctrip/android/location/CTLocationType;Z)V", this, chain, locatorKey, locationType, new Boolean(showDialog));
                    } else {
                        this.doChainProcess(chain);
                    }
                }

                private void doChainProcess(CTLocationManager.PreLocationHandlerChain chain) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("doChainProcess.(Lctrip/android/location/CTLocationManager$PreLocationHandlerChain;)V", this, chain);
                    } else {
                        try {
                            // Proceeding lets the location manager go on with the request. Any
                            // chains in the captured list are proceeded after it, and the list is
                            // then cleared so none runs twice.
                            chain.proceed();
                            for (CTLocationManager.PreLocationHandlerChain handlerChain : preLocationHandlerChains) {
                                handlerChain.proceed();
                            }

                            preLocationHandlerChains.clear();
                        } catch (Exception e) {
                            LogUtil.eWithUBT("error when doChainProcess", e);
                        }

                    }
                }
            });
        }
    }

    /**
     * Sets up the location library with the network environment name and a params JSON built with
     * no extension entries, and turns the locate limit off.
     */
    public static void initLocation(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initLocation.(Landroid/content/Context;)V", context);
        } else {
            // The context-taking getInstance overload is used here, before the no-argument
            // getInstance on the last line of this method.
            CTLocationManager.getInstance(context);
            // Stays empty unless a test environment is detected. FAT is checked first, so when
            // both checks are true the result is "FAT".
            String envType = "";
            if (Env.isFAT()) {
                envType = "FAT";
            } else if (Env.isUAT()) {
                envType = "UAT";
            }

            // Passing null means the params carry only the fixed keys, with no "extension" array.
            String paramsJson = getParamsJson((HashMap) null).toString();
            LogUtil.d("initLocationParmas envType:" + envType + " paramJson:" + paramsJson);
            CTLocationUtil.setCtripCityParams(envType, APP_ID, paramsJson, context);
            CTLocationManager.getInstance().setDisableLocateLimit(true);
        }
    }

    /**
     * Builds the common params object from the static ids plus the client id. A non-empty map adds
     * an "extension" array with one name/value object per key. For example, {"k": 3} gives
     * extension [{"name":"k","value":3}]; HashMap iteration order decides the array order. A null
     * or empty map omits the key.
     */
    private static JSONObject getParamsJson(HashMap<String, Object> hashMap) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (JSONObject) change._access$dispatch("getParamsJson.(Ljava/util/HashMap;)Lorg/json/JSONObject;", hashMap);
        } else {
            JSONObject jsonOBJ = new JSONObject();

            // A JSONException from any put is printed and swallowed. The object is still returned,
            // holding only the keys put before the failure.
            try {
                jsonOBJ.put("syscode", SYSTEMCODE);
                jsonOBJ.put("lang", AttributedCharacterIterator.Attribute.LANGUAGE);
                jsonOBJ.put("auth", "");
                jsonOBJ.put("cid", ClientID.getClientID());
                jsonOBJ.put("ctok", "");
                jsonOBJ.put("cver", VERSION_NAME);
                jsonOBJ.put("sid", SOURCEID);
                if (hashMap != null && hashMap.keySet().size() > 0) {
                    JSONArray jsonArray = new JSONArray();
                    for (String key : hashMap.keySet()) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("name", key);
                        jsonObject.put("value", hashMap.get(key));
                        jsonArray.put(jsonObject);
                    }

                    jsonOBJ.put("extension", jsonArray);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return jsonOBJ;
        }
    }

    /**
     * Registers three configs with the hybrid container: view/dialog, business and URL routing.
     * Most of their methods return a fixed default (-1, null, false or "") when no dispatch object
     * is set.
     */
    public static void initCTHybrid() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initCTHybrid.()V");
        } else {
            HybridConfigV2.init(new HybridConfigV2.HybridViewConfig() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 9101897990757494631L;

                // A value of -1 is returned for both layout ids when nothing is dispatched, which
                // gives the container no custom layout resource from this config.
                public int getHybridLoadingLayoutResId() {
                    FlashChange change = $flashChange;
                    return change != null ? ((Number) change._access$dispatch("getHybridLoadingLayoutResId.()I", this)).intValue() : -1;
                }

                public int getHybridErrorLayoutResId() {
                    FlashChange change = $flashChange;
                    return change != null ? ((Number) change._access$dispatch("getHybridErrorLayoutResId.()I", this)).intValue() : -1;
                }

                public String getLoadingFailedText() {
                    FlashChange change = $flashChange;
                    return change != null ? (String) change._access$dispatch("getLoadingFailedText.()Ljava/lang/String;", this) : null;
                }

                // Maps the container's dialog request onto a CtripDialogManager dialog fragment.
                // With a null fragment nothing is shown and the listener is never called.
                public void showDialog(Fragment fragment, String title, String content, String positiveButtonText, String negativeButtonText, final HybridConfigV2.DialogClickListener listener) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("showDialog.(Landroidx/fragment/app/Fragment;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lctrip/android/view/h5v2/HybridConfigV2$DialogClickListener;)V", this, fragment, title, content, positiveButtonText, negativeButtonText, listener);
                    } else if (fragment != null) {
                        // The EXCUTE type with the given title. Content, positive text and
                        // negative text are set on the next line before the model is built.
                        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, title);
                        builder.setDialogContext(content).setPostiveText(positiveButtonText).setNegativeText(negativeButtonText);
                        CtripDialogCallBackContainer callback = new CtripDialogCallBackContainer();
                        // Each button callback calls the matching listener method, and each is
                        // skipped when the listener is null.
                        callback.negativeClickCallBack = new CtripDialogHandleEvent() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = 3375816228242515373L;

                            public void callBack() {
                                FlashChange change = $flashChange;
                                if (change != null) {
                                    change._access$dispatch("callBack.()V", this);
                                } else if (listener != null) {
                                    listener.onNegative();
                                }
                            }
                        };
                        callback.positiveClickCallBack = new CtripDialogHandleEvent() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = 4184230120767587029L;

                            public void callBack() {
                                FlashChange change = $flashChange;
                                if (change != null) {
                                    change._access$dispatch("callBack.()V", this);
                                } else if (listener != null) {
                                    listener.onPositive();
                                }
                            }
                        };
                        // The dialog is attached to the fragment's own FragmentManager; the last
                        // two arguments are passed as null.
                        CtripDialogManager.showDialogFragment(fragment.getFragmentManager(), builder.creat(), callback, null, null);
                    }
                }
            }, new HybridDefaultBusinessConfigV2() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 3327716041754037991L;

                // Without a dispatch object every getter in this config returns a neutral default,
                // and the void hooks do nothing.
                public Activity getCurrentActivity() {
                    FlashChange change = $flashChange;
                    return change != null ? (Activity) change._access$dispatch("getCurrentActivity.()Landroid/app/Activity;", this) : null;
                }

                public boolean isHomeCreated() {
                    FlashChange change = $flashChange;
                    return change != null ? ((Boolean) change._access$dispatch("isHomeCreated.()Z", this)).booleanValue() : false;
                }

                public Class getH5TestClazz() {
                    FlashChange change = $flashChange;
                    return change != null ? (Class) change._access$dispatch("getH5TestClazz.()Ljava/lang/Class;", this) : null;
                }

                public String getUserId() {
                    FlashChange change = $flashChange;
                    return change != null ? (String) change._access$dispatch("getUserId.()Ljava/lang/String;", this) : "";
                }

                public boolean isOversea() {
                    FlashChange change = $flashChange;
                    return change != null ? ((Boolean) change._access$dispatch("isOversea.()Z", this)).booleanValue() : false;
                }

                public boolean isMemberLogin() {
                    FlashChange change = $flashChange;
                    return change != null ? ((Boolean) change._access$dispatch("isMemberLogin.()Z", this)).booleanValue() : false;
                }

                public void downloadFile(String url, String fileName, String cookies) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("downloadFile.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", this, url, fileName, cookies);
                    }
                }

                public void checkToSetCookie() {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("checkToSetCookie.()V", this);
                    }
                }

                public boolean handleWebViewSSLError(SslErrorHandler handler, boolean showedToast) {
                    FlashChange change = $flashChange;
                    return change != null ? ((Boolean) change._access$dispatch("handleWebViewSSLError.(Landroid/webkit/SslErrorHandler;Z)Z", this, handler, new Boolean(showedToast))).booleanValue() : false;
                }

                public String getUserAgent() {
                    FlashChange change = $flashChange;
                    return change != null ? (String) change._access$dispatch("getUserAgent.()Ljava/lang/String;", this) : null;
                }

                public void openImageChooser(Activity activity, ValueCallback<Uri[]> valueCallback) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("openImageChooser.(Landroid/app/Activity;Landroid/webkit/ValueCallback;)V", this, activity, valueCallback);
                    }
                }

                // Returns an empty, mutable plugin list and logs it, so the container gets no
                // extra plugins from this config.
                public List<H5Plugin> getH5Plugins(Object fragment, H5WebView h5WebView) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        return (List) change._access$dispatch("getH5Plugins.(Ljava/lang/Object;Lctrip/android/view/h5v2/view/H5WebView;)Ljava/util/List;", this, fragment, h5WebView);
                    } else {
                        List<H5Plugin> pluginList = new ArrayList();
                        pluginList.addAll(Arrays.asList(new H5Plugin[0]));
                        if (fragment instanceof Fragment) {
                            ((Fragment) fragment).getActivity();
                        } else if (!(fragment instanceof Activity)) {
                            h5WebView.getContext();
                        }
                        LogUtil.d("JS", "PluginList: " + pluginList.toString());
                        return pluginList;
                    }
                }

                // Returns null only for a null context. Otherwise it returns the superclass
                // params, or a new empty JSONObject when those are null, so callers with a context
                // never get null.
                public JSONObject getHybridInitParams(Context context) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        return (JSONObject) change._access$dispatch("getHybridInitParams.(Landroid/content/Context;)Lorg/json/JSONObject;", this, context);
                    } else if (context == null) {
                        return null;
                    } else {
                        JSONObject jsonObject = super.getHybridInitParams(context);
                        if (jsonObject == null) {
                            jsonObject = new JSONObject();
                        }

                        return jsonObject;
                    }
                }

                public void getMessageBoxMsgStatus(Context context, boolean isSilent, HybridConfigV2.MessageBoxStatusCallback statusCallback) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("getMessageBoxMsgStatus.(Landroid/content/Context;ZLctrip/android/view/h5v2/HybridConfigV2$MessageBoxStatusCallback;)V", this, context, new Boolean(isSilent), statusCallback);
                    }

                }

                public void clearMessageBoxMsg() {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("clearMessageBoxMsg.()V", this);
                    }
                }

                public void putUserData(Context activity, String key, String value) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("putUserData.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)V", this, activity, key, value);
                    }
                }

                public String getExtSourceId() {
                    FlashChange change = $flashChange;
                    return change != null ? (String) change._access$dispatch("getExtSourceId.()Ljava/lang/String;", this) : "";
                }

                public boolean blockUBTLogByProductName(Map<String, ?> params) {
                    FlashChange change = $flashChange;
                    return change != null ? ((Boolean) change._access$dispatch("blockUBTLogByProductName.(Ljava/util/Map;)Z", this, params)).booleanValue() : false;
                }

                public boolean getEnableWebviewZoom() {
                    FlashChange change = $flashChange;
                    return change != null ? ((Boolean) change._access$dispatch("getEnableWebviewZoom.()Z", this)).booleanValue() : false;
                }

                public void correctCurrentActivity(CtripBaseActivity activity) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("correctCurrentActivity.(Lctrip/android/basebusiness/activity/CtripBaseActivity;)V", this, activity);
                    }
                }

                // Starts from the superclass headers, or a new map when they are null, and always
                // sets the personal-recommend header. For example, when getPersonRecommendConfig()
                // is false, the map gains "x-ctx-personal-recommend" -> "0".
                public Map<String, String> getAdditionalHttpHeaders(String url) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        return (Map) change._access$dispatch("getAdditionalHttpHeaders.(Ljava/lang/String;)Ljava/util/Map;", this, url);
                    } else {
                        Map<String, String> retMap = super.getAdditionalHttpHeaders(url);
                        if (retMap == null) {
                            retMap = new HashMap();
                        }

                        retMap.put("x-ctx-personal-recommend", FoundationLibConfig.getBaseInfoProvider().getPersonRecommendConfig() ? "1" : "0");
                        return retMap;
                    }
                }

                public void commonShare(Activity context, String theme, String content, String iconUrl, String shareUrl) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("commonShare.(Landroid/app/Activity;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", this, context, theme, content, iconUrl, shareUrl);
                    }
                }

                public H5BusinessJob getBusinessJob(int i) {
                    FlashChange change = $flashChange;
                    return change != null ? (H5BusinessJob) change._access$dispatch("getBusinessJob.(I)Lctrip/android/view/h5/plugin/H5BusinessJob;", this, new Integer(i)) : null;
                }
            }, new HybridConfigV2.HybridUrlConfig() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -2740145309969732498L;

                // Returning false here claims no URLs for this config.
                public boolean webviewUrlHandler(String url) {
                    FlashChange change = $flashChange;
                    return change != null ? ((Boolean) change._access$dispatch("webviewUrlHandler.(Ljava/lang/String;)Z", this, url)).booleanValue() : false;
                }

                // Plain URLs open through CTRouter with the extend data passed unchanged.
                public void openUrl(Context context, String url, String extendData) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("openUrl.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)V", this, context, url, extendData);
                    } else {
                        CTRouter.openUri(context, url, extendData);
                    }
                }

                // Same router call with extra arguments: empty strings for the two string
                // parameters, then false and true for the two flags.
                public void goToH5Container(Context context, String url, String extendData) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("goToH5Container.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)V", this, context, url, extendData);
                    } else {
                        CTRouter.openUri(context, url, extendData, "", false, true, "");
                    }
                }

                public boolean jumpByUrl(String url) {
                    FlashChange change = $flashChange;
                    return change != null ? ((Boolean) change._access$dispatch("jumpByUrl.(Ljava/lang/String;)Z", this, url)).booleanValue() : false;
                }
            });
        }
    }

    /**
     * Starts the singleton sender thread at most once. Both checks guard against Thread.start on
     * an already started thread, which throws IllegalThreadStateException.
     */
    public static void initSenderThread() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initSenderThread.()V");
        } else {
            CRNNetWorkSenderThread senderThread = CRNNetWorkSenderThread.getInstance();

            try {
                if (!senderThread.isThreadStart && !senderThread.isAlive()) {
                    senderThread.start();
                }
            } catch (Exception e) {
                // Any failure to start is recorded on the thread object rather than thrown, so
                // startup goes on without the sender thread.
                senderThread.initThreadError = true;
            }

        }
    }

    /**
     * Registers BusInit with BusManager. This runs near the end of initApplication, after CRN and
     * package setup.
     */
    private static void initBus() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initBus.()V");
        } else {
            BusManager.init(new BusInit());
        }
    }

    /**
     * Hands the application and the listener to NetworkInit.sendCtripCoreService. The listener's
     * success or failure methods are reached only through that call.
     */
    public static void init(Application application, OnCRNInitListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.(Landroid/app/Application;Lcom/syvero/hotel/ctrip/BaseLibInit$OnCRNInitListener;)V", application, listener);
        } else {
            NetworkInit.sendCtripCoreService(application, listener);
        }

    }

    /**
     * Stores the listener in a static field with no synchronization. A later call replaces the
     * earlier listener, and null turns forwarding off.
     */
    public static void setUIWatchListener(PageInteractivePlugin.OnPageMonitorListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUIWatchListener.(Lcom/syvero/hotel/ctrip/PageInteractivePlugin$OnPageMonitorListener;)V", listener);
        } else {
            uiWatchlistener = listener;
        }
    }

    public static PageInteractivePlugin.OnPageMonitorListener getUiWatchlistener() {
        FlashChange change = $flashChange;
        return change != null ? (PageInteractivePlugin.OnPageMonitorListener) change._access$dispatch("getUiWatchlistener.()Lcom/syvero/hotel/ctrip/PageInteractivePlugin$OnPageMonitorListener;") : uiWatchlistener;
    }

    /**
     * Configures UI watch with CRNBaseActivity and NewHomeMenuActivity as CRN base classes, and
     * debug on when xlg logging is enabled. Its callback forwards every entry to uiWatchlistener
     * and logs successful timings.
     */
    public static void initUIWatch(Application application) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initUIWatch.(Landroid/app/Application;)V", application);
        } else {
            try {
                CTUIWatch.CTUIWatchConfigBuilder builder = new CTUIWatch.CTUIWatchConfigBuilder();
                builder.addCrnBaseClass(CRNBaseActivity.class);
                builder.addCrnBaseClass(NewHomeMenuActivity.class);
                builder.setDEBUG(LogUtil.xlgEnabled());
                // The callback is registered with the application, so it outlives any single
                // activity.
                CTUIWatch.getInstance().init(application, builder.build(), new WatchCallback() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 4042787357026674129L;

                    // Without a dispatch object, the start of a check is ignored.
                    public void startCheck() {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("startCheck.()V", this);
                        }

                    }

                    public void callback(WatchEntry watchEntry) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("callback.(Lcom/ctrip/apm/uiwatch/WatchEntry;)V", this, watchEntry);
                        } else {
                            // The static field is read at callback time, so a listener set after
                            // initUIWatch still gets entries.
                            if (uiWatchlistener != null) {
                                uiWatchlistener.onCRNativeEvent(watchEntry);
                            }

                            // Only entries with no error type are timed, and only when xlg logging
                            // is on. A null entry is forwarded to the listener but skipped here.
                            if (watchEntry != null && TextUtils.isEmpty(watchEntry.getErrorType()) && LogUtil.xlgEnabled()) {
                                // Duration in the watch entry's time unit, logged divided by 1000.
                                // For example, start 1000 and finish 2500 gives 1500, logged as
                                // 1.5.
                                long timeSpend = watchEntry.getFinishTime() - watchEntry.getStartTime();
                                LogUtil.e("uiwatch callback:" + (float) timeSpend / 1000.0F);
                                // The posted runnable has a body only when dispatched; otherwise
                                // running it changes nothing.
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    public static transient volatile FlashChange $flashChange;
                                    public static final long serialVersionUID = 5402973946698833045L;

                                    public void run() {
                                        FlashChange change = $flashChange;
                                        if (change != null) {
                                            change._access$dispatch("run.()V", this);
                                        }

                                    }
                                });
                            }

                        }
                    }
                });
                // Marks MapView as a view class that UI watch treats as shown directly.
                Watch.addDirectShowViewClass(MapView.class);
            } catch (Exception e) {
                // Any exception in UI watch setup is printed and swallowed, so initApplication
                // continues with the remaining libraries.
                e.printStackTrace();
            }

        }
    }

    /**
     * Wires React Native test ids to view exposure tracking. Exposure events themselves are
     * handled only through dispatch, while each view given a test id is registered as an exposure
     * target.
     */
    public static void initTestId(Application application) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initTestId.(Landroid/app/Application;)V", application);
        } else {
            ViewExposureWeapon.INSTANCE().init(application, new ViewExposureWeapon.ViewExposureListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -1684189159034491136L;

                public void onViewExposed(ExposureViewInfo info) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onViewExposed.(Lctrip/android/service/exposure/ExposureViewInfo;)V", this, info);
                    }

                }

                public void onViewStartExposed(ExposureViewInfo info) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onViewStartExposed.(Lctrip/android/service/exposure/ExposureViewInfo;)V", this, info);
                    }

                }
            });
            BaseViewManager.addTestIDHooker(new BaseViewManager.TestIDHooker() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -8770173685805881413L;

                // Resolves the hosting activity and registers the view for exposure only when one
                // is found.
                public void onSetTestId(View view, String testId, BaseViewManager.TestData testData, Map<String, String> pageInfoMap) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onSetTestId.(Landroid/view/View;Ljava/lang/String;Lcom/facebook/react/uimanager/BaseViewManager$TestData;Ljava/util/Map;)V", this, view, testId, testData, pageInfoMap);
                    } else {
                        Activity curactivity = null;
                        Context context = view.getContext();
                        // For a React context only its base context is checked. If that base is
                        // not an Activity, the view is skipped with no fallback to other contexts.
                        if (context instanceof ThemedReactContext) {
                            Context tempcontxt = ((ThemedReactContext) context).getBaseContext();
                            if (tempcontxt instanceof Activity) {
                                curactivity = (Activity) ((ThemedReactContext) view.getContext()).getBaseContext();
                            }
                        } else if (view.getContext() instanceof Activity) {
                            curactivity = (Activity) view.getContext();
                        }

                        // Views whose context resolves to no activity are silently not tracked.
                        if (curactivity != null) {
                            ViewExposureWeapon.INSTANCE().addTargetView(view, curactivity, testId, pageInfoMap);
                        }

                    }
                }
            });
        }
    }

    /**
     * Initializes UBT for production with the client id as guid, then sets the global variables.
     * initApplication calls it only outside visitor mode.
     */
    public static void initUBTIfNeed(Context app) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initUBTIfNeed.(Landroid/content/Context;)V", app);
        } else {
            try {
                UBTInitiator.getInstance().setNeedDebugLogWarning(false);
                String guid = ClientID.getClientID();
                // The environment is fixed to PRD here, whatever Env reports.
                Environment environment = Environment.PRD;
                UBTMobileAgent.getInstance().init(app, UBT_APPID, guid, true, environment);
                setUBTGlobal(app);
            } catch (Exception e) {
                // A failure during setup is printed and swallowed. When init throws, setUBTGlobal
                // is not reached.
                e.printStackTrace();
            }

        }
    }

    /**
     * Sends the app status map plus the device id, session id and user id to UBT as global
     * variables. A null context does nothing.
     */
    public static void setUBTGlobal(Context app) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUBTGlobal.(Landroid/content/Context;)V", app);
        } else {
            if (app != null) {
                try {
                    HashMap<String, Object> info = getAppStatusInfo(app);
                    info.put("syvero_uid", AppInsntance.getInstance().getDeviceID());
                    info.put("syvero_sessionid", AppInsntance.getInstance().getSessionId());
                    // With no logged-in user the user id is sent as "0".
                    info.put("syvero_userid", AppInsntance.getInstance().getUser() != null ? AppInsntance.getInstance().getUser().userID : "0");
                    UBTMobileAgent.getInstance().setGlobalVars(info);
                } catch (Exception e) {
                }
            }

        }
    }

    /**
     * Sets the activity shadow class, then configures FoundationLibConfig with the static ids and
     * versions and a BaseInfoProvider.
     */
    private static void initFoundation(Context application) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initFoundation.(Landroid/content/Context;)V", application);
        } else {
            CtripBaseActivity.setActivityShadowClz(ActivityShadow.class);
            EncodeUtil.setInfo(false, application);
            // The package name comes from SyveRoApplication.getInstance(), not from the context
            // argument. The provider's getters return empty strings or nulls, except for the
            // client id and the privacy mode.
            FoundationLibConfig.init(application, APP_ID, SyveRoApplication.getInstance().getPackageName(), VERSION_NAME, INNER_VERSION, SYSTEMCODE, "Syvero", SOURCEID, new BaseInfoProvider() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -8049546282830931658L;

                public String getUserId() {
                    FlashChange change = $flashChange;
                    return change != null ? (String) change._access$dispatch("getUserId.()Ljava/lang/String;", this) : "";
                }

                public String getPushToken() {
                    FlashChange change = $flashChange;
                    return change != null ? (String) change._access$dispatch("getPushToken.()Ljava/lang/String;", this) : null;
                }

                public String getFcmPushToken() {
                    FlashChange change = $flashChange;
                    return change != null ? (String) change._access$dispatch("getFcmPushToken.()Ljava/lang/String;", this) : null;
                }

                public String getDeviceId() {
                    FlashChange change = $flashChange;
                    return change != null ? (String) change._access$dispatch("getDeviceId.()Ljava/lang/String;", this) : null;
                }

                public String getUserSAuth() {
                    FlashChange change = $flashChange;
                    return change != null ? (String) change._access$dispatch("getUserSAuth.()Ljava/lang/String;", this) : "";
                }

                public String getUserAuth() {
                    FlashChange change = $flashChange;
                    return change != null ? (String) change._access$dispatch("getUserAuth.()Ljava/lang/String;", this) : "";
                }

                public String getLocale() {
                    FlashChange change = $flashChange;
                    return change != null ? (String) change._access$dispatch("getLocale.()Ljava/lang/String;", this) : null;
                }

                public String getClientID() {
                    FlashChange change = $flashChange;
                    return change != null ? (String) change._access$dispatch("getClientID.()Ljava/lang/String;", this) : ClientID.getClientID();
                }

                // Privacy-restricted mode follows visitor mode, the same flag that makes
                // initApplication skip UBT.
                public boolean getPrivacyRestrictedMode() {
                    FlashChange change = $flashChange;
                    return change != null ? ((Boolean) change._access$dispatch("getPrivacyRestrictedMode.()Z", this)).booleanValue() : AppEnvUtils.isVisitorMode();
                }
            });
        }
    }

    /**
     * Configures base business with a null first argument and a permission dialog built on
     * AppCompat AlertDialog.
     */
    private static void initBaseBusiness() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initBaseBusiness.()V");
        } else {
            BaseBusinessConfig.instance().config(null, new PermissionConfig.PermissionConfigInterface() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 5036537800960812818L;

                // Shows a two-button dialog with the title as its message. The positive slot is
                // wired to cancelClick and the negative slot to settingClick, so each listener
                // stays tied to its own label string.
                public void showPermissionDialog(String title, Activity activity, DialogInterface.OnClickListener cancelClick, DialogInterface.OnClickListener settingClick) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("showPermissionDialog.(Ljava/lang/String;Landroid/app/Activity;Landroid/content/DialogInterface$OnClickListener;Landroid/content/DialogInterface$OnClickListener;)V", this, title, activity, cancelClick, settingClick);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(title);
                        builder.setPositiveButton("\u53d6\u6d88", cancelClick);
                        builder.setNegativeButton("\u8bbe\u7f6e", settingClick);
                        builder.create().show();
                    }
                }
            });
        }
    }

    /**
     * Points package downloads at production URLs before PackageConfig.init, then upgrades the
     * hybrid workspace using the first-boot flag as it stands at this moment.
     */
    private static void initPackage() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initPackage.()V");
        } else {
            PackageDownloader.USE_PROD_URL = true;
            PackageConfig.init(new InstallProvider() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 1359791021068420425L;

                // Without dispatch, bundle installs report false, the original APK path is "TEST",
                // and hotfix installs return 1.
                public boolean installBundle(String bundleName, String bundleVersionName) {
                    FlashChange change = $flashChange;
                    return change != null ? ((Boolean) change._access$dispatch("installBundle.(Ljava/lang/String;Ljava/lang/String;)Z", this, bundleName, bundleVersionName)).booleanValue() : false;
                }

                public String getBundleOriginalApkPath(String bundleName) {
                    FlashChange change = $flashChange;
                    return change != null ? (String) change._access$dispatch("getBundleOriginalApkPath.(Ljava/lang/String;)Ljava/lang/String;", this, bundleName) : "TEST";
                }

                public int installHotfix(String bundleName, String patchFilePath, InputStream is) {
                    FlashChange change = $flashChange;
                    return change != null ? ((Number) change._access$dispatch("installHotfix.(Ljava/lang/String;Ljava/lang/String;Ljava/io/InputStream;)I", this, bundleName, patchFilePath, is)).intValue() : 1;
                }
            });
            // Gets true only if setupBootInstallStatus saw a version change before this call.
            // initApplication does not call setupBootInstallStatus, and it updates the stored
            // version before reaching initPackage.
            PackageCacheManager.upgradeHybridWorkspaceForAppStart(isFirstBootForThisPackage);
        }
    }

    /**
     * Builds default display options that use default_unit_big for the loading, failure and
     * empty-URI placeholders, with memory and disk caching, WebP and a fade of 200, then lazily
     * initializes the loader.
     */
    public static void initCtripImageLoader(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initCtripImageLoader.(Landroid/content/Context;)V", context);
        } else {
            DisplayImageOptions.Builder imageOptions = (new DisplayImageOptions.Builder()).showImageOnLoading(R.drawable.default_unit_big).showImageOnFail(R.drawable.default_unit_big).showImageForEmptyUri(R.drawable.default_unit_big).cacheInMemory(true).cacheOnDisk(true).setWebpEnable(true).setFadeDuration(200);
            // The same options builder is passed both as the default builder and, once built, as
            // the default options, so both defaults match.
            CtripImageLoaderConfig config = (new CtripImageLoaderConfig.Builder(context)).userAgent("CtripFrescoImageLoader").httpsMode(true).defaultDisplayImageOptionsBuilder(imageOptions).defaultDisplayImageOptions(imageOptions.build()).build();
            CtripImageLoader.getInstance().lazyInit(config);
        }
    }

    /**
     * Registers the CRN context, UI and router configs, then the core plugins, then an image URI
     * resolver. It clears the local source handler and removes the "d.x" directory last.
     */
    public static void initCRN(Context application) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initCRN.(Landroid/content/Context;)V", application);
        } else {
            CRNConfig.init(CRNContextConfigImpl.INSTANCE, CRNUIConfigImpl.INSTANCE, CRNRouterConfigImpl.INSTANCE);
            // The provided core plugins are copied into a new list, with the app's own plugins
            // after them, so the provider's list itself is not modified by registration.
            List providedPlugins = CRNProvider.providePlugins();
            List plugins = new ArrayList(providedPlugins);
            plugins.addAll(CRNContextConfigImpl.INSTANCE.getExtCRNPlugins());
            CRNPluginManager.get().registCorePulgins(plugins);

            CRNInstanceManager.hasCRNPage(null);

            CRNResourceUriHelper.seCRNImageResourceHandler(new CRNImageResourceHandler() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -3985065491158991559L;

                public Uri resolveUri(Uri uri, HashMap<String, String> imageSizeMap) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        return (Uri) change._access$dispatch("resolveUri.(Landroid/net/Uri;Ljava/util/HashMap;)Landroid/net/Uri;", this, uri, imageSizeMap);
                    } else if (uri == null) {
                        return uri;
                    } else {
                        try {
                            String url = uri.toString();
                            // A URL starting with "https" also starts with "http", so the first
                            // test decides both cases.
                            if (url.startsWith("http") || url.startsWith("https")) {
                                url = ImageLoaderUrlTransUtil.transCRNImageUrl(url, imageSizeMap);
                                LogUtil.e("CRNImage:" + url);
                                return Uri.parse(url);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                }
            });
            // Sets the CRN local source handler to null.
            ResourceDrawableIdHelper.setCRNLocalSourceHandler(null);
            resolveDXFile(application);
        }
    }

    /**
     * Removes the "d.x" entry under the app's external files directory, whether it is a directory
     * or a plain file.
     */
    public static void resolveDXFile(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("resolveDXFile.(Landroid/content/Context;)V", context);
        } else {
            try {
                // getExternalFilesDir can return null when external storage is unavailable. The
                // NullPointerException that follows is caught below, and nothing is deleted.
                File externalDirernal = context.getExternalFilesDir("");
                File rootPathDir = new File(externalDirernal.getCanonicalPath() + File.separator + "d.x");
                Logger.error("resolveDXFile", "rootPath" + rootPathDir.getPath());
                // A directory's contents are removed recursively first, because File.delete fails
                // on a non-empty directory.
                if (rootPathDir.isDirectory()) {
                    BitmapUtils.deleteRecursively(rootPathDir);
                }

                // Deletes the now-empty directory, or a plain file of that name. The delete result
                // is not checked, so the log line appears even when deletion fails.
                if (rootPathDir.exists()) {
                    rootPathDir.delete();
                    Logger.error("resolveDXFile", "deleteFile");
                }
            } catch (Exception e) {
                // I/O errors from getCanonicalPath and any other failure are printed and
                // swallowed.
                e.printStackTrace();
            }

        }
    }

    /**
     * Initializes A/B testing with a filter that returns null for every code when nothing is
     * dispatched.
     */
    private static void initABTest(Context app) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initABTest.(Landroid/content/Context;)V", app);
        } else {
            CtripABTestingManager.getInstance().init(new ABTestFilter() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -6996613964849643876L;

                public CtripABTestingManager.CtripABTestResultModel extABTestfilter(String abTestCode, Map<String, Object> map) {
                    FlashChange change = $flashChange;
                    return change != null ? (CtripABTestingManager.CtripABTestResultModel) change._access$dispatch("extABTestfilter.(Ljava/lang/String;Ljava/util/Map;)Lctrip/android/service/abtest/CtripABTestingManager$CtripABTestResultModel;", this, abTestCode, map) : null;
                }
            });
        }
    }

    /**
     * Builds a fresh map of device, app and network facts used as UBT globals. A null context
     * drops only "sourceID" and "appId"; the screen metrics still come from
     * FoundationContextHolder, so that application must already be set.
     */
    public static HashMap<String, Object> getAppStatusInfo(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (HashMap) change._access$dispatch("getAppStatusInfo.(Landroid/content/Context;)Ljava/util/HashMap;", context);
        } else {
            HashMap<String, Object> headMap = new HashMap();
            // A new SimpleDateFormat on each call, since that class is not thread-safe. "logtime"
            // comes from DateUtil's calendar, while "timestamp" comes from CtripTime's calendar as
            // a millisecond string.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            headMap.put("logtime", df.format(new Date(DateUtil.getCurrentCalendar().getTimeInMillis())));
            long timestamp = CtripTime.getCurrentCalendar().getTimeInMillis();
            if (context != null) {
                headMap.put("sourceID", AppInfoConfig.getSourceId());
            }

            headMap.put("systemCode", AppInfoConfig.getSystemCode());
            headMap.put("UID", AppInfoConfig.getUserId());
            headMap.put("appVersion", AppInfoConfig.getAppInnerVersionCode());
            headMap.put("timestamp", timestamp + "");
            headMap.put("os", "Android");
            headMap.put("osVersion", Build.VERSION.RELEASE);
            headMap.put("deviceType", Build.MODEL);
            headMap.put("deviceName", Build.USER);
            headMap.put("serialNum", Build.SERIAL);
            headMap.put("isPad", Boolean.valueOf(DeviceUtil.isTablet()));
            headMap.put("isSaveFlow", Boolean.valueOf(false));
            int[] screenarr = DeviceUtil.getScreenSize(FoundationContextHolder.getApplication().getResources().getDisplayMetrics());
            // Width and height are added only when getScreenSize returns exactly two values,
            // otherwise both keys are absent.
            if (screenarr != null && screenarr.length == 2) {
                headMap.put("screenWidth", screenarr[0]);
                headMap.put("screenHeight", screenarr[1]);
            }

            // "networkType" and "networkStatus" get the same value from the same call.
            headMap.put("networkType", NetworkStateUtil.getNetworkTypeInfo());
            headMap.put("networkStatus", NetworkStateUtil.getNetworkTypeInfo());
            headMap.put("carrier", NetworkStateUtil.getCarrierName());
            headMap.put("version", VERSION_NAME);
            headMap.put("platform", "2");
            headMap.put("device", Build.BRAND + "_" + DeviceUtil.getDeviceModel());
            headMap.put("clientID", ClientID.getClientID());
            if (context != null) {
                headMap.put("appId", context.getPackageName());
            }

            // The environment name comes from Env at call time, so it reflects the current network
            // environment.
            headMap.put("env", Env.getNetworkEnvType().getName());
            return headMap;
        }
    }

    /**
     * Marks this run as the first boot of this package when the stored version differs from
     * VERSION_NAME. It only ever sets the flag to true and never clears it.
     */
    public static void setupBootInstallStatus(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setupBootInstallStatus.(Landroid/content/Context;)V", context);
        } else {
            // Mode 0 is Context.MODE_PRIVATE, and the file name must match the one used in
            // updateBoostInstallStatus.
            SharedPreferences sharedPrefs = context.getSharedPreferences("latest_app_version_configs", 0);
            // A missing key reads as the empty default. For example, on a fresh install "" differs
            // from "9.31.2", so the flag becomes true.
            String latestVersionConfigs = sharedPrefs.getString("app_version_key", "");
            if (!VERSION_NAME.equals(latestVersionConfigs)) {
                isFirstBootForThisPackage = true;
            }

        }
    }

    /**
     * Records VERSION_NAME as the latest stored version. Once this has run, setupBootInstallStatus
     * sees equal values and no longer marks a first boot.
     */
    public static void updateBoostInstallStatus(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("updateBoostInstallStatus.(Landroid/content/Context;)V", context);
        } else {
            SharedPreferences sharedPrefs = context.getSharedPreferences("latest_app_version_configs", 0);
            SharedPreferences.Editor edit = sharedPrefs.edit();
            edit.putString("app_version_key", VERSION_NAME);
            // commit writes synchronously, so a read right after this already sees the new
            // version.
            edit.commit();
        }
    }

    /**
     * With no dispatch object this method does nothing, because its body is only the forwarding
     * check.
     */
    private static void initCRNLoadLibrary(Application application) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initCRNLoadLibrary.(Landroid/app/Application;)V", application);
        }
    }

    /**
     * Callback passed through init to NetworkInit.sendCtripCoreService to report whether CRN core
     * setup succeeded or failed.
     */
    public interface OnCRNInitListener {
        long serialVersionUID = 2048923802853091250L;

        void onInitFailure();

        void onInitSucceed();
    }
}

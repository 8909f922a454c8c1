/*
 * Supplies the React Native host configuration that the CRN framework reads: the plugins, native
 * modules, view managers and packages for each bridge, the application and current activity,
 * device details and a set of fixed switches. One shared object lives in INSTANCE, and the private
 * constructor keeps it the only one. The activity shadow adds to the host activity callbacks. It
 * passes contact-picker results back through static SyveroContactListPlugin methods, tags the UI
 * watch entry with the page URL and sandbox name on resume, and turns the back key into a script
 * event when the page URL carries banBack=1. The fragment shadow tags the same watch entry when a
 * CRN fragment starts, and most other overrides return constants or do nothing.
 */
package com.syvero.hotel.ctrip;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import rnpackage.ExtReactPackage;

import com.ctrip.apm.uiwatch.CTUIWatch;
import com.ctrip.apm.uiwatch.WatchEntry;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.ViewManager;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.ctrip.crnplugins.CRNPickerManager;
import com.syvero.hotel.ctrip.crnplugins.CRNURLPlugin;
import com.syvero.hotel.ctrip.crnplugins.DateTimePickerManager;
import com.syvero.hotel.ctrip.crnplugins.LottieAnimationViewManager;
import com.syvero.hotel.ctrip.event.SyveRoCRNBaseMessageEvent;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.CRNToNative;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.TJChooseVideoPlugin;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.TJFacilityParkingPlugin;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.TJHolidayPlugin;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.TJIMSendMsgPlugin;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.TJManagerPdfPlugin;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.TJMerchantProfilePlugin;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.TJMerchantSettingPlugin;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.TJMerchantTabBubblePlugin;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.TJRNBackPressPlugin;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.TJSaveImageToGalleryPlugin;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.TJShareToWechatCirclePlugin;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.TJShareToWechatPlugin;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.TJUploadVideoFilePlugin;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.TJUserActionLogPlugin;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.SyveRoAudioPlayerPlugin;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.SyveRoCRNFaceAuthPlugin;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.SyveRoLocationCoord;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.SyveRoLocationPermission;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.SyveRoMapPlugin;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.SyveRoMerchantBottomBarPlugin;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.SyveRoOrderAlertPlugin;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.SyveRoOrderPlugin;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.SyveRoRNLocationPlugin;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.SyveRoRNNetworkPlugin;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.SyveRoSettingCheckPlugin;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.SyveRoStoreConfigPlugin;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.SyveRoToastPlugin;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.SyveroABTestBucketPlugin;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.SyveroCameraPermission;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.SyveroContactListPlugin;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.SyveroRNCalendarPlugin;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.SyveroRNFastLoginPlugin;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.SyveroRNHomePopUpPlugin;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.SyveroRNHomeTimePlugin;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.SyveroRNMapListPlugin;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.SyveroRNMultiAccountManagePlugin;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.SyveroRNNotificationPlugin;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.SyveroRNOrderBookingAgainPlugin;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.SyveroRNOrderChatPlugin;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.SyveroRNOrderCommentPlugin;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.SyveroRNOrderNavigationPlugin;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.SyveroRNOrderNavigationPluginV2;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.SyveroRNOrderPayPlugin;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.SyveroRNSavePicturePlugin;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.SyveroShootVideo;
import com.syvero.hotel.ctrip.plugin.JavaModulePlugin.SyveroRNABTest;
import com.syvero.hotel.ctrip.plugin.JavaModulePlugin.SyveroRNDeviceInfo;
import com.syvero.hotel.ctrip.plugin.JavaModulePlugin.SyveroRNEnv;
import com.syvero.hotel.ctrip.plugin.JavaModulePlugin.SyveroRNUser;
import com.syvero.hotel.ctrip.viewshot.RNViewShotPackage;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.map.adapter.crn.CRNAdapterMapMarkerViewManager;
import ctrip.android.map.adapter.crn.CRNAdapterMapMarkersContainerManager;
import ctrip.android.map.adapter.crn.CRNAdapterMapModule;
import ctrip.android.map.adapter.crn.CRNAdapterMapViewManager;
import ctrip.android.pkg.PackageFilePath;
import ctrip.android.reactnative.CRNActivityShadow;
import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.preloadv2.CRNBaseFragmentV2;
import ctrip.android.reactnative.CRNConfig;
import ctrip.android.reactnative.CRNFragmentShadow;
import ctrip.android.reactnative.CRNURL;
import ctrip.android.reactnative.manager.CRNInstanceCacheManager;
import ctrip.android.reactnative.modules.NativeCRNHTTPClientModule;
import ctrip.android.reactnative.modules.NativeChannelModule;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.business.crnviews.videoplayer.CRNVideoPlayerManager;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.CtripURLUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CRNContextConfigImpl implements CRNConfig.CRNContextConfig{

    public static final long serialVersionUID = -7469124287622009437L;
    /**
     * 以下是配置新plugin，新modules的方式。
     * 1. 首先定义自己的CRNPlugin或者NativeModuleBase的子类进行具体的实现
     * 2. 实现CRNContextConfig相关的方法，返回刚才定义的类对象。
     * 3. crn 框架会自动加载
     */
    public static final CRNConfig.CRNContextConfig INSTANCE = new CRNContextConfigImpl();


    /**
     * Private, so the object in INSTANCE is the only one; every caller, including the activity
     * shadow below, shares it.
     */
    private CRNContextConfigImpl() {
    }

    @Override
    public void registerBusinessTurboModule() {
        // Registration is handed entirely to CRNTurboModuleInit, so which business TurboModules
        // exist is decided there, not here.
        CRNTurboModuleInit.registerCRNBusinessTurboModule();
    }

    /**
     * Each call builds a new list of new plugin objects, so no plugin state carries over between
     * calls. The framework receives them in the order they are added. onActivityResult below also
     * calls this method just to find one plugin by name, which constructs all of them again for
     * every activity result.
     */
    @Override
    public List<CRNPlugin> getExtCRNPlugins() {
        List<CRNPlugin> needProxyPlugins = new ArrayList<>();
        needProxyPlugins.add(new SyveroRNFastLoginPlugin());
        needProxyPlugins.add(new SyveroRNCalendarPlugin());
        needProxyPlugins.add(new SyveroRNOrderCommentPlugin());
        needProxyPlugins.add(new SyveroRNOrderChatPlugin());
        needProxyPlugins.add(new SyveroRNOrderPayPlugin());
        needProxyPlugins.add(new SyveroRNOrderBookingAgainPlugin());
        needProxyPlugins.add(new SyveroRNOrderNavigationPlugin());
        needProxyPlugins.add(new SyveroRNOrderNavigationPluginV2());
        needProxyPlugins.add(new CRNURLPlugin());
        needProxyPlugins.add(new SyveRoRNLocationPlugin());
        needProxyPlugins.add(new SyveroRNMapListPlugin());
        needProxyPlugins.add(new SyveRoRNNetworkPlugin());
        needProxyPlugins.add(new SyveroRNHomeTimePlugin());
        needProxyPlugins.add(new SyveroRNHomePopUpPlugin());
        needProxyPlugins.add(new SyveroABTestBucketPlugin());
        needProxyPlugins.add(new CRNToNative());
        needProxyPlugins.add(new SyveroRNSavePicturePlugin());
        needProxyPlugins.add(new TJChooseVideoPlugin());
        needProxyPlugins.add(new TJUploadVideoFilePlugin());
        needProxyPlugins.add(new TJRNBackPressPlugin());

        needProxyPlugins.add(new TJMerchantProfilePlugin());
        needProxyPlugins.add(new TJUserActionLogPlugin());
        needProxyPlugins.add(new SyveRoOrderPlugin());
        needProxyPlugins.add(new SyveRoOrderAlertPlugin());
        needProxyPlugins.add(new SyveroCameraPermission());
        needProxyPlugins.add(new SyveroShootVideo());

        needProxyPlugins.add(new SyveRoLocationPermission());
        needProxyPlugins.add(new SyveRoLocationCoord());

        needProxyPlugins.add(new SyveRoAudioPlayerPlugin());
        needProxyPlugins.add(new TJIMSendMsgPlugin());
        needProxyPlugins.add(new SyveroRNNotificationPlugin());
        needProxyPlugins.add(new SyveRoStoreConfigPlugin());
        needProxyPlugins.add(new TJMerchantTabBubblePlugin());

        needProxyPlugins.add(new TJHolidayPlugin());
        needProxyPlugins.add(new SyveRoMapPlugin());
        needProxyPlugins.add(new SyveRoSettingCheckPlugin());
        needProxyPlugins.add(new TJFacilityParkingPlugin());
        needProxyPlugins.add(new SyveRoToastPlugin());
        needProxyPlugins.add(new TJMerchantSettingPlugin());
        needProxyPlugins.add(new TJManagerPdfPlugin());
        needProxyPlugins.add(new SyveroRNMultiAccountManagePlugin());
        needProxyPlugins.add(new SyveRoMerchantBottomBarPlugin());
        needProxyPlugins.add(new TJSaveImageToGalleryPlugin());
        needProxyPlugins.add(new TJShareToWechatCirclePlugin());
        needProxyPlugins.add(new TJShareToWechatPlugin());
        needProxyPlugins.add(new SyveRoCRNFaceAuthPlugin());
        // This plugin must stay in the list: for request code 1003, onActivityResult returns early
        // when no plugin named "SyveRoAddressBook" is found here.
        needProxyPlugins.add(new SyveroContactListPlugin());
        return needProxyPlugins;
    }

    /**
     * Every module is built with the reactContext the framework passes in. The list and the
     * modules are new on each call, so each React context gets its own instances.
     */
    @Override
    public List<NativeModule> getExtNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> needProxyNativeModules = new ArrayList<>();
        needProxyNativeModules.add(new SyveroRNDeviceInfo(reactContext));
        needProxyNativeModules.add(new SyveroRNEnv(reactContext));
        needProxyNativeModules.add(new SyveroRNUser(reactContext));
        needProxyNativeModules.add(new SyveroRNABTest(reactContext));
        needProxyNativeModules.add(new CRNAdapterMapModule(reactContext));
        return needProxyNativeModules;
    }

    /**
     * reactContext is accepted but not used; every manager is built with no arguments. Each call
     * returns a new list of new managers.
     */
    @Override
    public List<ViewManager> getExtViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> needProxyViewManagers = new ArrayList<>();
        needProxyViewManagers.add(new CRNPickerManager());
        needProxyViewManagers.add(new DateTimePickerManager());
        needProxyViewManagers.add(new CRNVideoPlayerManager());
        needProxyViewManagers.add(new LottieAnimationViewManager());
        needProxyViewManagers.add(new CRNAdapterMapViewManager());
        needProxyViewManagers.add(new CRNAdapterMapMarkerViewManager());
        needProxyViewManagers.add(new CRNAdapterMapMarkersContainerManager());
        return needProxyViewManagers;
    }

    @Override
    public List<ReactPackage> getExtReactPackages() {
        // Arrays.asList gives a fixed-size list. Callers may replace elements, but adding or
        // removing throws UnsupportedOperationException, unlike the ArrayLists the other getters
        // return.
        return Arrays.asList(new ExtReactPackage(), new RNViewShotPackage());
    }

    /**
     * A new anonymous shadow is returned on each call. It keeps no state besides serialVersionUID,
     * so separate instances behave the same. Each override calls super first, so the base shadow's
     * handling runs before the behaviour added here.
     */
    @Override
    public CRNActivityShadow getCRNActivityShadow() {
        return new CRNActivityShadow() {
            public static final long serialVersionUID = 350851966665108314L;

            @Override
            public void onActivityResult(final CtripBaseActivity hostActivity, int requestCode, int resultCode, Intent data) {
                super.onActivityResult(hostActivity, requestCode, resultCode, data);
                // Any exception raised while finding the plugin or reading the contact is
                // swallowed. The activity result is then simply not passed on.
                try {
                    // Each call builds a fresh list, so the contact plugin found here is a new
                    // object, not the one the script called. Only static members of
                    // SyveroContactListPlugin are used below, so the result still reaches the
                    // caller.
                    List<CRNPlugin> plugins = CRNContextConfigImpl.INSTANCE.getExtCRNPlugins();
                    SyveroContactListPlugin contactPlugin = null;
                    // The loop does not break, so if several plugins reported that name, the last
                    // one wins. The match is only used as a presence check below.
                    for (CRNPlugin crnPlugin : plugins) {
                        if (crnPlugin.getPluginName().equals("SyveRoAddressBook")) {
                            contactPlugin = (SyveroContactListPlugin) crnPlugin;
                        }
                    }
                    if (resultCode == Activity.RESULT_OK) {
                        // 1003 is the one request code handled here. Non-OK results and any other
                        // code end after super has run.
                        if (requestCode == 1003) {
                            // If no plugin has the name "SyveRoAddressBook", nothing is built or
                            // delivered.
                            if (null == contactPlugin) return;
                            WritableNativeMap writableMap = new WritableNativeMap();
                            // With null data, buildSuccess is never called, so this pick produces
                            // no result from this path.
                            if (data != null) {
                                Uri uri = data.getData();
                                // Index 0 becomes "name" and index 1 becomes "phone". For example,
                                // a returned {"Ann", "555"} yields the map {name: "Ann", phone:
                                // "555"}. An array shorter than two throws, and the catch swallows
                                // it.
                                String[] contact = SyveroContactListPlugin.getPhoneContacts(hostActivity, uri);
                                writableMap.putString("name", contact[0]);
                                writableMap.putString("phone", contact[1]);
                                SyveroContactListPlugin.buildSuccess(writableMap);
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onResume(CtripBaseActivity hostActivity){
                super.onResume(hostActivity);
                // The watch entry is looked up per activity. Without one nothing is tagged, and
                // activities that are not CRNBaseActivity keep whatever URL and product name the
                // entry already holds.
                WatchEntry watchEntry =  CTUIWatch.getInstance().getWatchEntry(hostActivity);
                if (null == watchEntry) return;
                if (hostActivity instanceof CRNBaseActivity) {
                    CRNURL crnurl = ((CRNBaseActivity) hostActivity).getCRNURL();
                    //补充url
                    String url = null == crnurl ? "NULL-CRNURL" : crnurl.getUrl();
                    watchEntry.setUrl(url);
                    //线上URL不设置productName
                    if(CtripURLUtil.isOnlineHTTPURL(url)) {
                        return;
                    }
                    // The product name comes from PackageFilePath's sandbox lookup on the URL. The
                    // fragment shadow uses a different source, CRNURL.getProductName().
                    String productName = PackageFilePath.getSandboxNameByPageURL(url);
                    watchEntry.setProductName(productName);
                }
            }
            /**
             * @param hostActivity
             *            the original parent activity
             * @return whether the key event is handled
             */
            @Override
            public boolean onKeyDown(CtripBaseActivity hostActivity, int keyCode, KeyEvent event){
                // Any exception here falls through to super.onKeyDown, so a failure leaves the
                // default back behaviour in place.
                try {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (hostActivity instanceof CRNBaseActivity) {
                            CRNBaseActivity crnActivity = (CRNBaseActivity) hostActivity;
                            // mCRNURL and its query map are read without null checks. If either is
                            // null, the throw is caught and default back handling runs.
                            Map<String, String> urlQuery = crnActivity.mCRNURL.getUrlQuery();
                            // Only the exact value "1" blocks back. An absent value, "0" or "true"
                            // all let super handle the key.
                            String depth = urlQuery.get("banBack");
                            if (depth != null && depth.equals("1")) {
                                JSONObject jsonObject = new JSONObject();
                                // The payload carries only the product name, for example
                                // {"pageName": "<product>"}.
                                jsonObject.put("pageName", crnActivity.mCRNURL.getProductName());
                                // The page is told about the back press instead of the activity
                                // closing. The script side must react to "SyveRoBackPressEvent", or
                                // back does nothing on that page.
                                SyveRoCRNBaseMessageEvent.sendCRNMessageEvent("SyveRoBackPressEvent",jsonObject);
                                // Returning true marks the key as handled, so super.onKeyDown is
                                // skipped and this path does not close the activity.
                                return true;
                            }
                        }
                    }
                }catch (Exception ignored){
                }
                // Every other key, and back on a page without banBack=1, goes to the base shadow.
                return super.onKeyDown(hostActivity,keyCode, event);
            }
            /**
             * @param hostActivity
             *            the original parent activity
             */
            @Override
            public void onDestory(CtripBaseActivity hostActivity){
                // Adds nothing to teardown; only the base shadow's onDestory runs.
                super.onDestory(hostActivity);
            }
        };
    }

    /**
     * A new fragment shadow is built on each call. Like the activity shadow, it holds no state
     * besides serialVersionUID.
     */
    @Override
    public CRNFragmentShadow getCRNFragmentShadow() {
        return new CRNFragmentShadow() {
            public static final long serialVersionUID = 2901734026592975992L;

            @Override
            public void onStart(Fragment hostFragment) {
                super.onStart(hostFragment);
                // A fragment with no activity has no watch entry to look up, so it is skipped.
                if (hostFragment.getActivity() == null) return;
                WatchEntry watchEntry = CTUIWatch.getInstance().getWatchEntry(hostFragment.getActivity());
                // The entry belongs to the activity, not the fragment. A CRNBaseFragmentV2 that
                // starts later overwrites the URL and product name set by an earlier fragment or
                // by onResume in the same activity.
                if (hostFragment instanceof CRNBaseFragmentV2) {
                    if (null == watchEntry) return;
                    CRNURL crnURL = ((CRNBaseFragmentV2) hostFragment).getCRNURL();
                    if (null == crnURL) return;
                    // The urlStr field is read directly, unlike the activity path, which calls
                    // getUrl(). Online URLs are not excluded here, so they also receive a product
                    // name.
                    watchEntry.setUrl(crnURL.urlStr);
                    watchEntry.setProductName(crnURL.getProductName());
                }
            }

            @Override
            public void onStop(Fragment hostFragment) {
                super.onStop(hostFragment);
            }
        };
    }


    @Override
    public Application getApplication() {
        // The application object comes from SyveRoApplication's static accessor rather than from
        // anything passed in.
        return SyveRoApplication.getInstance();
    }

    @Override
    public Activity getCurrentActivity() {
        // correctCurrentActivity below does nothing, so FoundationContextHolder is the only source
        // of the current activity.
        return FoundationContextHolder.getCurrentActivity();
    }

    @Override
    public NativeChannelModule.ChannelInfo getChannelInfo() {
        // A new ChannelInfo with no fields set here is returned on each call.
        return new NativeChannelModule.ChannelInfo();
    }

    @Override
    public  Map<String,String> getDeviceInfo(){
        // "os", "model" and "osVersion" are always present. The two IDs are filled inside the try
        // block. If ClientID.getClientID throws, neither ID key is added. If only getVid throws,
        // "clientID" stays and "vid" is missing. A HashMap also stores null values, so a null ID
        // is kept as a null entry.
        Map<String,String> deviceInfo = new HashMap<>();
        deviceInfo.put("os","Android");
        deviceInfo.put("model",Build.MODEL);
        deviceInfo.put("osVersion",Build.VERSION.RELEASE);
        try {
            deviceInfo.put("clientID", ClientID.getClientID());
            deviceInfo.put("vid", UBTMobileAgent.getInstance().getVid());
        }catch (Exception ignored){}
        return  deviceInfo;
    }

    @Override
    public boolean blockUBTLogByProductName(Map<String, ?> moduleVersionInfo) {
        // No product's UBT logging is ever blocked, whatever moduleVersionInfo contains.
        return false;
    }

    @Override
    public void checkToSetCookie() {
    }

    @Override
    public void correctCurrentActivity(CtripBaseActivity currentForegroundActivity) {
    }

    @Override
    public boolean disableDebugIconForAutoTest(Activity activity) {
        return false;
    }

    @Override
    public NativeCRNHTTPClientModule.CRNNetworkHook getCRNNetworkHook() {
        // No network hook is supplied; the framework receives null.
        return null;
    }

    @Override
    public CRNInstanceCacheManager.ReuseInstanceConfig getReuseInstanceConfig() {
        // No instance-reuse configuration is supplied; the framework receives null.
        return null;
    }

    @Override
    public String getSubEnv() {
        // No sub-environment name is given; the framework receives null.
        return null;
    }

    @Override
    public boolean hasResumedActivity() {
        // Reports false whatever the real activity state is.
        return false;
    }

    @Override
    public boolean ignoreSoLibLoadFailed() {
        return false;
    }

    @Override
    public boolean isAutoTestConfig() {
        return false;
    }


    @Override
    public boolean isCRNConfigReady() {
        // Reports ready unconditionally; nothing in this class waits on any setup before saying
        // so.
        return true;
    }

    @Override
    public void logMarketPagePerformance(String s, String s1, Map<String, String> map) {
    }


    @Override
    public boolean needHookResource() {
        // The local variable only holds the fixed false; resource hooking is never requested.
        boolean alwaysHookResource = false;
        return alwaysHookResource;
    }

    @Override
    public String renderABType() {
        // The render type is the constant "A" for every caller.
        return "A";
    }

    @Override
    public void sendLoadFailFeedback(String s, String s1, String s2, String s3, String s4) {
    }


    @Override
    public boolean syncLoadScript() {
        // Always false, so a synchronous script load is never requested.
        return false;
    }

}

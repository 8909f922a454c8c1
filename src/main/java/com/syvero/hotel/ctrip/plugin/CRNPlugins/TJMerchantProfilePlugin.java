/*
 * Two bridge methods for the merchant profile. switchToC writes user status type 0 to preferences,
 * routes to the main path with index 2 and finishes the current activity. selectStore saves the
 * chosen store and group ids, empties the store id and guid caches in FeatureSwitch, posts bus
 * message 60 and replies with success.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;
import android.net.Uri;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.syvero.hotel.ctrip.model.MerchantProfileStoreModel;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;
import com.syvero.project.utils.PreferenceUtils;
import com.syvero.tav.R;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.crn.utils.ReactNativeJson;

import feature.FeatureSwitch;

import unnamed.EventBusHelper;

import app.state.StoreCache;

/**
 * CRN plugin "SyveRoMerchantProfile" for leaving merchant mode and picking the active store.
 */
public class TJMerchantProfilePlugin implements CRNPlugin {

    @CRNPluginMethod("switchToC")
    public void switchToC(Activity activity, String methodName, ReadableMap map, Callback callback) {
        PreferenceUtils.putInt("config_common_type", "user_status_type", 0);
        Uri uri = Uri.parse(new RouterModel.RouterModelBuilder().path("main").param("index", "2").build().toString());
        UrlRouter.routeUri(activity, uri);
        // The transition is set after routing and before finish, so the custom animations apply to
        // this change of screen.
        activity.overridePendingTransition(R.anim.publish_check_in, R.anim.publish_check_out);
        activity.finish();
    }

    @CRNPluginMethod("selectStore")
    public void selectStore(Activity activity, String methodName, ReadableMap map, Callback callback) {
        // If the map cannot be converted, model is null and the store cache stays as it was, but
        // message 60 and the success reply are still sent.
        MerchantProfileStoreModel model = ReactNativeJson.convertToPOJO(map, MerchantProfileStoreModel.class);
        if (model != null) {
            StoreCache.saveStore(model.storeId, model.storeGuid, model.groupId, model.groupGuid);
            FeatureSwitch.storeIdCache = "";
            FeatureSwitch.storeGuidCache = "";
        }
        EventBusHelper.postMessage(60);
        WritableNativeMap params = new WritableNativeMap();
        // The success map is tagged with methodName, and the payload map is empty.
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(methodName), params);
    }

    @Override
    public String getPluginName() {
        return "SyveRoMerchantProfile";
    }
}

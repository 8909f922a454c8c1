/*
 * Gives the CRN side the current store's details. getStoreInfo answers from the store info cached
 * in AppConfig. When none is cached, it first fetches from the PMS host's getstorehomeinfo
 * endpoint, saves the result to AppConfig and StoreCache, then answers; a failed request answers
 * with an error. saveStoreInfo writes a store and group guid pair from JS into StoreCache. The
 * shared callback helper builds its reply from AppConfig and the AppInsntance singleton, so it
 * runs only after AppConfig holds store info. As in the other plugins, each method defers to
 * $flashChange when it is set.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.util.ListUtils;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.config.AppConfig;
import com.syvero.libs.base.config.HostConfig;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

import app.state.StoreCache;

import java.lang.reflect.Type;
import java.util.List;

public class SyveRoStoreConfigPlugin implements CRNPlugin {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4614324802954407904L;

    @Override
    public String getPluginName() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getPluginName.()Ljava/lang/String;",
                    this);
        } else {
            return "SyveRoStoreConfig";
        }
    }

    //获取店铺信息
    @CRNPluginMethod("getStoreInfo")
    public void getStoreInfo(final Activity activity, String callId, ReadableMap params, final Callback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getStoreInfo.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V", this, activity, callId, params, callback);
            return;
        }

        // A cached value skips the request entirely and is not refreshed here, so it is served
        // until AppConfig is reset elsewhere.
        if (AppConfig.getStoreHomeInfo() == null) {
            getStoreHomeInfo(activity, callback);
        } else {
            callback(callback, true);
        }
    }

    //保存店铺信息
    @CRNPluginMethod("saveStoreInfo")
    public void saveStoreInfo(final Activity activity, String callId, ReadableMap params, final Callback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("saveStoreInfo.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V", this, activity, callId, params, callback);
            return;
        }

        // Null params or missing or empty keys become empty strings. The save happens only when
        // both guids are non-empty, with the first and third StoreCache arguments passed empty. No
        // callback is invoked on either path.
        String storeGuid = params != null && !TextUtils.isEmpty(params.getString("storeGuid")) ? params.getString("storeGuid") : "";
        String groupGuid = params != null && !TextUtils.isEmpty(params.getString("groupGuid")) ? params.getString("groupGuid") : "";
        if (!TextUtils.isEmpty(groupGuid) && !TextUtils.isEmpty(storeGuid)) {
            StoreCache.saveStore("", storeGuid, "", groupGuid);
        }
    }

    private void getStoreHomeInfo(final Context mContext, final Callback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getStoreHomeInfo.(Landroid/content/Context;Lcom/facebook/react/bridge/Callback;)V", this, mContext, callback);
            return;
        }

        // The anonymous TypeToken subclass keeps the generic argument of
        // SimpleResponse<StoreHomeInfo> available at runtime, so the response can be parsed into
        // the full type.
        Type type = new TypeToken<SimpleResponse<StoreHomeInfo>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2053871741250835665L;
        }.getType();
        ParamRequest request = RequestParams.getRequestParams(null);
        new RequestConfig.Builder<>()
                .setParams(request)
                .setResponseType(type)
                .setTag("getstorehomeinfo")
                .setUrl(HostConfig.getHost("PMS") + "/bingo/b/app/center/getstorehomeinfo")
                .create(mContext, new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3940677232804984845L;

            @Override
            public void onNetSuccess(Object o, Object tag) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, o, tag);
                    return;
                }

                // The cast expects the network layer to hand over the StoreHomeInfo itself.
                // AppConfig is set before callback runs, because callback reads the info back from
                // AppConfig rather than taking it as an argument.
                StoreHomeInfo storeHomeInfo = (StoreHomeInfo) o;
                AppConfig.setStoreHomeInfo(storeHomeInfo);
                // The numeric id is passed as its decimal text; the info is also persisted through
                // StoreCache with an empty third argument.
                StoreCache.saveStore(String.valueOf(storeHomeInfo.id), storeHomeInfo.storeGuid, "", storeHomeInfo.groupGuid);

                callback(callback, true);
            }

            @Override
            public void onNetError(TJError tjError, Object tag) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, tag);
                    return;
                }

                // Any network error becomes one failed reply with code -1.
                callback(callback, false);
            }
        });
    }

    private void callback(Callback callback, boolean resultStatus) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("callback.(Lcom/facebook/react/bridge/Callback;Z)V", this, callback, new Boolean(resultStatus));
            return;
        }

        // true must be passed only after AppConfig holds info; otherwise storeHomeInfo is null and
        // the first putString throws NullPointerException.
        if (resultStatus) {
            WritableNativeMap result = new WritableNativeMap();
            StoreHomeInfo storeHomeInfo = AppConfig.getStoreHomeInfo();

            result.putString("storeGuid", storeHomeInfo.storeGuid);
            result.putString("storeName", storeHomeInfo.storeName);
            result.putString("groupGuid", storeHomeInfo.groupGuid);
            result.putString("storeImageUrl", storeHomeInfo.storeImageUrl);
            // String.valueOf turns a null object into the text "null", so a missing
            // chatPermissionErrDesc reaches JS as "null", not as a JS null.
            result.putString("hotelId", String.valueOf(storeHomeInfo.hotelId));
            result.putString("chatPermissionErrDesc", String.valueOf(storeHomeInfo.chatPermissionErrDesc));

            WritableArray permissions = new WritableNativeArray();
            List<Integer> permissionSet = storeHomeInfo.permissionSet;
            // The permissionSet key is always present; it is an empty array whenever
            // ListUtils.isNotEmpty returns false.
            if (ListUtils.isNotEmpty(permissionSet)) {
                for (Integer permission : permissionSet) permissions.pushInt(permission);
            }
            result.putArray("permissionSet", permissions);
            result.putString("phoneNumber", AppInsntance.getInstance().getMobile());
            // The boolean flag goes out as 1 or 0 rather than a JS boolean.
            result.putInt("enableAli170", AppInsntance.getInstance().isEnableAli170() ? 1 : 0);

            // Unlike the other plugins, the success and failure maps here are built without a
            // callId.
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(), result);
        } else {
            CRNPluginManager.gotoCallback(callback,
                    CRNPluginManager.buildFailedMap(-1, "get store home Info fail"));
        }
    }

}

/*
 * Bridges React Native login requests to the native login flows and returns the current user's
 * details to JS. login answers at once when a user is already signed in. Otherwise it waits for a
 * loading home ad to close, or uses an app switch to pick the one-click flow (doLogin) or the
 * dialog/mobile-screen flow (toQuickLoginRegDialog). Each flow registers a listener on the shared
 * LoginHelper singleton before opening its screen, and that listener answers the JS callback with
 * getUserInfoLoginMap on success or a "login failed" map. getUserInfo and getIsIdentify are
 * read-only queries, the first of the in-memory current user and the second of cached preferences.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.util.ScreenUtils;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.google.gson.reflect.TypeToken;
import com.syvero.base.util.AppEnvUtils;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.main.ad.AdCloseListener;
import com.syvero.hotel.main.ad.AdCloseListenerManager;
import com.syvero.hotel.main.ad.HomeAdView;
import com.syvero.lib.business.login.activity.LoginAuthPreActivity;
import com.syvero.lib.business.login.activity.LoginMobileActivity;
import com.syvero.lib.business.login.activity.TransferDealLoginActivity;
import com.syvero.lib.business.login.dialog.QuickLoginRegDialog;
import com.syvero.lib.model.UserInfo;
import com.syvero.project.utils.PreferenceUtils;

import app.login.LoginHelper;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

import callback.LoginSuccessListener;

import callback.ActivityCallbacks;
import loginutil.PhoneInfoCallback;
import quicklogin.QuickLoginDismissListener;

/**
 * 快速登录
 */
public class SyveroRNFastLoginPlugin implements CRNPlugin {

    /**
     * Bridge entry for JS "login". When a user is already logged in, the current user info is sent
     * back at once as a success.
     */
    @CRNPluginMethod("login")
    public void login(final Activity activity, final String function, ReadableMap args, final Callback callback) {
        try {
            // A non-FragmentActivity throws ClassCastException here, and the catch below turns it
            // into a "login failed" answer.
            final FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
            if (fm == null) {
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(function, "login failed"));
                return;
            }
            // An already signed-in user gets success plus the same user map a fresh login would
            // produce, and no screen is shown.
            if (SyveRoApplication.getInstance().isLogin()) {
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function), getUserInfoLoginMap());
                return;
            }
            // While the home ad is loading, login is deferred until the ad closes, and that
            // deferred path goes to doLogin without checking the one-click switch.
            if (HomeAdView.isLoadingAd) {
                final AdCloseListenerManager adCloseListenerManager = AdCloseListenerManager.getInstance();
                adCloseListenerManager.addListener(new AdCloseListener() {
                    @Override
                    public void onAdCloseListener() {
                        doLogin(activity, fm, function, callback);
                        // The listener removes itself after its first run, so a later ad close
                        // does not start a second login for this request.
                        adCloseListenerManager.removeListener(this);
                    }
                });
            } else if (!SyveRoApplication.getInstance().isOneClickLoginSwitch()) {
                toQuickLoginRegDialog(activity, fm, function, callback);
            } else {
                doLogin(activity, fm, function, callback);
            }

        } catch (Exception e) {
            // Any exception while choosing a flow, including the cast above, ends in one failure
            // answer.
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(function, "login failed"));
        }

    }

    /**
     * Starts the one-click login flow. A login success listener is registered before the transfer
     * login screen opens; on phone-info failure the fallback dialog reports the result.
     */
    public void doLogin(final Activity activity, final FragmentManager fm, final String function, final Callback callback) {
        // When hasSecurityPhone is true, the transfer screen opens at once with the result
        // listener set first. Otherwise phone info is fetched through the pre-auth screen, and its
        // outcome picks the transfer screen or the fallback dialog.
        if (LoginHelper.getInstance().hasSecurityPhone()) {
            LoginHelper.getInstance().setListener(loginResultListener(function, callback));
            // With a null activity the listener stays registered but no screen opens, so nothing
            // answers the callback from here.
            if (activity != null)
                TransferDealLoginActivity.startMe(activity, null);
        } else {
            // This callback is set before the pre-auth screen starts, so the phone-info result
            // reaches it. On failure the user still gets the dialog or mobile login instead of an
            // immediate failure.
            LoginHelper.getInstance().setEventListener(new PhoneInfoCallback() {
                @Override
                public void onGetPhoneInfoComplete(boolean isSuccess) {
                    if (isSuccess) {
                        LoginHelper.getInstance().setListener(loginResultListener(function, callback));
                        TransferDealLoginActivity.startMe(activity, null);
                    } else {
                        toQuickLoginRegDialog(activity, fm, function, callback);
                    }
                }
            });

            LoginAuthPreActivity.startMe(activity, null);
        }
    }

    /**
     * Opens the mobile login screen on foldable or split screens, and the quick login dialog
     * otherwise. Both branches register a login listener that reports the result back to JS.
     */
    private void toQuickLoginRegDialog(Activity activity, FragmentManager fm, final String function, final Callback callback) {
        // On foldable or split screens the full mobile login activity is used, with its result
        // routed through the LoginHelper listener set just before it starts.
        if (ScreenUtils.isFoldableOrSplit(activity)) {
            LoginHelper.getInstance().setListener(loginResultListener(function, callback));
            LoginMobileActivity.startMe(activity, null);
        } else {
            // A new dialog is made on each call, so isAdded() is false here and the check in
            // effect only guards against a null activity.
            QuickLoginRegDialog f = new QuickLoginRegDialog();
            if (activity != null && !f.isAdded()) {
                // Success from the dialog answers with the user map. Closing the dialog answers
                // failure only when no user is signed in, so a dismiss after a successful login
                // sends no failure.
                f.setIQuickLoginInterface(new ActivityCallbacks() {
                    @Override
                    public void onQuickLoginSuccess(int loginModle) {
                        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function), getUserInfoLoginMap());
                    }
                }, new QuickLoginDismissListener() {
                    @Override
                    public void ondismiss() {
                        if (!SyveRoApplication.getInstance().isLogin()) {
                            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(function, "login failed"));
                        }
                    }
                }, 20002);
                // The LoginHelper listener is also set, so a result delivered through LoginHelper
                // answers the same callback.
                LoginHelper.getInstance().setListener(loginResultListener(function, callback));
                // With a null FragmentManager the dialog is built but not shown, and no answer is
                // sent.
                if (fm != null) {
                    f.show(fm, f.getClass().getName());
                }
            }
        }
    }

    /**
     * The login listener that answers JS: success with the user info, failure with "login failed".
     */
    private LoginSuccessListener loginResultListener(final String function, final Callback callback) {
        // A new listener is built for each request and captures that request's function and
        // callback. The last listener set on LoginHelper decides which JS call gets answered.
        return new LoginSuccessListener() {
            @Override
            public void onLoginSuccess() {
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function), getUserInfoLoginMap());
            }

            public void onLoginFailure() {
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(function, "login failed"));
            }
        };
    }

    /**
     * Exposed to JS as getUserInfo, this builds the same fields as getUserInfoLoginMap. With no
     * current user it sends userID "0" and empty strings, and incognito is 1 or 0.
     */
    @CRNPluginMethod("getUserInfo")
    public void getUserId(final Activity activity, final String function, ReadableMap args, final Callback callback) {
        WritableNativeMap map = new WritableNativeMap();
        int userId = SyveRoApplication.getInstance().getCurrentUser() != null ? SyveRoApplication.getInstance().getCurrentUser().userID : 0;
        String userToken = SyveRoApplication.getInstance().getCurrentUser() != null ? SyveRoApplication.getInstance().getCurrentUser().userToken : "";
        String account = SyveRoApplication.getInstance().getCurrentUser() != null ? SyveRoApplication.getInstance().getCurrentUser().account : "";
        String role = SyveRoApplication.getInstance().getCurrentUser() != null ? SyveRoApplication.getInstance().getCurrentUser().role : "";
        String extraInfo = SyveRoApplication.getInstance().getCurrentUser() != null ? SyveRoApplication.getInstance().getCurrentUser().extraInfo : "";
        map.putString("userID", String.valueOf(userId));
        map.putString("userToken", userToken);
        map.putString("account", account);
        map.putString("role", role);
        map.putString("extraInfo", extraInfo);
        map.putInt("incognito",AppEnvUtils.isIncognito() ? 1 : 0);
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function), map);
    }

    @CRNPluginMethod("getIsIdentify")
    public void getIsIdentify(final Activity activity, final String function, ReadableMap args, final Callback callback) {
        WritableNativeMap map = new WritableNativeMap();
        // Reads the cached UserInfo stored in preferences under user_data/info, not the in-memory
        // current user.
        UserInfo userInfo = (UserInfo) PreferenceUtils.getObject("user_data", "info", new TypeToken<UserInfo>() {
        }.getType());
        if (userInfo != null && userInfo.identifyVo != null) {
            map.putBoolean("userIdentify", userInfo.identifyVo.isUserIdentify());
            map.putBoolean("identifySwitch", userInfo.identifyVo.isIdentifySwitch());
        } else {
            map.putBoolean("userIdentify", false);
            map.putBoolean("identifySwitch", false);
        }
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function), map);
    }

    /**
     * Builds the user payload for every login success answer. Each field re-reads
     * getCurrentUser(), so a null user gives userID "0" and empty strings.
     */
    private WritableNativeMap getUserInfoLoginMap() {
        WritableNativeMap map = new WritableNativeMap();

        int userId = SyveRoApplication.getInstance().getCurrentUser() != null ? SyveRoApplication.getInstance().getCurrentUser().userID : 0;
        String userToken = SyveRoApplication.getInstance().getCurrentUser() != null ? SyveRoApplication.getInstance().getCurrentUser().userToken : "";
        String account = SyveRoApplication.getInstance().getCurrentUser() != null ? SyveRoApplication.getInstance().getCurrentUser().account : "";
        String role = SyveRoApplication.getInstance().getCurrentUser() != null ? SyveRoApplication.getInstance().getCurrentUser().role : "";
        String extraInfo = SyveRoApplication.getInstance().getCurrentUser() != null ? SyveRoApplication.getInstance().getCurrentUser().extraInfo : "";
        map.putString("userID", String.valueOf(userId));
        map.putString("userToken", userToken);
        map.putString("account", account);
        map.putString("role", role);
        map.putString("extraInfo", extraInfo);
        map.putInt("incognito",AppEnvUtils.isIncognito() ? 1 : 0);
        return map;
    }

    @Override
    public String getPluginName() {
        // Name under which this plugin's bridge methods are registered for JS.
        return "SyveRoLogin";
    }
}

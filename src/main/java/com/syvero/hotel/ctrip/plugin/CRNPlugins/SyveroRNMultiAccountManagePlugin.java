/*
 * Exposes to React Native, under the plugin name "AccountManager", the cached list of logged-in
 * accounts and operations to switch to, add or delete one. getAccounts reads MultiUserCache, marks
 * the entry matching the current user's ID and returns the list as JSON. switchAccount looks up
 * the chosen account's token in that same cache, makes it the current user, then loads its user
 * info before posting event 1112. addAccount opens the mobile login screen, and deleteAccount
 * removes an entry from the cache. Every method first checks the static $flashChange field and,
 * when it is set, forwards the call there and skips its own body.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.profile.MerchantAccountSwitcher;
import com.syvero.lib.business.login.activity.LoginMobileActivity;
import com.syvero.lib.model.MultiUserModel;
import com.syvero.hotel.model.user;
import com.syvero.project.modle.AppInsntance;
import unnamed.EventBusHelper;
import com.syvero.hotel.task.UserInfoTask;
import task.Task2;
import task.TaskScheduler;
import unnamed.GsonProvider;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

import app.login.LoginHelper;

import app.config.MultiUserCache;

import java.util.List;

public class SyveroRNMultiAccountManagePlugin implements CRNPlugin {
    /**
     * When non-null, every method of this class hands its call, with a signature string and its
     * arguments, to this object and returns instead of running its own body; volatile makes a
     * newly set value visible to any calling thread.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -836962601817117124L;

    @CRNPluginMethod("getAccounts")
    public void getAccounts(Activity context, String pluginName, ReadableMap params, Callback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getAccounts.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V",
                    this, context, pluginName, params, callback);
            return;
        }
        // Resets the switcher's flags each time the account list is requested, even if the read
        // below then fails, because this call sits before the try.
        MerchantAccountSwitcher.clearFlags();
        try {
            List<MultiUserModel> users = MultiUserCache.getInstance().getUsers();
            int id = 0;
            // A missing current user yields 0, which skips the marking loop, so every isCurrent
            // flag is left as it was.
            id = AppInsntance.getInstance().getUser() == null ? 0 : AppInsntance.getInstance().getUser().userID;
            if (id != 0) {
                int position = -1;
                // Clears isCurrent on every entry and remembers the last index whose userID
                // matches. For example, current ID 42 with entries [7, 42, 9] gives position 1, so
                // only that entry ends up marked; with no match, position stays -1 and nothing is
                // marked.
                for (int i = 0; i < users.size(); i++) {
                    users.get(i).isCurrent = false;
                    if (id == users.get(i).userID) {
                        position = i;
                    }
                }
                if (position >= 0 && position < users.size()) {
                    users.get(position).isCurrent = true;
                }
            }
            // The whole list, including the isCurrent flags just set, is serialised to one JSON
            // string under "data" rather than sent as a native array.
            String strArray = GsonProvider.getInstance().toJson(users);
            WritableNativeMap writableMap = new WritableNativeMap();
            writableMap.putString("data", strArray);
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(pluginName), writableMap);
        } catch (Exception e) {
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(pluginName, "get accounts failed"));

        }

    }

    @CRNPluginMethod("switchAccount")
    public void switchAccount(Activity context, String pluginName, ReadableMap params, Callback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("switchAccount.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V",
                    this, context, pluginName, params, callback);
            return;
        }
        // userId 0 ends the call with no callback at all, while an unknown non-zero ID gets the
        // failure result below.
        int userId = params.getInt("userId");
        if (userId == 0) return;
        String token = "";
        List<MultiUserModel> users = MultiUserCache.getInstance().getUsers();
        // If several cached entries share the ID, the token of the last one wins.
        for (MultiUserModel model : users) {
            if (userId == model.userID) {
                token = model.userToken;
            }
        }
        // An unknown ID, or a matching entry with an empty token, leaves token empty and fails the
        // call before any user state changes.
        if (TextUtils.isEmpty(token)) {
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(pluginName, "switch account failed"));
            return;
        }
        user loginUser = new user(userId, token);
        // prepareAutoSwitch runs before setCurrentUser, so the switcher is ready when the user
        // changes; the switch-done event (1112) then starts its qualification and store checks.
        MerchantAccountSwitcher.prepareAutoSwitch(context);
        LoginHelper.getInstance().setCurrentUser(loginUser);
        // JS is told of success right after the current user is set, before the user info below
        // has loaded.
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(pluginName));
        // The switch-done event waits until the account's user info (its merchant flag) is cached.
        new UserInfoTask(context, new TaskScheduler.TaskCallback() {
            @Override
            public void onTaskDataLoaded(Task2 task) {
                EventBusHelper.post(1112);
            }
        }).start();

    }

    @CRNPluginMethod("addAccount")
    public void addAccount(Activity context, String pluginName, ReadableMap params, Callback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("addAccount.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V",
                    this, context, pluginName, params, callback);
            return;
        }
        // Prepares the switcher before the login screen opens, as switchAccount does before
        // changing user; this method never invokes the JS callback.
        MerchantAccountSwitcher.prepareAutoSwitch(context);
        LoginMobileActivity.startMe(context, null);

    }

    @CRNPluginMethod("deleteAccount")
    public void deleteAccount(Activity context, String pluginName, ReadableMap params, Callback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("deleteAccount.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V",
                    this, context, pluginName, params, callback);
            return;
        }
        try {
            // userId 0 is rejected with the failure result; other IDs reach the cache as a decimal
            // string, so 42 becomes "42".
            int userId = params.getInt("userId");
            if (userId == 0) {
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(pluginName, "delete account failed"));
                return;
            }
            MultiUserCache.getInstance().removeUser(String.valueOf(userId));
            // Success is reported whenever removeUser returns without throwing.
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(pluginName));
        } catch (Exception e) {
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(pluginName, "delete account failed"));
        }


    }

    @Override
    public String getPluginName() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getPluginName.()Ljava/lang/String;", this);
        }
        // Name this plugin reports through CRNPlugin; JS addresses its methods under it.
        return "AccountManager";
    }
}

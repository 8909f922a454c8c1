/*
 * Signs the user out by clearing the session in several places and then sending the user to a main
 * screen. Both full variants save the last user ID before clearing the user and cache, so IM
 * logout can still be given that ID. The callback variant also clears the multi-account list and
 * restarts the user center config task. It calls the callback before navigating, then either
 * starts the main activity or routes to the main page depending on isMerchantOverSea. The Bundle
 * variant ignores its bundle.
 */
package app.logout;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.config.MultiUserCache;
import im.IMManager;
import app.login.LoginHelper;
import unnamed.EventBusHelper;
import app.util.PrefUtils;

import com.syvero.base.core.BaseActivity;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.main.MerchantAppMainActivity;
import com.syvero.project.config.AppConfig;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;

public class UserLogout {

    public interface LogoutCallback {
        void onSuccess();
    }

    public static void logout(Context context) {
        // Saving first matters: the IM logout below reads the ID back after the user and the cache
        // are cleared.
        AppInsntance.getInstance().saveLastUserID();
        SyveRoApplication.getInstance().setUser(null);
        SyveRoApplication.getInstance().setCMCCGetPhone(false);
        LoginHelper.getInstance().setSecurityPhone("");
        AppInsntance.getInstance().clearUserCache();
        EventBusHelper.postMessage(27);
        IMManager.getInstance().logout(AppInsntance.getInstance().getLastUserID());
        AppConfig.reset();
        FavoriteConfig.clear();

        Intent intent = new Intent(context, MerchantAppMainActivity.class);
        intent.putExtra("from", "homeC");
        // CLEAR_TOP removes activities above an existing main activity; the calling screen is also
        // finished when it is a BaseActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        if (context instanceof BaseActivity)
            ((BaseActivity) context).finish();
        EventBusHelper.post(53);
        // The user status flag is reset to 0 only after navigation has been started.
        PrefUtils.putInt("config_common_type", "user_status_type", 0);
    }

    public static void logout(Context context, LogoutCallback callback) {

        // Only this variant clears the saved account list, so UserCache.getUser afterwards has no
        // account-list token to fall back on.
        MultiUserCache.getInstance().clear();
        AppInsntance.getInstance().saveLastUserID();
        SyveRoApplication.getInstance().setUser(null);
        SyveRoApplication.getInstance().setCMCCGetPhone(false);
        LoginHelper.getInstance().setSecurityPhone("");
        AppInsntance.getInstance().clearUserCache();
        EventBusHelper.postMessage(27);

        IMManager.getInstance().logout(AppInsntance.getInstance().getLastUserID());
        AppConfig.reset();
        FavoriteConfig.clear();
        SyveRoService.startTask(context, SyveRoService.EnumTaskValueType.GetUserCenterConfig.getValue());
        // The model is turned into a string and parsed as a URI, naming page "main" with index
        // "2", for the router below.
        RouterModel model = new RouterModel.RouterModelBuilder().setPage("main").addParam("index", "2").build();
        // The callback runs before any navigation starts, and is skipped when null.
        if (callback != null) {
            callback.onSuccess();
        }
        if (AppInsntance.getInstance().isMerchantOverSea()) {
            Intent intent = new Intent(context, MerchantAppMainActivity.class);
            intent.putExtra("from", "homeC");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            if (context instanceof BaseActivity)
                ((BaseActivity) context).finish();
        } else {
            UrlRouter.routeUri(context, Uri.parse(model.toString()));
        }
        EventBusHelper.post(53);
        PrefUtils.putInt("config_common_type", "user_status_type", 0);
    }

    public static void logout(Context context, Bundle bundle) {
        // The cast selects the callback overload; a bare null would be ambiguous between the
        // Bundle and LogoutCallback versions.
        logout(context, (LogoutCallback) null);
    }
}

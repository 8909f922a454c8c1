/*
 * Performs logout as soon as the activity is created, then finishes it. handlerLogout saves the
 * last user id before clearing the user, because the IM logout later reads that saved id. It then
 * clears app-level user state, refreshes the user-center config, routes to main with index 2, and
 * opens a login screen chosen by gotoLogin only when needLogin is set. needLogin comes from the
 * launching intent's boolean extra and defaults to false.
 */
package com.syvero.hotel.main;

import android.net.Uri;
import android.os.Bundle;

import unnamed.EventBusHelper;
import app.util.PrefUtils;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.lib.business.login.activity.LoginMobileActivity;
import com.syvero.project.config.AppConfig;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;

import callback.ActivityCallbacks;
import im.IMManager;
import unnamed.EventBusHelper;
import app.login.LoginHelper;

/**
 * 用户退出界面
 *
 */
public class UserLogoutHandlerActivity extends BaseActivity {
    public static final String KEY_NEED_LOGIN = "needLogin";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handlerLogout(getIntent().getBooleanExtra(KEY_NEED_LOGIN, false));
    }

    private void handlerLogout(boolean needLogin) {

        // Must come before clearUserCache, because the IM logout below reads this saved id once
        // the current user is gone.
        AppInsntance.getInstance().saveLastUserID();

        SyveRoApplication.getInstance().setUser(null);

        AppInsntance.getInstance().clearUserCache();

        EventBusHelper.postMessage(27);

        IMManager.getInstance().logout(AppInsntance.getInstance().getLastUserID());

        AppConfig.onLogout();

        FavoriteConfig.clearUserInfo();


        refreshUserCenterConfig();

        UrlRouter.routeUri(this, Uri.parse(new RouterModel.RouterModelBuilder().setHost("main").addParam("index","2").build().toString()));


        EventBusHelper.post(53);

        if (needLogin) {
            gotoLogin();

        }

        // finish() only schedules the close, so the preference reset below still runs and sets
        // user status type to 0.
        finish();
        PrefUtils.putInt("config_common_type", "user_status_type", 0);
    }

    /**
     * Its quick-login callback is empty; LoginHelper receives it together with 20001 on the
     * one-click path.
     */
    private ActivityCallbacks mLoginHandler = new ActivityCallbacks() {
        private static final long serialVersionUID = 3560034093287124122L;

        @Override
        public void onQuickLoginSuccess(int loginModel) {
        }
    };


    public void gotoLogin() {
        if (SyveRoApplication.getInstance().isOneClickLoginSwitch()&&LoginHelper.getInstance().isCmccOperator()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isQuickLoginDialog", false);
            LoginHelper.getInstance().setLoginHandler(mLoginHandler, 20001);
            LoginMobileActivity.startMe(this, bundle);
        }else {
            com.syvero.hotel.router.UrlRouter.open(this,"syvero://login");
        }
    }

    /**
     * Description : 刷新首页userCenterConfig 数据
     */

    private void refreshUserCenterConfig() {
        // Queued as a service task, so the refresh does not depend on this activity staying alive.
        SyveRoService.startTask(this, SyveRoService.EnumTaskValueType.GetUserCenterConfig.getValue());
    }

}

/*
 * Base activity that sends the user to the login page when the application reports no login, and
 * handles network callbacks. A request of type 36 is parsed as user info, cached, and copied into
 * the AppInsntance singleton. Any other response that reports an expired login clears the stored
 * user and opens the login page again. Each overridden method first checks the static
 * $flashChange; when it is set, the call is passed to it and the method's own body is skipped.
 * Subclasses override RefreshForLogin, which runs after user info loads and after a successful
 * result for request code 11.
 */
package com.syvero.hotel.base;

import android.content.Intent;
import android.os.Bundle;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.dal.EnumAPIErrorCode;
import com.syvero.lib.dal.EnumRequestType;
import com.syvero.lib.dal.response;
import com.syvero.lib.dal.responseModel;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.lib.model.SyveroServiceEventBus;
import com.syvero.lib.model.UserInfo;
import com.syvero.hotel.model.user;
import com.syvero.project.modle.AppInsntance;

import app.config.ConfigCache;
import com.syvero.hotel.SyveRoApplication;
import unnamed.EventBusHelper;

/**
 * 需要登录的 Activity 基类，未登录时跳转登录页
 */
@SuppressWarnings("rawtypes")
public class BaseLoginRequiredActivity extends BaseActivity {

    /**
     * When non-null, each method that reads this field passes its name-and-signature string and
     * its arguments to _access$dispatch, then returns without running its own body. Because the
     * field is static, setting it affects every instance at once.
     */
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -1164502549286004434L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        // The login check runs after super.onCreate, so the base setup is already done even when
        // the activity heads straight to the login page.
        if (!SyveRoApplication.getInstance().isLogin()) {
            gotoLoginPage();
        }
    }

    @Override
    protected void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        super.onResume();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCallbackFromThread(String uri, int requestType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCallbackFromThread.(Ljava/lang/String;I)V", this, uri, new Integer(requestType));
            return;
        }
        super.onCallbackFromThread(uri, requestType);
        // Only request type 36 is parsed as GetUserInfo. Every other type goes through the
        // expired-login check below, so a type 36 response is never compared with the LoginExpired
        // codes here.
        if (requestType == 36) {
            responseModel res = response.Get(uri, EnumRequestType.GetUserInfo);
            // A monitorcode of 999 is forwarded as event 256, with the host and the code in a
            // Bundle. The method then returns before any caching or refresh.
            if (res.monitorcode == 999) {
                Bundle bundle = new Bundle();
                bundle.putString("host", res.host);
                bundle.putInt("monitorcode", res.monitorcode);
                EventBusHelper.post(256, bundle);
                return;
            }

            // Only errorCode 0 changes state; any other code for this request is ignored. The same
            // UserInfo object is stored under both UserInfoCache and UserSummary.
            if (res.errorCode == 0) {
                UserInfo userInfo = (UserInfo) res.content;
                ConfigCache.put(EnumConfigType.UserInfoCache, userInfo);
                ConfigCache.put(EnumConfigType.UserSummary, userInfo); //缓存

                AppInsntance.getInstance().setzMXYStatus(userInfo.ZMXYStatus);
                AppInsntance.getInstance().setRole(String.valueOf(userInfo.shiftUser));
                AppInsntance.getInstance().setZmCredit(userInfo.zmCredit);
                AppInsntance.getInstance().setZmxyUrl(userInfo.zmxyUrl);
                AppInsntance.getInstance().setCustomerAccountFlag(userInfo.getCustomerAccountFlag());
                // Asks listeners to reload user summary, order summary and customer card info, and
                // this runs before this activity's own RefreshForLogin.
                SyveroServiceEventBus eventBus = new SyveroServiceEventBus();
                eventBus.setGetUserSummaryInfo(true);
                eventBus.setGetOrderSummaryInfo(true);
                eventBus.setGetCustomerCardInfo(true);
                EventBusHelper.post(eventBus);

                RefreshForLogin();

            }
        } else {
            responseModel res = response.Get(uri, EnumRequestType.None);
            // Either of the two expired codes drops the stored user and then opens the login page;
            // any other error code is left to the superclass.
            if (res.errorCode == EnumAPIErrorCode.LoginExpired.getValue() || res.errorCode == EnumAPIErrorCode.LoginExpired1.getValue()) {
                SyveRoApplication.getInstance().setUser((user) null);
                gotoLoginPage();
            }
        }
    }

    @Override
    public void onCancelFromThread(String uri, int requestType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCancelFromThread.(Ljava/lang/String;I)V", this, uri, new Integer(requestType));
            return;
        }
        super.onCancelFromThread(uri, requestType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, new Integer(requestCode),
                    new Integer(resultCode), data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 11, RESULT_OK triggers RefreshForLogin and RESULT_CANCELED closes this
        // activity. Other codes and results reach only the superclass.
        if (resultCode == RESULT_OK) {
            if (requestCode == 11) {
                RefreshForLogin();
            }
        } else if (resultCode == RESULT_CANCELED) {//用于登陆页面
            if (requestCode == 11) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
    }

    /**
     * 登录成功后回调，空实现，由子类按需重写
     */
    public void RefreshForLogin() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("RefreshForLogin.()V", this);
            return;
        }
    }

    /**
     * These super$ methods call BaseActivity's implementations directly, bypassing this class's
     * overrides and the $flashChange check.
     */
    @Override
    public void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void super$onCallbackFromThread(String uri, int requestType) {
        super.onCallbackFromThread(uri, requestType);
    }

    public void super$onCancelFromThread(String uri, int requestType) {
        super.onCancelFromThread(uri, requestType);
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void super$onDestroy() {
        super.onDestroy();
    }

    @Override
    public void super$onResume() {
        super.onResume();
    }
}

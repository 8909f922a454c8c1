/*
 * Applies a login or logout from a Bundle to app-wide state, and schedules a user-info refresh for
 * a logged-in user. applyLoginState reads a user id and token. A positive id with a non-empty
 * token stores the user in the application, the shared instance and the user cache, then updates
 * push setup, the event buses, IM, chat and web cookies. Any other pair clears that state and
 * posts logout events instead. refreshUserInfoDelayed starts a service task carrying the requested
 * delay. Both methods are static and synchronized on the class, so one call runs at a time, and
 * each first hands the call to $flashChange when that field is set.
 */
package com.syvero.hotel.base;

import android.content.Context;
import android.os.Bundle;

import app.util.PushSetup;
import unnamed.EventBusHelper;
import app.util.StringUtils2;

import app.logout.UserCache;
import app.nav.ChatSession;
import app.nav.MessageCenter;
import com.syvero.base.core.CoreEvents;
import com.syvero.base.stats.StatsReporter;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.business.profile.ProfileSummaryStore;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.ctrip.BaseLibInit;
import com.syvero.hotel.ctrip.event.SyveRoCRNLoginEvent;
import com.syvero.hotel.model.user;
import com.syvero.hy.browser.CookieHelper;
import com.syvero.hy.browser.HyWebManager2;
import com.syvero.novasdk.net.IMHandler2;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.User;
import de.greenrobot.event.EventBus;
import im.IMManager;

public final class LoginStateHandler {
    /** 应用登录状态信息 */
    public static synchronized void applyLoginState(final Context pContext, final Bundle pBundle) {
        // When the shared $flashChange is set, the call goes to it with this method's descriptor
        // and the body below is skipped.
        FlashChange $flashChange = LoginStateHandler.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Landroid/content/Context;Landroid/os/Bundle;)V", pContext, pBundle);
            return;
        }
        // A null bundle changes nothing: neither the login nor the logout branch runs.
        if (pBundle == null)
            return;
        // A missing id reads as 0 and a missing token as null, and either one leads to the logout
        // branch below.
        final int tUserId = pBundle.getInt("user_id_key", 0);
        final String tUserToken = pBundle.getString("user_token_key");
        // Both branches start from the same unread-notice state: no new notice received and the
        // check marked as done. Both values are copied into the shared instance so the two stores
        // agree.
        SyveRoApplication.getInstance().receiveNewUnreadNotice = false;
        SyveRoApplication.getInstance().haveCheckedUnreadNotice = true;
        AppInsntance.getInstance().setReceiveNewUnreadNotice(SyveRoApplication.getInstance().receiveNewUnreadNotice);
        AppInsntance.getInstance().setHaveCheckedUnreadNotice(SyveRoApplication.getInstance().haveCheckedUnreadNotice);
        // The stats user id follows the id alone; e.g. id 42 gives "42", while 0 or a negative id
        // gives null.
        StatsReporter.setUserId(tUserId > 0 ? String.valueOf(tUserId) : null);
        // Login needs both parts: id 42 with a token of "" or null takes the else branch and logs
        // out.
        if (tUserId > 0 && StringUtils2.isNotEmpty((CharSequence) tUserToken)) {
            // An existing mUser object is kept only while it holds this same id and token;
            // otherwise it is replaced.
            if (SyveRoApplication.getInstance().mUser == null || SyveRoApplication.getInstance().mUser.userID != tUserId || !tUserToken.equals(SyveRoApplication.getInstance().mUser.userToken))
                SyveRoApplication.getInstance().mUser = new user(tUserId, tUserToken);
            UserCache.saveUser(tUserId, tUserToken);
            // mUserId is set here, before getUserIdString is read two statements below.
            SyveRoApplication.getInstance().mUserId = String.valueOf(tUserId);

            final Bundle tRefreshBundle = new Bundle();
            tRefreshBundle.putInt("isSetUser", 1);
            AppInsntance.getInstance().setUser(new User(tUserId, tUserToken));
            AppInsntance.getInstance().setUserId(SyveRoApplication.getInstance().getUserIdString());
            PushSetup.update(pContext, true);
            // Event code 11 carries isSetUser=1 to its listeners.
            EventBusHelper.postByCodeWithBundle(11, tRefreshBundle);
            // post: 应用状态变更事件
            EventBus.getDefault().post(CoreEvents.AppStateEvent.create(String.valueOf(tUserId), tUserToken));
            // post: 携程登录事件
            SyveRoCRNLoginEvent.sendLoginEvent(true);
            // Called after the login event here and after the logout event in the else branch.
            BaseLibInit.setUBTGlobal(SyveRoApplication.getInstance().getApplicationContext());
            IMHandler2.getInstance().connect();
            ChatSession.getInstance().setChat(tUserId, tUserToken);
            HyWebManager2.syncLoginCookies();
        } else {// not login if loginState is invalid
            // mUserId is nulled before setUserId below, so the shared instance receives null.
            SyveRoApplication.getInstance().mUser = null;
            SyveRoApplication.getInstance().mUserId = null;
            MessageCenter.reset();
            AppInsntance.getInstance().setUserId(SyveRoApplication.getInstance().mUserId);
            // The IM logout is given the shared instance's last user id, not the just-cleared
            // mUserId.
            IMManager.getInstance().logout(AppInsntance.getInstance().getLastUserID());
            AppInsntance.getInstance().setUser(null);
            PushSetup.update(pContext, true);
            UserCache.clearUser();

            FavoriteConfig.clear(SyveRoApplication.getInstance());
            ProfileSummaryStore.getInstance().clearCache();
            // post: 注销登录事件
            EventBus.getDefault().post(CoreEvents.LogoutEvent.create());
            // post: 携程注销事件
            SyveRoCRNLoginEvent.sendLoginEvent(false);
            BaseLibInit.setUBTGlobal(SyveRoApplication.getInstance().getApplicationContext());
            CookieHelper.getInstance().clearCookies();
        }
    }

    /** 刷新用户信息 */
    public static synchronized void refreshUserInfoDelayed(final Context pContext, final Bundle pBundle) {
        FlashChange $flashChange = LoginStateHandler.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("b.(Landroid/content/Context;Landroid/os/Bundle;)V", pContext, pBundle);
            return;
        }
        if (pBundle == null)
            return;
        // A missing delay reads as 0. It is not applied here but passed on to the task as
        // extra_delay.
        final int tDelay = pBundle.getInt("delay_key", 0);
        // When no user is logged in, the call does nothing.
        if (SyveRoApplication.getInstance().isLogin()) {
            final Bundle tRefreshBundle = new Bundle();
            tRefreshBundle.putInt("taskId", SyveRoService.EnumTaskValueType.RefreshUserInfo.getValue());
            tRefreshBundle.putInt("extra_delay", tDelay);
            SyveRoService.startTask(pContext, tRefreshBundle);
        }
    }

    public LoginStateHandler() {
        super();
    }

    /**
     * Read at the start of every method; while it is null, the methods run their own bodies.
     */
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -2146365164732890085L;
}

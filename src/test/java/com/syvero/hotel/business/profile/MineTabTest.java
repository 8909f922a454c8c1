package com.syvero.hotel.business.profile;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.main.NewHomeMenuActivity;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.hotel.router.UrlRouter;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ctrip.foundation.FoundationContextHolder;
import stubserver.Store;
import stubserver.StubServer;

/** ACCOUNT-16: the guest home's "Mine" tab (route main?index=6) lists its menu from the bundled user_center_config.json when the server sends none; an entry opens its page. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    private static StubServer server;
    private static Store store;

    @BeforeClass
    public static void startServer() throws Exception {
        store = new Store();
        server = StubServer.start(0, store);
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    @Test
    public void theMineTabListsTheBundledMenu() throws Exception {
        Store.User guest = store.addUser("13800000161", "secret1");
        SyveRoApplication.getInstance().setUser(new user(guest.userID, store.login(guest)));
        UserInfo info = new UserInfo();
        info.setUserID(guest.userID);
        // As the login keeps them (LoginMobileActivity's user info task).
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);
        FavoriteConfig.save(EnumConfigType.UserSummary, info);
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setContext(app); // as the launch's BaseLibInit does

        UrlRouter.open(app, "syvero://main?index=6");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NewHomeMenuActivity.class.getName(), next.getComponent().getClassName());
        NewHomeMenuActivity home = Robolectric.buildActivity(NewHomeMenuActivity.class, next).setup().get();
        waitUntil(() -> mine(home) != null && mine(home).getView() != null);
        ListAdapter menu = ((GridView) mine(home).getView().findViewById(R.id.function_layout)).getAdapter();
        assertEquals(6, menu.getCount());
        View first = menu.getView(0, null, null);
        assertEquals("我的订单", ((TextView) first.findViewById(R.id.title)).getText().toString());
        first.findViewById(R.id.my_center_item_ll).performClick();
        assertEquals(OrderListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private static Fragment mine(NewHomeMenuActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProfileFragment && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }
}

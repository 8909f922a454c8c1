package com.syvero.hotel.business.merchant;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.tav.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;
import stubserver.StubServer;

/** The landlord's own profile screen, PersonInfoActivity. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoTest {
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

    /** With no credit page address in the cached info, a tap on the credit row opens nothing. */
    @Test
    public void theCreditRowWithNoAddressOpensNothing() {
        Store.User member = store.addUser("13800000155", "secret1");
        SyveRoApplication.getInstance().setUser(new user(member.userID, store.login(member)));
        UserInfo info = new UserInfo();
        info.setUserID(member.userID);
        // The screen paints the credit tip in its colour as it opens.
        info.creditTip = "芝麻信用";
        info.creditTipColor = "#333333";
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);

        // Only created, so the info the screen asks for as it opens is not in yet.
        PersonInfoActivity activity = Robolectric.buildActivity(PersonInfoActivity.class).create().get();
        activity.findViewById(R.id.zhima_credit_layout).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

/*
 * Opens the settings screen for a merchant and checks that a newer release in the stub server's
 * upgrade data turns one view visible, and that the store's contact phone shows. Before building
 * the screen the test fills the Store's upgrade object and the merchant's store detail, logs the
 * merchant in, and caches a UserInfo. The screen is then created with no extras, so everything it
 * shows comes from the server and those caches.
 */
package com.syvero.hotel.business.profile;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.project.modle.AppInsntance;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;
import stubserver.StubServer;

/** The settings screen's version check over CLIENT /bingo/app/client/getappversion. */
@RunWith(RobolectricTestRunner.class)
public class SettingVersionCheckTest {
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
    public void aNewerReleaseMarksTheUpgradeEntryAndTheStoreSettingsShow() throws Exception {
        Store.User merchant = store.addUser("13800000171", "secret1");
        merchant.shiftUser = 1;
        // contactPhone is put in the store detail that the screen later reads; the last assertion
        // expects this exact value.
        store.storeDetailOf(merchant).addProperty("contactPhone", "13800000999");
        // One above the running app's versionCode, so the server reports a release that is newer
        // than the installed one.
        store.upgrade.addProperty("versionCode", AppInsntance.getInstance().getVersionCode() + 1);
        store.upgrade.addProperty("versionName", "9.9.9");
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));
        UserInfo info = new UserInfo();
        info.setUserID(merchant.userID);
        // The cached UserInfo carries only the merchant's id and is saved under UserInfoCache.
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);

        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The views are looked up by raw int ids.
        View upgradeRed = activity.findViewById(2131302330);
        TextView phone = activity.findViewById(2131301926);
        // The view becomes visible only after the version response comes in.
        waitUntil(() -> upgradeRed.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, upgradeRed.getVisibility());
        // The phone is not waited on by itself; the check relies on it being filled by the time
        // the version view has turned visible.
        assertEquals("13800000999", phone.getText().toString());
    }
}

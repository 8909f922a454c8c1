/*
 * Follows the merchant entry screen into the publishing guide for users who have no store.
 * guideOpenedFor logs the user in against the stub server, caches their UserInfo and builds
 * MerchantAppMainActivity. It then runs by hand the SyveRoService task the entry started, since
 * Robolectric only records started services, waits until the entry starts RentGuideActivity, and
 * returns that intent's guideUrl. The Before and After methods clear the store cache and the
 * qualification model around each test.
 */
package com.syvero.hotel.main;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.project.modle.AppInsntance;
import com.syvero.publishhouse.publishhouse.activity.houseguide.RentGuideActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.state.StoreCache;
import stubserver.Store;
import stubserver.StubServer;

/** A logged-in user with no store goes from the merchant entry to the publishing guide. */
@RunWith(RobolectricTestRunner.class)
public class MerchantEntryGuideTest {
    private static StubServer server;
    private static Store store;
    /**
     * Set in guideOpenedFor and destroyed in logOut after each test.
     */
    private ActivityController<MerchantAppMainActivity> entry;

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

    /** A user who never had a store (the store and qualification of another test's merchant may still be cached). */
    @Before
    public void noStore() {
        StoreCache.clearStore();
        StoreCache.clearLastStore();
        AppInsntance.getInstance().setUserQualificationModel(null);
    }

    @After
    public void logOut() {
        entry.destroy();
        SyveRoApplication.getInstance().setUser(null);
        // Saving null drops the UserInfo that guideOpenedFor cached.
        FavoriteConfig.save(EnumConfigType.UserInfoCache, null);
        AppInsntance.getInstance().setUserQualificationModel(null);
        StoreCache.clearStore();
    }

    /** The entry's merchant check, as Android would run the task service it starts. */
    private String guideOpenedFor(Store.User u) throws Exception {
        SyveRoApplication.getInstance().setUser(new user(u.userID, store.login(u)));
        UserInfo info = new UserInfo();
        info.setUserID(u.userID);
        // shiftUser is copied into the cached info; the first test sets it to 1, and the second
        // leaves it at the store's default.
        info.shiftUser = u.shiftUser;
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);
        entry = Robolectric.buildActivity(MerchantAppMainActivity.class).setup();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The entry's first started service must be the CheckFirstHouse task; if the extra were
        // missing, taskId would read as 0.
        assertEquals(SyveRoService.EnumTaskValueType.CheckFirstHouse.getValue(), service.getIntExtra("taskId", 0));
        // startCommand(0, 1) passes flags 0 and startId 1, as Android would to onStartCommand.
        Robolectric.buildService(SyveRoService.class, service).create().startCommand(0, 1);
        // peek rather than get, so the intent stays queued for the read below.
        waitUntil(() -> shadowOf(entry.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(entry.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(RentGuideActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("guideUrl");
    }

    @Test
    public void aMerchantWithOnlyADraftIsSentToThePublishingGuide() throws Exception {
        Store.User merchant = store.addUser("13800000310", "secret1");
        merchant.shiftUser = 1;
        merchant.houses.add(new Store.House());
        String url = guideOpenedFor(merchant);
        // The merchant check also loads the qualification model, which noStore had cleared.
        assertNotNull(AppInsntance.getInstance().getUserQualificationModel());
        assertEquals(server.baseUrl() + "/h5/appw/publishHouse/guide?navbar=0&committedUnitStatus=0", url);
    }

    @Test
    public void aUserWhoIsNoMerchantIsSentToTheGuideToo() throws Exception {
        Store.User guest = store.addUser("13800000311", "secret1");
        String url = guideOpenedFor(guest);
        // The same URL as for the merchant with a house, so both users reach the same guide.
        assertEquals(server.baseUrl() + "/h5/appw/publishHouse/guide?navbar=0&committedUnitStatus=0", url);
    }
}

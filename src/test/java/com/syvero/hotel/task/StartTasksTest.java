/*
 * Runs the start-up tasks of SyveRoService and SyveRoJobService one at a time against a stub
 * server shared by the whole class, and checks where each task leaves its result: preferences,
 * singleton stores, static caches or the city database. A test seeds the store and sets the
 * logged-in user or foundation context the task needs. It then starts the task either from a built
 * intent or by taking the intent that a screen or helper recorded as started. The work finishes
 * off the test's path, so each test polls with waitUntil for the result before asserting. Most
 * tests undo in finally the globals and store entries they changed, because every test in the
 * process shares them.
 */
package com.syvero.hotel.task;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.SyveRoJobService;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.business.profile.HouseKeeperActivity;
import com.syvero.hotel.business.profile.ProfileSummaryStore;
import com.syvero.hotel.main.NewHomeMenuActivity;
import com.syvero.hotel.router.UrlRouter;
import com.syvero.hotel.model.user;
import com.syvero.libs.base.config.EnvironmentProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import app.login.LoginHelper;
import app.prefs.ABPrefStore;
import app.util.GeocoderHelper;
import app.util.HotfixUtils;
import app.util.PrefUtils;
import com.syvero.project.modle.AppInsntance;
import com.syvero.hotel.common.widget.filtercalendar.DateCalendarUtils;
import database.CityDatabaseService;
import unnamed.SpecialDayUtils;
import config.AbTestConfig;
import ctrip.foundation.FoundationContextHolder;
import stubserver.Store;
import unnamed.PreferenceHelper;
import stubserver.StubServer;

/** The start tasks SyveRoService runs send their requests and keep what comes back. */
@RunWith(RobolectricTestRunner.class)
public class StartTasksTest {
    private static StubServer server;
    private static Store store;

    @BeforeClass
    public static void startServer() throws Exception {
        store = new Store();
        server = StubServer.start(0, store);
        // Set before any task runs, so every request the app builds in these tests goes to the
        // stub server.
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    /**
     * Builds a new service, creates it and delivers the intent with flags 0 and start id 1. The
     * task it starts completes later, so callers wait for its effect rather than for this call.
     */
    private static void run(Intent intent) {
        Robolectric.buildService(SyveRoService.class, intent).create().startCommand(0, 1);
    }

    /**
     * The service picks its work from the taskId extra, and the enum's getValue() gives the id
     * each task is started with.
     */
    private static Intent task(SyveRoService.EnumTaskValueType type) {
        return new Intent(RuntimeEnvironment.getApplication(), SyveRoService.class).putExtra("taskId", type.getValue());
    }

    /** The guest home (route main) asks the service for the device's buckets. */
    @Test
    public void theBucketTaskKeepsTheServersBucketWhereTheAbReadersLook() throws Exception {
        // The store answers this experiment with lower-case d while the checks below expect D, so
        // the test also proves the value is upper-cased before it is kept.
        store.experiments.put("waptujia001_flutter_migration_phase2", Arrays.asList("d"));
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The foundation context is process-wide, so it is set just for this test and cleared
        // again in finally.
        FoundationContextHolder.setContext(app);
        UrlRouter.open(app, "syvero://main");
        // UrlRouter.open only records a started activity. Building the activity from that intent
        // and calling setup() takes the home screen through create, start and resume, and by then
        // it has started its services.
        ActivityController<NewHomeMenuActivity> home = Robolectric.buildActivity(NewHomeMenuActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup();
        try {
            // Each getNextStartedService call removes one recorded start, so the loop drains them
            // all. Only the bucket task is run; the other tasks the home screen started never
            // reach the server.
            for (Intent service; (service = Shadows.shadowOf(app).getNextStartedService()) != null; ) {
                if (service.getIntExtra("taskId", 0) == SyveRoService.EnumTaskValueType.GetBucketinfo.getValue()) {
                    run(service);
                }
            }
            waitUntil(() -> "D".equals(ABPrefStore.readPref("waptujia001_flutter_migration_phase2", "")));
            // ABPrefStore holds the raw kept value, and getBucketValue reads the same key; its
            // default A would show that nothing had been written.
            assertEquals("D", AbTestConfig.getBucketValue("waptujia001_flutter_migration_phase2", "A"));
        } finally {
            home.pause().stop().destroy();
            FoundationContextHolder.setContext(null);
        }
    }

    /** WeChat answers a share that the share view sent (its transaction, url and scene kept) with success. */
    @Test
    public void aReportedShareReachesTheServer() throws Exception {
        // The share fields on the application describe the share the view sent, and the response
        // below carries the same transaction.
        SyveRoApplication.getInstance().weixinShareTransaction = "1765000000000";
        SyveRoApplication.getInstance().weixinShareUrl = "https://m.example/a/1";
        SyveRoApplication.getInstance().weixinScene = 1;
        com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Resp resp = new com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Resp();
        resp.errCode = com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_OK;
        resp.transaction = "1765000000000";
        android.app.Application app = RuntimeEnvironment.getApplication();
        try {
            // onResp with ERR_OK records a service start for the report, which run then executes
            // on a fresh service.
            Robolectric.buildActivity(com.syvero.hotel.wxapi.WXEntryActivity.class).create().get().onResp(resp);
            run(Shadows.shadowOf(app).getNextStartedService());
            waitUntil(() -> !store.shares.isEmpty());
            assertEquals("https://m.example/a/1", store.shares.get(0)[1]);
            // The scene set above is 1 but arrives as 2, so the report converts the scene before
            // sending. In each kept share, index 1 is the url and index 2 the scene.
            assertEquals(2, store.shares.get(0)[2]);
        } finally {
            // The share result code and scene on the shared instance are zeroed, so later share
            // tests start from nothing.
            AppInsntance.getInstance().setWeixinScene(0);
            AppInsntance.getInstance().setJsShareResultCode(0);
        }
    }

    /** The start's push-token task goes to the job service; the test runs the job as the scheduler would. */
    @Test
    public void theStartPushTokenJobReportsTheToken() throws Exception {
        // The token the job should report; it is set before the job runs and cleared in finally.
        SyveRoApplication.setPushToken("reg-77");
        // Set at the start after consent (BaseLibInit); the job's saved flag lives in its preferences.
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        try {
            Intent job = task(SyveRoService.EnumTaskValueType.UpdatePushToken);
            // The job gets the same kind of intent as the service tasks, with the UpdatePushToken
            // id in taskId.
            Robolectric.buildService(SyveRoJobService.class).create().get().onHandleWork(job);
            // The reply reaches the job's callback, which marks the token saved.
            waitUntil(() -> PreferenceHelper.getBoolean("push_token_type", "push_token_saved", false));
            assertTrue(store.pushTokens.contains("reg-77"));
        } finally {
            // The saved flag outlives the test in preferences, so it is put back to false along
            // with the token and the context.
            PreferenceHelper.put("push_token_type", "push_token_saved", false);
            SyveRoApplication.setPushToken(null);
            FoundationContextHolder.setContext(null);
        }
    }

    /** HouseKeeperActivity hands its fetch to the service; the tips of the user's orders are cached where the screen reads them. */
    @Test
    public void theHouseKeeperTaskCachesTheUsersOrderTips() throws Exception {
        Store.User guest = store.addUser("13800000312", "secret1");
        // This order's id must later appear in the cached text as a quoted JSON string.
        Store.Order order = store.addOrder(guest, store.addUnit("海边小屋", 300), "2027-01-10", "2027-01-12", 1, 2);
        // The current user is made from the guest's id and what store.login returns, so the task's
        // requests are made as this guest.
        SyveRoApplication.getInstance().setUser(new user(guest.userID, store.login(guest)));
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        try {
            // This static call only records a service start; run below takes that start and
            // executes it.
            HouseKeeperActivity.getHouseKeeperInfoFromServerAsync(RuntimeEnvironment.getApplication());
            run(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
            // Waits for non-empty text, so canEnterPage and the order id are checked only after
            // the cache is filled.
            waitUntil(() -> HouseKeeperActivity.getCachedText() != null && !HouseKeeperActivity.getCachedText().isEmpty());
            assertTrue(HouseKeeperActivity.canEnterPage());
            assertTrue(HouseKeeperActivity.getCachedText().contains("\"" + order.orderId + "\""));
        } finally {
            // Reset to an empty string, which the wait above already treats as not filled, so a
            // later test does not read this order's tips.
            HouseKeeperActivity.setCacheText("");
            SyveRoApplication.getInstance().setUser((user) null);
            FoundationContextHolder.setContext(null);
        }
    }

    @Test
    public void theHolidayTaskGivesTheCalendarsTheirHolidayNames() throws Exception {
        try {
            run(task(SyveRoService.EnumTaskValueType.HolidayName));
            // The map going from null to set marks that the task kept its result. Finally sets it
            // back to null so that another run's wait is not satisfied at once.
            waitUntil(() -> DateCalendarUtils.recessDateMap != null);
            assertEquals("春节", SpecialDayUtils.getHolidayName(RuntimeEnvironment.getApplication(), 2027, 2, 6));
        } finally {
            DateCalendarUtils.recessDateMap = null;
        }
    }

    @Test
    public void theHistoryTaskKeepsTheNewestThousandFootmarks() throws Exception {
        CityDatabaseService db = CityDatabaseService.getInstance(RuntimeEnvironment.getApplication());
        // Footmarks with ids 1 to 1002 are added in rising order, two more than the thousand the
        // task keeps.
        for (int i = 1; i <= 1002; i++) {
            db.addFootMark(i, i);
        }
        run(task(SyveRoService.EnumTaskValueType.DeleteHouseHisData));
        // Polls until exactly 1000 ids come back, which is 1002 trimmed by two.
        waitUntil(() -> db.getFootMarkIds(1, 2000).size() == 1000);
        // The first id returned is the newest, 1002. With 1002 cut to 1000, id 2 being absent
        // shows that the oldest ids were the ones dropped.
        assertEquals(Long.valueOf(1002), db.getFootMarkIds(1, 1).get(0));
        assertTrue(!db.getFootMarkIds(1, 2000).contains(2L));
    }

    /** The login screens ask for it when the common config they read has no agreement link. */
    @Test
    public void theConfigTaskKeepsTheCommonConfigWhereTheLoginScreensReadIt() throws Exception {
        store.commonConfig.addProperty("agreementUrl", "https://m.example/agreement");
        try {
            run(task(SyveRoService.EnumTaskValueType.CheckConfigVersion));
            // The common config is read back as one string under the homepage key, so finding the
            // url in it shows the added property reached the preference.
            waitUntil(() -> PrefUtils.getStringOrDefault("common_config", "homepage", "").contains("https://m.example/agreement"));
        } finally {
            // The store's config object is shared by the class, so the property is removed again.
            store.commonConfig.remove("agreementUrl");
        }
    }

    /** After consent the location SDK may run; the start's GPS task turns the fix into the local city. */
    @Test
    public void theGpsTaskKeepsTheCityTheFixIsIn() throws Exception {
        // City 1 is the city the fix should resolve to, checked below by id and by name.
        store.addCity(1, "北京", "beijing", false);
        Store.Unit house = store.addUnit("胡同小院", 500);
        // The unit lies 0.01 degrees from the fix in both latitude and longitude, and its address
        // is the local address asserted below.
        house.latitude = 39.93;
        house.longitude = 116.40;
        house.address = "东城区南锣鼓巷1号";
        // The fine-location grant and a last known fix under the network provider give the
        // location code a position to read on this JVM.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.92);
        fix.setLongitude(116.39);
        Shadows.shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE))
                .setLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER, fix);
        // The location client's privacy flag is turned back off in finally, and the kept geocoder
        // result and the app's latitude and longitude are reset too.
        com.baidu.location.LocationClient.setAgreePrivacy(true);
        try {
            run(task(SyveRoService.EnumTaskValueType.RequestGPSInfo));
            waitUntil(() -> AppInsntance.getInstance().getLocalCityID() == 1);
            assertEquals("北京", AppInsntance.getInstance().getLocalCityNae());
            assertEquals("东城区南锣鼓巷1号", AppInsntance.getInstance().getLocalAddress());
        } finally {
            com.baidu.location.LocationClient.setAgreePrivacy(false);
            GeocoderHelper.save(new com.syvero.hotel.model.GeocoderModel());
            SyveRoApplication.setLatLon(0, 0);
        }
    }

    /** Started after the user info is fetched (and by push, payment): the "Mine" page's counts and the unread badges. */
    @Test
    public void theSummaryTaskKeepsTheUsersCounts() throws Exception {
        Store.User guest = store.addUser("13800000313", "secret1");
        // One unread notice and one order with status 6 yield the two counts of 1 asserted below.
        store.addNotice(guest, "入住提醒", "明天入住", "2026-12-01 10:00");
        store.addOrder(guest, store.addUnit("湖边小屋", 200), "2026-11-01", "2026-11-02", 1, 1).status = 6;
        SyveRoApplication.getInstance().setUser(new user(guest.userID, store.login(guest)));
        try {
            run(task(SyveRoService.EnumTaskValueType.GetUserSummaryInfo));
            waitUntil(() -> ProfileSummaryStore.getInstance().getUserSummary() != null);
            assertEquals(1, ProfileSummaryStore.getInstance().getUserSummary().noticeNotReadCount);
            assertEquals(1, ProfileSummaryStore.getInstance().getUserSummary().innerCommentWaitCommentCount);
        } finally {
            // Besides the summary, the message counter's unread counts are zeroed, since the task
            // also feeds the badges.
            ProfileSummaryStore.getInstance().setUserSummary(null);
            app.state.MessageCounter.getInstance().setUnreadMessages(0);
            app.state.MessageCounter.getInstance().setUnreadNotices(0);
            SyveRoApplication.getInstance().setUser((user) null);
        }
    }

    /** The start's login-switch task: a way the server turns off is off in the login screens' helper. */
    @Test
    public void theLoginSwitchTaskTurnsOffWhatTheServerDoes() throws Exception {
        // Only wechatLoginEnabled is false in the store, yet the wait is on the helper's SMS flag
        // going off, and one-key login is still on afterwards. Finally turns the key back on and
        // restores both flags.
        store.loginWays.put("wechatLoginEnabled", false);
        boolean oneKey = LoginHelper.getInstance().isOneKeyLoginEnabled();
        try {
            run(task(SyveRoService.EnumTaskValueType.IsOpenOnceClickLogin));
            waitUntil(() -> !LoginHelper.getInstance().isSmsLoginEnabled());
            assertTrue(LoginHelper.getInstance().isOneKeyLoginEnabled());
        } finally {
            store.loginWays.put("wechatLoginEnabled", true);
            LoginHelper.getInstance().setSmsLoginEnabled(true);
            LoginHelper.getInstance().setOneKeyEnabled(oneKey); // else later login screens start the one-key way
        }
    }

    /** The Mine page asks for it through the job service: the order counts the order list's tabs read. */
    @Test
    public void theOrderSummaryJobKeepsTheOrderCounts() throws Exception {
        Store.User guest = store.addUser("13800000314", "secret1");
        Store.Unit house = store.addUnit("竹林小筑", 260);
        house.stock = 2;
        // The two statuses put one order in each of the two counts asserted below, with 2 orders
        // in total.
        store.addOrder(guest, house, "2027-03-01", "2027-03-02", 1, 1).status = 1;
        store.addOrder(guest, house, "2027-03-05", "2027-03-06", 1, 1).status = 3;
        SyveRoApplication.getInstance().setUser(new user(guest.userID, store.login(guest)));
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        try {
            Robolectric.buildService(SyveRoJobService.class).create().get().onHandleWork(task(SyveRoService.EnumTaskValueType.GetOrderSummaryInfo));
            waitUntil(() -> ProfileSummaryStore.getInstance().getOrderSummary() != null);
            assertEquals(1, ProfileSummaryStore.getInstance().getOrderSummary().innerOrderWaitPayCount);
            assertEquals(1, ProfileSummaryStore.getInstance().getOrderSummary().innerOrderWaitCheckInCount);
            assertEquals(2, ProfileSummaryStore.getInstance().getOrderSummary().totalOrderCount);
        } finally {
            ProfileSummaryStore.getInstance().setOrderSummary(null);
            // The counter's order badges are zeroed too, so later tests don't see this guest's
            // counts.
            app.state.MessageCounter.getInstance().setInnerOrderWaitPayCount(0);
            app.state.MessageCounter.getInstance().setInnerOrderWaitCheckInCount(0);
            SyveRoApplication.getInstance().setUser((user) null);
            FoundationContextHolder.setContext(null);
        }
    }

    /** The start's hotfix task keeps the hotfix on offer; its hash goes with the next ask. */
    @Test
    public void theHotfixTaskKeepsTheHotfixOnOffer() throws Exception {
        // An empty JSON object is enough here, because the wait only checks that a hash was
        // stored.
        store.hotfix = new com.google.gson.JsonObject();
        try {
            run(task(SyveRoService.EnumTaskValueType.HotfixData));
            waitUntil(() -> !HotfixUtils.getStoredHash(RuntimeEnvironment.getApplication()).isEmpty());
        } finally {
            store.hotfix = null;
        }
    }

    /** Logging out asks for the "Mine" page's configuration again; its menu is kept where the page reads it. */
    @Test
    public void logoutKeepsTheMinePagesMenu() throws Exception {
        com.google.gson.JsonObject item = new com.google.gson.JsonObject();
        // The item's name is what the wait below looks for in the kept menu preference.
        item.addProperty("name", "我的钱包");
        com.google.gson.JsonArray items = new com.google.gson.JsonArray();
        items.add(item);
        store.userCenterConfig.add("menuItems", items);
        try {
            // Logout runs with a null callback. The loop drains the service starts it recorded and
            // runs only the user-center config task.
            app.logout.UserLogout.logout(RuntimeEnvironment.getApplication(), (app.logout.UserLogout.LogoutCallback) null);
            for (Intent service; (service = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (service.getIntExtra("taskId", 0) == SyveRoService.EnumTaskValueType.GetUserCenterConfig.getValue()) {
                    run(service);
                }
            }
            waitUntil(() -> PrefUtils.getStringOrDefault("user_center_functions_type", "user_center_functions_key", "").contains("我的钱包"));
        } finally {
            store.userCenterConfig.remove("menuItems");
        }
    }

    /** After a login the old login screens ask for it through the job service: the balances the wallet pages read. */
    @Test
    public void theCardInfoJobKeepsTheUsersBalances() throws Exception {
        Store.User guest = store.addUser("13800000315", "secret1");
        // 120 points and one gift card of 50, dated a month ahead, make up the three balances
        // asserted below.
        store.points.put(guest.userID, 120);
        store.addCard("gift", "G315", "", 50, java.time.LocalDate.now().plusMonths(1), guest.userID);
        SyveRoApplication.getInstance().setUser(new user(guest.userID, store.login(guest)));
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        try {
            Robolectric.buildService(SyveRoJobService.class).create().get().onHandleWork(task(SyveRoService.EnumTaskValueType.GetCustomerCardInfo));
            waitUntil(() -> ProfileSummaryStore.getInstance().getCustomerCard() != null);
            assertEquals(120, ProfileSummaryStore.getInstance().getCustomerCard().totalPoint);
            assertEquals(1, ProfileSummaryStore.getInstance().getCustomerCard().giftCardCount);
            assertEquals(50f, ProfileSummaryStore.getInstance().getCustomerCard().giftCardAmount, 0.001f);
        } finally {
            ProfileSummaryStore.getInstance().setCustomerCard(null);
            SyveRoApplication.getInstance().setUser((user) null);
            FoundationContextHolder.setContext(null);
        }
    }

    /** A landing-url reply with no address still reaches the task's callback, and nothing is opened. */
    @Test
    public void aLandingUrlReplyWithNoAddressStillEndsTheTask() throws Exception {
        // Routes this path to a reply whose content has a traceId but no address.
        server.route("/bnbapp-node/app/transmission/httpproxy", call -> {
            com.google.gson.JsonObject content = new com.google.gson.JsonObject();
            content.addProperty("traceId", "t1");
            return content;
        });
        android.app.Application app = RuntimeEnvironment.getApplication();
        java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean();
        // The callback only sets the flag, and the method is called directly rather than through
        // the service.
        new StartAdvertisingTask(app, task -> done.set(true)).resolveXhsLandingUrl("a shared note");
        waitUntil(done::get);
        assertTrue(done.get());
        assertEquals(null, Shadows.shadowOf(app).getNextStartedActivity());
    }

    /** A landing-url reply with no content at all still reaches the task's callback. */
    @Test
    public void aLandingUrlReplyWithNoContentStillEndsTheTask() throws Exception {
        // The route returns null, so the reply has no content at all.
        server.route("/bnbapp-node/app/transmission/httpproxy", call -> null);
        java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean();
        new StartAdvertisingTask(RuntimeEnvironment.getApplication(), task -> done.set(true)).resolveXhsLandingUrl("a shared note");
        waitUntil(done::get);
        assertTrue(done.get());
    }
}

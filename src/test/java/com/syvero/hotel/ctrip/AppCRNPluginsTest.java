/*
 * Drives the app's CRN plugins the way a script would. A local stub server and its shared store
 * serve the app's requests for the whole class, and each call builds a native call bridge on a
 * page after running the app's CRN init. One test checks that a booking-again call starts the
 * house detail screen, and three send Network.fetch requests and inspect the callback's status map
 * and body string. The last checks that the Loading plugin hides and then shows the loading cover
 * of a CRN page.
 */
package com.syvero.hotel.ctrip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.google.gson.JsonObject;
import com.syvero.hotel.MainLooperWait;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.product.newUnitDetail.HouseDetailActivity;
import com.syvero.hotel.model.user;
import com.syvero.libs.base.config.EnvironmentProvider;

import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.CRNURL;
import ctrip.android.reactnative.R;
import ctrip.android.reactnative.packages.CRNNativeCall;
import ctrip.foundation.FoundationContextHolder;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/**
 * After the app's CRN init, a script's call of one of the app's own plugins
 * (through CRNNativeCall, as the engine hands it on) reaches that plugin; a script's numbers come as
 * doubles.
 */
@RunWith(RobolectricTestRunner.class)
public class AppCRNPluginsTest {
    private static StubServer server;
    private static Store store;

    @BeforeClass
    public static void startServer() throws Exception {
        store = new Store();
        server = StubServer.start(0, store);
        // Points the app's requests at the stub server; the property is cleared after the class so
        // later classes do not inherit it.
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    /** The script side: the app's CRN init, then a page's native call bridge. */
    private static CRNNativeCall bridgeOn(Activity page) {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication()); // as BaseLibInit.initApplication does first
        // Registers the app's CRN setup; bridgeOn runs it each time it is called, so it runs once
        // per bridge.
        BaseLibInit.initCRN(RuntimeEnvironment.getApplication());
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // The page set here is the current activity the plugins see, which is why each test builds
        // and passes its own page.
        context.setCurrentActivity(page);
        return new CRNNativeCall(context);
    }

    /** A script's Network.fetch; waits for its callback's arguments (status, body). */
    private static Object[] fetch(Activity page, WritableNativeMap args) throws Exception {
        Object[][] reply = new Object[1][];
        // Network.fetch answers through the callback, not a return value, so invoke stores its
        // arguments when they arrive.
        bridgeOn(page).callNativeWithCallback("Network", "fetch", args, new Callback() {
            @Override public void invoke(Object... a) { reply[0] = a; }
            @Override public void invokeEvent(String eventName, WritableMap data) { }
        });
        // The reply arrives later, so the test waits on the main looper until invoke has run.
        MainLooperWait.waitUntil(() -> reply[0] != null);
        return reply[0];
    }

    @Test
    public void bookAgainOpensTheHouseForTonight() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        WritableNativeMap args = new WritableNativeMap();
        // The id is sent as a double, as a script's numbers arrive; the plugin must turn 4711.0
        // into the long extra 4711L checked below.
        args.putDouble("unitId", 4711);
        bridgeOn(page).callNative("SyveRoBookingAgain", "bookagain", args);

        // The plugin starts the screen from the page, so the intent is read from the page's
        // shadow.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4711L, next.getLongExtra("unitid", 0));
    }

    @Test
    public void networkFetchAnswersWithTheServersReply() throws Exception {
        JsonObject popup = new JsonObject();
        popup.addProperty("position", "home");
        popup.addProperty("businessPoint", "spring-sale");
        popup.addProperty("title", "春季特惠");
        // The popup added to the store is what the server should return; its title is looked for
        // in the reply body.
        store.popups.add(popup);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        WritableNativeMap args = new WritableNativeMap();
        args.putString("domain", "CLIENT");
        args.putString("path", "bingo/app/promotion/popup/getpopupups");
        WritableNativeMap parameters = new WritableNativeMap();
        parameters.putArray("excludeBusinessPoints", new WritableNativeArray());
        args.putMap("parameters", parameters);
        Object[] reply = fetch(page, args);
        // The first callback argument is a map whose status is 0 on this path, and the second is
        // the body string.
        assertEquals(0, ((ReadableMap) reply[0]).getInt("status"));
        assertTrue((String) reply[1], ((String) reply[1]).contains("春季特惠"));
    }

    @Test
    public void networkFetchTakesAWholeNumberSentAsADouble() throws Exception {
        Store.Unit unit = store.addUnit("湖景房", 388);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        WritableNativeMap args = new WritableNativeMap();
        args.putString("domain", "CLIENT");
        args.putString("path", "tmsv4/getHouseCalendar");
        WritableNativeMap parameters = new WritableNativeMap();
        // The unit id is sent as a double, and the body must still name this unit's price, 388, as
        // the string "388".
        parameters.putDouble("unitId", unit.unitId);
        args.putMap("parameters", parameters);
        Object[] reply = fetch(page, args);
        assertTrue((String) reply[1], ((String) reply[1]).contains("\"price\":\"388\""));
    }

    @Test
    public void networkFetchOfALoginBoundPathSendsTheSessionsToken() throws Exception {
        Store.User guest = store.addUser("13900001111", "pw");
        Store.User host = store.addUser("13900002222", "pw");
        Store.Unit unit = store.addUnit("山景房", 288);
        // Makes the second user host of the unit, so the contact lookup answers with the host's
        // mobile number and not the guest's.
        store.host(host, unit);
        // The guest's login token is the session the fetch must carry for this login-bound path.
        SyveRoApplication.getInstance().setUser(new user(guest.userID, store.login(guest)));
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        WritableNativeMap args = new WritableNativeMap();
        args.putString("domain", "CLIENT");
        args.putString("path", "bingo/app/hotel/getcontactlandlordinfo");
        WritableNativeMap parameters = new WritableNativeMap();
        parameters.putDouble("houseId", unit.unitId);
        args.putMap("parameters", parameters);
        Object[] reply = fetch(page, args);
        assertTrue((String) reply[1], ((String) reply[1]).contains("\"phone400\":\"13900002222\""));
    }

    @Test
    public void loadingShowWithoutParametersCoversTheCrnPageAgain() {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication()); // as BaseLibInit.initApplication does first
        BaseLibInit.initCRN(RuntimeEnvironment.getApplication());
        // Opens a CRN page with a component URL naming a module and an initial page, so the
        // activity builds its layout, loading cover included.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CRNBaseActivity.class)
                .putExtra("ComponentName", new CRNURL("/rn_syvero/main.js?CRNModuleName=SyveRoApp&CRNType=1&initialPage=SearchList"));
        CRNBaseActivity page = Robolectric.buildActivity(CRNBaseActivity.class, open).setup().get();
        View cover = page.findViewById(R.id.promotion_loading_content);
        CRNNativeCall bridge = bridgeOn(page);
        // Hides the cover first so that the later show has a change to make; idling the main
        // looper runs the posted view change before the check.
        bridge.callNative("Loading", "hide", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, cover.getVisibility());

        // Show is called with null arguments, and the cover must become visible again.
        bridge.callNative("Loading", "show", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, cover.getVisibility());
    }
}

/*
 * Checks the older CreateOrder booking form, which loads the unit and prices the stay from the
 * stub server. form builds the intent as the product list's booking call does: a sale product and
 * a unit that carry only their ids, and fixed dates for a two-night stay. open signs in a fresh
 * user before calling form. The tests seed units and orders in the shared static store, then wait
 * for the form's texts. One test starts the form through the old web page's JavaScript bridge,
 * books the stay, and checks that the page gets the new order id back.
 */
package com.syvero.hotel.business.order;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.OldWebpage;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.SaleProductResponse;
import com.syvero.hotel.model.unitDetail;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.tav.R;

import java.util.TimeZone;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import ctrip.foundation.FoundationContextHolder;
import stubserver.Store;
import stubserver.StubServer;

/** The legacy booking form, opened as the product list opens it, prices the stay from stubs/server's store. */
@RunWith(RobolectricTestRunner.class)
public class LegacyBookingPriceTest {
    private static StubServer server;
    /**
     * One store for the class, so each test adds its own houses and uses its own mobile numbers.
     */
    private static Store store;

    /**
     * A start run earlier in this JVM pins the app's shared date format to GMT+8 with the default zone, and
     * Robolectric puts the default zone back after each test while the format keeps its pin: match them again.
     */
    @Before
    public void dateFormatInTheDefaultZone() {
        SyveRoApplication.mDateFormat.setTimeZone(TimeZone.getDefault());
    }

    @BeforeClass
    public static void startServer() throws Exception {
        store = new Store();
        server = StubServer.start(0, store);
        // The app finds the stub only through this property, so it is set before any form is
        // built.
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared so that later test classes in the same JVM do not use a stopped server.
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    /** Logged in as a new guest, opens the form. */
    private static CreateOrder open(Store.Unit house, String mobile) {
        login(mobile);
        return form(house);
    }

    /** Opens the form for a two-night stay as SaleProductView.gotoBooking does: sale product, unit, stay. */
    private static CreateOrder form(Store.Unit house) {
        // Product and unit carry only ids; the house name and nightly price come from the stub,
        // which is why the tests wait for the name.
        SaleProductResponse.SaleProductModel product = new SaleProductResponse.SaleProductModel();
        product.setId(house.productId);
        unitDetail unit = new unitDetail();
        unit.unitID = house.unitId;
        // From 2030-05-01 to 2030-05-03 is two nights, the count every price in this class relies
        // on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateOrder.class)
                .putExtra("product", product).putExtra("unit", unit)
                .putExtra("checkInDate", "2030-05-01").putExtra("checkOutDate", "2030-05-03")
                .putExtra("from", "product").putExtra("electricCharge", true);
        return Robolectric.buildActivity(CreateOrder.class, intent).setup().get();
    }

    private static Store.User login(String mobile) {
        // Adds a new store user under the given mobile on each call, so every test passes a number
        // of its own.
        Store.User guest = store.addUser(mobile, "secret1");
        SyveRoApplication.getInstance().setUser(new user(guest.userID, store.login(guest)));
        UserInfo info = new UserInfo();
        info.setUserID(guest.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        return guest;
    }

    @Test
    public void theFormShowsTheStoredHouseAndItsPriceForTheStay() throws Exception {
        // 288 a night over the form's two nights gives the 576 checked below.
        Store.Unit house = store.addUnit("湖边两居", 288f);
        CreateOrder form = open(house, "13800000051");
        TextView name = form.findViewById(R.id.unitName);
        waitUntil(() -> "湖边两居".equals(name.getText().toString()));
        // 288 a night x 2 nights, all paid online.
        assertEquals(form.getString(R.string.cny) + "576", ((TextView) form.findViewById(R.id.needPayAmount)).getText().toString());
    }

    @Test
    public void aHouseBookedOnThoseNightsShowsNoStock() throws Exception {
        Store.Unit house = store.addUnit("山顶小屋", 199f);
        // The other user's stay from 05-02 to 05-04 takes the night of 05-02, inside the form's
        // 05-01 to 05-03 stay.
        store.addOrder(store.addUser("13800000052", "secret1"), house, "2030-05-02", "2030-05-04", 1, 2);
        CreateOrder form = open(house, "13800000053");
        TextView error = form.findViewById(R.id.errorInfo);
        waitUntil(() -> "房屋无库存".equals(error.getText().toString()));
        assertEquals(View.VISIBLE, error.getVisibility());
        // The form also sets result code 100 for its caller when the house has no stock.
        assertEquals(100, shadowOf(form).getResultCode());
    }

    /** The old web page's booking call opens the form; the guest books and the order is stored, then paid for. */
    @Test
    public void theGuestBooksFromTheOldWebPage() throws Exception {
        Store.Unit house = store.addUnit("海边一居", 300f);
        Store.User guest = login("13800000054");
        // The page is served by the stub server at /h5/unit, and the form is opened from it.
        Intent page = new Intent(RuntimeEnvironment.getApplication(), OldWebpage.class)
                .putExtra("url", server.baseUrl() + "/h5/unit").putExtra("from", "profile");
        OldWebpage web = Robolectric.buildActivity(OldWebpage.class, page).setup().get();
        WebView body = web.findViewById(R.id.web_body);
        // The bridge is the object registered on the WebView under SyveroJSBridge; its type is not
        // known here, so androidInput is found and called by reflection, as the page script would
        // call it.
        Object bridge = shadowOf(body).getJavascriptInterface("SyveroJSBridge");
        java.lang.reflect.Method input = bridge.getClass().getMethod("androidInput", String.class);
        // setAccessible lets the reflected call go through even if the bridge class itself is not
        // public.
        input.setAccessible(true);
        // The message names the booking action and the callback "booked"; these dates use slashes,
        // unlike the form's own intent, and cover two nights from 06-01 to 06-03.
        input.invoke(bridge, "{\"action\":\"CreateOrder_3_9\",\"output\":\"booked\",\"parameter\":{\"unitID\":" + house.unitId
                + ",\"productId\":" + house.productId + ",\"checkInDate\":\"2030/06/01\",\"checkOutDate\":\"2030/06/03\",\"channelCode\":\"h5\"}}");
        // Runs the work the bridge call queued on the main looper, so the form's start is recorded
        // before it is read.
        ShadowLooper.idleMainLooper();
        // The form is started for a result, which is how the page later gets the order back.
        ShadowActivity.IntentForResult open = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(CreateOrder.class.getName(), open.intent.getComponent().getClassName());

        CreateOrder form = Robolectric.buildActivity(CreateOrder.class, open.intent).setup().get();
        TextView name = form.findViewById(R.id.unitName);
        waitUntil(() -> "海边一居".equals(name.getText().toString()));
        ((EditText) form.findViewById(R.id.userName)).setText("王小明");
        ((EditText) form.findViewById(R.id.userPhone)).setText("13800000054");
        form.findViewById(R.id.order_btn_next).performClick();
        // The form finishes once the order is stored, so the store can be read right after the
        // wait.
        waitUntil(form::isFinishing);

        Store.Order order = store.ordersOf(guest.userID).get(0);
        // 300 a night over the two nights from 06-01 to 06-03 gives 600.
        assertEquals(600f, order.totalAmount, 0.001f); // 300 a night x 2 nights
        assertEquals("王小明", order.guests.get(0));
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(OrderRedirect.class.getName(), next.getComponent().getClassName());
        assertEquals(order.orderId, next.getLongExtra("orderid", 0));
        // Robolectric does not pass results between activities, so the form's result intent is
        // handed to the page by hand against the same request.
        shadowOf(web).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        // The page then loads a URL carrying the order id as JSON; the URL doubles as the failure
        // message.
        assertTrue(shadowOf(body).getLastLoadedUrl(), shadowOf(body).getLastLoadedUrl().contains("\"orderId\":" + order.orderId));
    }

    /** A guest who has not logged in opens the form as the product list does (gotoBooking asks for no login): the stay is priced. */
    @Test
    public void aGuestNotLoggedInSeesThePriceForTheStay() throws Exception {
        Store.Unit house = store.addUnit("竹林小院", 250f);
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        // With no session user, as for a guest who never signed in.
        SyveRoApplication.getInstance().setUser(null);
        CreateOrder form = form(house);
        TextView pay = form.findViewById(R.id.needPayAmount);
        // 250 a night x 2 nights, all paid online.
        waitUntil(() -> (form.getString(R.string.cny) + "500").equals(pay.getText().toString()));
        assertEquals(form.getString(R.string.cny) + "500", pay.getText().toString());
        assertEquals("竹林小院", ((TextView) form.findViewById(R.id.unitName)).getText().toString());
    }
}

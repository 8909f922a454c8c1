/*
 * Drives what happens right after booking against a local stub server. Each test puts a guest, a
 * house and an order into the shared Store and logs the guest in. It then builds the redirect or
 * detail screen with Robolectric and checks which screen is started next and with which extras.
 * The server is started once for the class, and its address is published through a system property
 * so the screens' requests reach the stub. Each test books with its own mobile number so that
 * users and orders left by other tests in the same Store do not clash.
 */
package com.syvero.hotel.business.order;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.profile.OrderDetailActivity;
import com.syvero.hotel.business.profile.OrderDetailActivity1;
import com.syvero.hotel.model.orderInfo;
import com.syvero.hotel.model.user;
import com.syvero.libs.base.config.EnvironmentProvider;

import java.time.Duration;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ctrip.foundation.FoundationContextHolder;
import stubserver.Store;
import stubserver.StubServer;

/** After booking: OrderRedirect leads a fast-booked order to the cashier (PayOnline), a waiting one to its detail. */
@RunWith(RobolectricTestRunner.class)
public class PayAfterBookingTest {
    /**
     * Shared by all tests in the class; created in startServer and stopped in stopServer.
     */
    private static StubServer server;
    /**
     * The stub's in-memory data: tests seed it directly and read order state back from it to see
     * what the screens asked the server to do.
     */
    private static Store store;

    @BeforeClass
    public static void startServer() throws Exception {
        store = new Store();
        // Port 0 is passed so the stub can bind any free port, and baseUrl is read back instead of
        // a fixed address.
        server = StubServer.start(0, store);
        // Set before any screen is built, so that the screens' requests go to the stub.
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Removed so the address does not outlive this class's server.
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    /**
     * Seeds a guest, a house priced 300 with the given fast-booking flag and an order for that
     * house. It then makes the guest the app's logged-in user, with a token from store.login. Each
     * call replaces the user set by an earlier call, which anotherGuestsOrderIsRefused relies on.
     */
    private static Store.Order book(String mobile, boolean fastBooking) {
        Store.User guest = store.addUser(mobile, "secret1");
        Store.Unit unit = store.addUnit("海边小院", 300f);
        unit.fastBooking = fastBooking;
        Store.Order order = store.addOrder(guest, unit, "2027-08-01", "2027-08-03", 1, 2);
        order.mobile = mobile;
        SyveRoApplication.getInstance().setUser(new user(guest.userID, store.login(guest)));
        return order;
    }

    /** The screen the activity started next, once it has started one. */
    private static Intent next(Activity activity) throws InterruptedException {
        // peek leaves the recorded intent in place, so waiting does not consume it. The get that
        // follows takes it off the queue, so a second call would wait for a later start. Waits up
        // to 30 seconds.
        waitUntil(Duration.ofSeconds(30), () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aFastBookedOrderIsLedToPayWithTheServersPaymentTypes() throws Exception {
        Store.Order order = book("13800000061", true);
        // As the booking form hands its new order on.
        Intent redirect = new Intent(RuntimeEnvironment.getApplication(), OrderRedirect.class)
                .putExtra("orderid", order.orderId).putExtra("isNewOrder", true);
        // setup takes the activity through create, start and resume, so the redirect's work on the
        // order begins here.
        OrderRedirect redirecting = Robolectric.buildActivity(OrderRedirect.class, redirect).setup().get();
        Intent pay = next(redirecting);
        assertEquals(PayOnline.class.getName(), pay.getComponent().getClassName());
        // The payment types must arrive as exactly this list, in this order.
        assertEquals(Arrays.asList(11, 26), pay.getIntegerArrayListExtra("extra_payment_type"));
        orderInfo due = new Gson().fromJson(pay.getStringExtra("order"), orderInfo.class);
        assertEquals(order.orderId, due.orderID);
        // 600 is twice the 300 rate, one charge for each night between the order's dates.
        assertEquals(600f, due.needPayAmount, 0.001f);
        // Read from the Store, not the screen: being led to the cashier leaves the order unchanged
        // on the server.
        assertEquals(1, order.status); // still to pay
    }

    @Test
    public void theCashierStartsThePaymentAndTheChannelLeavesItUnpaid() throws Exception {
        Store.Order order = book("13800000066", true);
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication()); // as the launcher's BaseLibInit does
        Intent redirect = new Intent(RuntimeEnvironment.getApplication(), OrderRedirect.class).putExtra("orderid", order.orderId);
        // The redirect is built and resumed inline, and the intent it starts becomes the cashier's
        // intent, just as the redirect would launch it.
        PayOnline cashier = Robolectric.buildActivity(PayOnline.class, next(Robolectric.buildActivity(OrderRedirect.class, redirect).setup().get()))
                .setup().get();
        assertEquals("订单支付", ((TextView) cashier.findViewById(R.id.header_title)).getText().toString());
        assertEquals("¥600", ((TextView) cashier.findViewById(R.id.order_need_pay_amount)).getText().toString());
        assertEquals("海边小院 - 1套", ((TextView) cashier.findViewById(R.id.tv_product_info)).getText().toString());
        ListView methods = cashier.findViewById(R.id.lv_pay_methods);
        // Clicks the first payment method through the ListView's item click, with a freshly built
        // row as the clicked view.
        methods.performItemClick(methods.getAdapter().getView(0, null, methods), 0, 0);
        // Both must hold: payToken shows the stub issued a payment, and the toast shows the client
        // heard back from the channel.
        waitUntil(Duration.ofSeconds(30), () -> order.payToken != null && ShadowToast.getLatestToast() != null);
        assertEquals("payment channel unavailable", ShadowToast.getTextOfLatestToast());
        assertEquals(1, order.status);
        // The failed channel does not close the cashier.
        assertTrue(!cashier.isFinishing());
    }

    @Test
    public void anOrderWaitingForTheLandlordOpensItsDetail() throws Exception {
        Store.Order order = book("13800000062", false);
        Intent redirect = new Intent(RuntimeEnvironment.getApplication(), OrderRedirect.class).putExtra("orderid", order.orderId);
        Intent detail = next(Robolectric.buildActivity(OrderRedirect.class, redirect).setup().get());
        // Without fast booking, the redirect goes to the order detail instead of the cashier.
        assertEquals(OrderDetailActivity1.class.getName(), detail.getComponent().getClassName());

        // This detail screen only forwards; the intent it starts carries the route it opened.
        Intent page = next(Robolectric.buildActivity(OrderDetailActivity1.class, detail).setup().get());
        // Both orderNo and orderId carry the order's id here. The match is on the exact string, so
        // the order of the parameters matters.
        assertEquals("syvero://crn?module=rn_product_order&page=OrderDetailPage&orderNo=" + order.orderId + "&orderId=" + order.orderId,
                page.getStringExtra(Routers.KEY_RAW_URL));
    }

    @Test
    public void theOrderNumberOfALinkOpensTheDetailDirectly() throws Exception {
        Store.Order order = book("13800000063", false);
        // Routers.resolve turns the link into the intent the router would start, extras included,
        // so the screen gets it as if opened from outside.
        Intent link = Routers.resolve(RuntimeEnvironment.getApplication(), Uri.parse("syvero://order/detail1?orderno=" + order.orderId));
        Intent page = next(Robolectric.buildActivity(OrderDetailActivity1.class, link).setup().get());
        // With only an order number in the link, orderId is passed as -1, and the parameters come
        // in the reverse order of the redirect case.
        assertEquals("syvero://crn?module=rn_product_order&page=OrderDetailPage&orderId=-1&orderNo=" + order.orderId,
                page.getStringExtra(Routers.KEY_RAW_URL));
    }

    @Test
    public void anotherGuestsOrderIsRefused() throws Exception {
        Store.Order others = book("13800000064", false);
        // The second book logs in the second guest, so the first guest's order now belongs to
        // someone else.
        book("13800000065", false);
        Intent link = Routers.resolve(RuntimeEnvironment.getApplication(), Uri.parse("syvero://order/detail?oid=" + others.orderId));
        OrderDetailActivity screen = Robolectric.buildActivity(OrderDetailActivity.class, link).setup().get();
        // The refusal comes after the server answers, hence the wait for the screen to finish.
        waitUntil(Duration.ofSeconds(30), screen::isFinishing);
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
        // Refusing also means no further screen was started.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}

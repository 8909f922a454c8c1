/*
 * Drives the in-app cashier against a local stub server. Class setup points the app's local host
 * property at the server and installs cashier settings in PaymentParamFactory, saving the previous
 * ones so teardown can restore them. Each test creates its own guest and order through order(),
 * with a distinct mobile so accounts don't collide in the shared Store. The first test goes link,
 * then router activity, then cashier, and pays into a failure. The others open the cashier
 * directly, one with a mismatched token and one with no trade.
 */
package com.syvero.hotel.paylibrary;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.RouterActivity;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.model.user;
import com.syvero.hotel.paylibrary.model.PaymentParam;
import com.syvero.hotel.router.UrlRouter;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.project.config.HostConfig2;

import com.alipay.sdk.app.PayTask;

import java.time.LocalDate;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** Route impayment opens the PAY cashier with the order's trade; its channel (the stand-in) leaves the order unpaid. */
@RunWith(RobolectricTestRunner.class)
public class OnlinePaymentTest {
    private static StubServer server;
    private static Store store;
    /**
     * The factory's settings from before this class changed them; stopServer restores them so
     * later classes in the same JVM see them again.
     */
    private static PaymentParam saved;

    @BeforeClass
    public static void startServer() throws Exception {
        store = new Store();
        server = StubServer.start(0, store);
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        saved = PaymentParamFactory.getInstance().create(app);
        // The cashier settings the start gives (AppStartManager.buildPaymentParam): channel, colour, the PAY host.
        PaymentParamFactory.getInstance().init(app, new PaymentParam.Builder().channelType(1)
                .primaryColorId(com.syvero.tav.R.color.color_FF9645).host(HostConfig2.getHost("PAY")).build());
    }

    @AfterClass
    public static void stopServer() {
        // Clears the scripted payment answer so it does not reach a later class.
        PayTask.setNextResult(null);
        PaymentParamFactory.getInstance().init(RuntimeEnvironment.getApplication(), saved);
        server.stop();
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    /**
     * Registers a guest, logs them in and makes them the app's user, then books a fast-booking
     * unit for two days starting three days from today, so the dates are in the future whenever
     * the test runs.
     */
    private static Store.Order order(String mobile) {
        Store.User guest = store.addUser(mobile, "secret1");
        SyveRoApplication.getInstance().setUser(new user(guest.userID, store.login(guest)));
        Store.Unit unit = store.addUnit("湖畔小屋", 300f);
        unit.fastBooking = true;
        LocalDate in = LocalDate.now().plusDays(3);
        return store.addOrder(guest, unit, in.toString(), in.plusDays(2).toString(), 1, 2);
    }

    @Test
    public void theCashierShowsTheTradeAndItsChannelLeavesTheOrderUnpaid() throws Exception {
        Store.Order order = order("13800000241");
        Activity from = Robolectric.setupActivity(Activity.class);
        UrlRouter.open(from, "syvero://impayment?orderId=" + order.orderId + "&orderNo=" + order.orderId);
        // A method route on the app's scheme: the system hands it to the router's activity.
        Activity router = Robolectric.buildActivity(RouterActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // A one-slot array lets the lambda keep the intent: getNextStartedActivity removes what it
        // returns, so calling it again after the wait would give null.
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(router).getNextStartedActivity()) != null);
        OnlinePaymentActivity cashier = Robolectric.buildActivity(OnlinePaymentActivity.class, started[0]).setup().get();
        TextView house = cashier.findViewById(R.id.pay_library_activity_online_payment_tv_house_name);
        // The house name is filled in asynchronously, so the test waits for it before reading the
        // button.
        waitUntil(() -> "湖畔小屋".equals(house.getText().toString()));
        TextView submit = cashier.findViewById(R.id.pay_library_activity_online_payment_tv_submit);
        // The stay spans two days and the unit was added with 300, so the button text is expected
        // to end with twice that, ￥600.00; the text itself is the failure message.
        assertTrue(submit.getText().toString(), submit.getText().toString().endsWith("￥600.00"));

        // The first pay type (支付宝); its SDK stand-in never pays: here it answers that the payment failed.
        PayTask.setNextResult(Collections.singletonMap("resultStatus", "4000"));
        submit.performClick();
        // The cashier finishes itself after the failed result, and the toast and order checks run
        // only after that.
        waitUntil(cashier::isFinishing);
        assertTrue(cashier.isFinishing());
        assertEquals(cashier.getString(R.string.pay_library_result_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(1, order.status);
    }

    @Test
    public void aTradeWithAnotherTokenIsRefused() throws Exception {
        // The order carries token tok242, but the cashier is started for trade PT plus the order
        // id with token "other", so the toast below is expected instead of a trade.
        Store.Order order = order("13800000242");
        order.payToken = "tok242";
        Activity from = Robolectric.setupActivity(Activity.class);
        OnlinePaymentActivity.start(from, "PT" + order.orderId, "other");
        Robolectric.buildActivity(OnlinePaymentActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("交易不存在(1)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCashierOpenedWithoutTradeShowsTheParameterError() throws Exception {
        Activity from = Robolectric.setupActivity(Activity.class);
        // Trade and token are both empty. The dialog is checked right after setup without any
        // wait, so the cashier must show it while creating and leave the submit button disabled.
        OnlinePaymentActivity.start(from, "", "");
        OnlinePaymentActivity cashier = Robolectric.buildActivity(OnlinePaymentActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.pay_library_view_second_confirm_dialog_tv_content);
        assertEquals(cashier.getString(R.string.pay_library_param_error_notice_title), content.getText().toString());
        assertTrue(!cashier.findViewById(R.id.pay_library_activity_online_payment_tv_submit).isEnabled());
    }
}

/*
 * Drives the refund detail and refuse-deposit screens against a stub server, checking what they
 * show from its Store and what they write back into it. One server and one Store live for the
 * whole class, so every test registers its own guest under a distinct mobile number. order() adds
 * the guest, a unit and an order to the Store and logs that guest into the app. route() turns a
 * deep link into a resumed activity. Each test sets its order fields before routing, because the
 * screens read them as they open.
 */
package com.syvero.hotel.business.profile;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.model.user;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.tav.R;

import java.time.Duration;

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

/** An order's refunds (route order/refundDetail) and the guest's answer to a deposit deduction (order/refuseDeposit). */
@RunWith(RobolectricTestRunner.class)
public class RefundAndDepositTest {
    private static StubServer server;
    private static Store store;

    @BeforeClass
    public static void startServer() throws Exception {
        store = new Store();
        // Port 0 lets the server pick a free port, so the host property must be set from baseUrl()
        // after start, not before.
        server = StubServer.start(0, store);
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Clearing the property after the stop leaves later classes in the same process without
        // this server's address.
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    private static Store.Order order(String mobile) {
        Store.User guest = store.addUser(mobile, "secret1");
        Store.Order order = store.addOrder(guest, store.addUnit("江畔公寓", 250f), "2027-09-01", "2027-09-03", 1, 2);
        // The user is built from the token store.login returns, so the app's requests carry this
        // guest's session.
        SyveRoApplication.getInstance().setUser(new user(guest.userID, store.login(guest)));
        return order;
    }

    private static <T extends android.app.Activity> T route(Class<T> type, String link) {
        // Routers.resolve builds the Intent the router would, so the screen reads its extras as
        // from a real link; setup() runs create, start and resume.
        return Robolectric.buildActivity(type, Routers.resolve(RuntimeEnvironment.getApplication(), Uri.parse(link))).setup().get();
    }

    @Test
    public void theRefundDetailShowsTheOrdersRefunds() throws Exception {
        Store.Order order = order("13800000081");
        Store.Refund refund = new Store.Refund();
        refund.title = "取消订单退款";
        refund.amount = 150f;
        refund.finished = true;
        // Each flow step is a three-string array.
        refund.flow.add(new String[]{"退款成功", "2027-08-20 10:00", "已退回原支付账户"});
        // The refund is attached before routing because the screen loads the order while it opens.
        order.refunds.add(refund);

        RefundDetailActivity screen = route(RefundDetailActivity.class, "syvero://order/refundDetail?id=" + order.orderId);
        // The content view turns visible only after the load has finished, so the test polls for
        // that, for up to 30 seconds, instead of sleeping.
        waitUntil(Duration.ofSeconds(30), () -> screen.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        assertEquals("共1笔退款", ((TextView) screen.findViewById(R.id.refund_count)).getText().toString());
        // contains() lets the amount be formatted with other text around the number.
        assertTrue(((TextView) screen.findViewById(R.id.refund_amount_value)).getText().toString().contains("150"));
    }

    @Test
    public void refusingADeductionSendsTheReasonAndTheAmountAccepted() throws Exception {
        Store.Order order = order("13800000082");
        order.deposit = 500f;
        order.depositFine = 200f;
        // The fineAmount and onlineDeposit in the link match depositFine and deposit on the order;
        // the screen takes its limits from the link.
        RefuseDepositDeductActivity screen = route(RefuseDepositDeductActivity.class,
                "syvero://order/refuseDeposit?orderId=" + order.orderId + "&fineAmount=200&onlineDeposit=500");
        ((EditText) screen.findViewById(2131300733)).setText("房间交还时完好");
        ((EditText) screen.findViewById(2131296489)).setText("50");
        // The click does not send anything yet; the next two lines accept the confirm dialog it
        // opens.
        screen.findViewById(2131301244).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirm).performClick();
        // The screen finishes after the request is answered, so isFinishing is the sign that the
        // Store already holds the answer.
        waitUntil(Duration.ofSeconds(30), screen::isFinishing);
        // chargebackAgreed is a nullable Boolean: null means nothing arrived, as the last test
        // checks, and FALSE means a refusal was stored.
        assertEquals(Boolean.FALSE, order.chargebackAgreed);
        assertEquals("房间交还时完好", order.chargebackRemark);
        assertEquals(50f, order.chargebackAmount, 0.001f);
    }

    @Test
    public void anAmountAboveTheDeductionIsCappedBeforeSending() throws Exception {
        Store.Order order = order("13800000083");
        order.deposit = 500f;
        order.depositFine = 200f;
        RefuseDepositDeductActivity screen = route(RefuseDepositDeductActivity.class,
                "syvero://order/refuseDeposit?orderId=" + order.orderId + "&fineAmount=200&onlineDeposit=500");
        EditText amount = screen.findViewById(2131296489);
        // 300 is above the fine of 200, and the check runs on the text change itself, with no
        // click.
        amount.setText("300");
        assertEquals("最大不超过押金金额", ShadowToast.getTextOfLatestToast());
        // The amount is capped at the fineAmount of 200, not at the deposit of 500.
        assertEquals("200", amount.getText().toString());
        // Nothing was submitted, so the Store still holds no answer.
        assertNull(order.chargebackAgreed);
    }
}

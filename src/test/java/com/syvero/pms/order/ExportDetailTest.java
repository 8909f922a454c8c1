/*
 * Drives the e-mail export screen against a local stub server and checks what the server records.
 * The store and server are started once for the class, and the environment property points the app
 * at the stub's base URL, so the screen's requests reach the stub. The test logs a merchant in and
 * lets the screen prefill the merchant's address. It then tries a send with no detail kind ticked,
 * ticks the order kind, fills both dates and sends. Finally it reads the one mail the store
 * captured.
 */
package com.syvero.pms.order;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.pms.order.view.PMSFormTextView;
import com.syvero.pms.order.activity.ExportDetailActivity;

import java.time.LocalDate;
import java.util.Date;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;
import unnamed.R;

/** Exporting the order details by e-mail (ExportDetailActivity over getmerchantemail, orderpaymentexport). */
@RunWith(RobolectricTestRunner.class)
public class ExportDetailTest {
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

    /**
     * Puts today in the date field as the screen's picker does on confirm (the picker's rows can't be shown here:
     * layout/pms_order_date_picker_item's root is no TextView).
     */
    private static void pickToday(ExportDetailActivity activity, int fieldId) {
        PMSFormTextView field = activity.findViewById(fieldId);
        field.setText(LocalDate.now().toString());
        field.setValue(new Date());
    }

    @Test
    public void theOrderDetailsGoToTheAddressGiven() throws Exception {
        Store.User merchant = store.addUser("13800000141", "secret1");
        merchant.email = "shop@example.com";
        Store.User guest = store.addUser("13800000142", "secret1");
        Store.Unit unit = store.addUnit("竹林小院", 260f);
        store.host(merchant, unit);
        LocalDate today = LocalDate.now();
        Store.Order order = store.addOrder(guest, unit, today.toString(), today.plusDays(1).toString(), 1, 1);
        order.guests.add("钱七");
        // The merchant is set both as the app's user, with a token from the store's own login, and
        // as the cached user info, so the screen's merchant lookup runs for this account.
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));
        UserInfo info = new UserInfo();
        info.setUserID(merchant.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);

        ExportDetailActivity activity = Robolectric.buildActivity(ExportDetailActivity.class).setup().get();
        EditText email = activity.findViewById(R.id.pms_export_detail_email).findViewById(R.id.pms_uc_form_edit);
        // The address arrives asynchronously from the stub, so the test waits for it before typing
        // a new one; overwriting earlier could let the late reply replace the typed address.
        waitUntil(() -> "shop@example.com".equals(email.getText().toString()));
        assertEquals("shop@example.com", email.getText().toString());

        email.setText("boss@example.com");
        // no kind of detail ticked: refused on the spot, nothing sent
        activity.findViewById(R.id.btn_exprot_detail).performClick();
        assertEquals("请选择导出明细类型", ShadowToast.getTextOfLatestToast());
        assertTrue(store.sentMails.isEmpty());
        // Ticks the order kind, whose absence caused the refusal above; both dates are then filled
        // before the second send.
        activity.findViewById(R.id.pms_export_order).performClick();
        pickToday(activity, R.id.pms_export_detail_start_date);
        pickToday(activity, R.id.pms_export_detail_end_date);
        activity.findViewById(R.id.btn_exprot_detail).performClick();
        // The screen finishing is used as the sign that the send went through before the store is
        // inspected.
        waitUntil(activity::isFinishing);

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, store.sentMails.size());
        Store.Mail mail = store.sentMails.get(0);
        assertEquals("boss@example.com", mail.to);
        // One order gives two lines; the second must begin with the order id, unit name, the guest
        // added above and today's check-in date, joined by commas.
        assertEquals(2, mail.lines.size());
        assertTrue(mail.lines.get(1).startsWith(order.orderId + ",竹林小院,钱七," + today));
    }
}

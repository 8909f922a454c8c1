/*
 * Covers the withdraw flow from the money box to a completed or refused withdrawal. openWithdraw
 * seeds a merchant with one checked-out 450 stay and a payout account, logs them in and opens the
 * money box. It waits for the balance, clicks the withdraw button and builds the withdraw page
 * from the recorded Intent. withdraw types an amount, submits it and fills the SMS dialog with
 * either the issued code or a different one. One test takes 300 and expects 150 left; the other
 * enters a wrong code and expects a toast, an open page and no withdrawal.
 */
package com.syvero.merchantcenter.payment.activity;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.report.v.activity.MoneyBalancesActivity;

import java.time.LocalDate;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** The money box's withdraw button, the amount, the SMS check and the withdraw (gowithdraw, checksms, dowithdraw). */
@RunWith(RobolectricTestRunner.class)
public class WithdrawAmountTest {
    private static StubServer server;
    /**
     * Shared by both tests; each uses its own merchant mobile, so their users, orders and
     * withdrawals do not clash in the one Store.
     */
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

    /** A merchant with 450 checked out in their balance and an Alipay payout account, on the withdraw page the money box opens. */
    private static WithdrawAmountActivity openWithdraw(Store.User merchant) throws InterruptedException {
        merchant.shiftUser = 1;
        // One unit at 450, so one night booked in it gives the 450.00 balance awaited below.
        Store.Unit villa = store.addUnit("山间别墅", 450);
        store.host(merchant, villa);
        // The stay is put a month back, so it has ended before the money box loads.
        LocalDate day = LocalDate.now().minusMonths(1);
        // The guest's mobile is the merchant's with the first "138" changed to "139", for example
        // 13800000141 gives 13900000141. The one-night order is set to status 6, the state
        // MoneyBalancesTest counts as credited.
        store.addOrder(store.addUser(merchant.mobile.replaceFirst("138", "139"), "secret1"), villa, day.toString(), day.plusDays(1).toString(), 1, 1).status = 6;
        JsonObject alipay = new JsonObject();
        alipay.addProperty("type", 1);
        alipay.addProperty("accountName", "林小民");
        alipay.addProperty("accountNumber", "lin@example.com");
        // With a payout account present the withdraw button is enabled; MoneyBalancesTest shows it
        // disabled without one.
        store.payoutAccounts.put(merchant.userID, alipay);
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));
        UserInfo info = new UserInfo();
        info.setUserID(merchant.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);

        MoneyBalancesActivity box = Robolectric.buildActivity(MoneyBalancesActivity.class).setup().get();
        // The button is enabled from the layout on: wait for the money box's reply (the balance), which sets the payout method.
        TextView money = box.findViewById(R.id.tv_money);
        // 1 night × 450 = 450, formatted as "450.00".
        waitUntil(() -> "450.00".equals(money.getText().toString()));
        assertTrue(box.findViewById(R.id.tv_withdraw_manual).isEnabled());
        box.findViewById(R.id.tv_withdraw_manual).performClick();
        // The button's click only records the start; the page is then built from that Intent, so
        // its extras are kept.
        Intent started = shadowOf(box).getNextStartedActivity();
        assertEquals(WithdrawAmountActivity.class.getName(), started.getComponent().getClassName());
        WithdrawAmountActivity page = Robolectric.buildActivity(WithdrawAmountActivity.class, started).setup().get();
        TextView balance = page.findViewById(R.id.tv_withdraw_balance);
        // The balance line is filled asynchronously, so it is awaited as non-empty before its
        // exact text is checked.
        waitUntil(() -> balance.getText().length() > 0);
        assertEquals("可提现金额 ¥450.00", balance.getText().toString());
        return page;
    }

    /** Types the amount, submits, and enters the code sent (or, when wrong, another) in the SMS dialog that opens. */
    private static void withdraw(WithdrawAmountActivity page, Store.User merchant, String amount, boolean rightCode) throws InterruptedException {
        ((EditText) page.findViewById(R.id.et_withdraw_amount)).setText(amount);
        // The SMS dialog follows the submit's asynchronous request, hence the wait for a showing
        // dialog that has the code field.
        page.findViewById(R.id.tv_withdraw_submit).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.edit_sms_edit) != null);
        Dialog sms = ShadowDialog.getLatestDialog();
        // A wrong code is the issued one plus one, wrapped at 10000 and zero-padded to four
        // digits, so "0420" becomes "0421" and "9999" becomes "0000". It always differs from the
        // real code, and parseInt requires the issued code to be numeric.
        String code = server.lastCodeFor(merchant.mobile);
        ((EditText) sms.findViewById(R.id.edit_sms_edit)).setText(rightCode ? code : String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        sms.findViewById(R.id.ok).performClick();
    }

    @Test
    public void theAmountLeavesTheBalanceOnceTheSmsCodeIsRight() throws Exception {
        Store.User merchant = store.addUser("13800000141", "secret1");
        WithdrawAmountActivity page = openWithdraw(merchant);
        withdraw(page, merchant, "300", true);
        // The page finishes once the withdraw reply comes back, so the Store is read only after
        // the request.
        waitUntil(page::isFinishing);

        assertTrue(page.isFinishing());
        // Withdrawals map a user ID to a list of amounts; the first and only entry is the 300
        // taken.
        assertEquals(300.0, store.withdrawals.get(merchant.userID).get(0), 0.001);
        // A fresh money box reloads from the server: 450 − 300 leaves 150.00.
        MoneyBalancesActivity box = Robolectric.buildActivity(MoneyBalancesActivity.class).setup().get();
        TextView money = box.findViewById(R.id.tv_money);
        waitUntil(() -> "150.00".equals(money.getText().toString()));
        assertEquals("150.00", money.getText().toString());
    }

    @Test
    public void aWrongSmsCodeIsRefusedAndTheBalanceStays() throws Exception {
        Store.User merchant = store.addUser("13800000142", "secret1");
        WithdrawAmountActivity page = openWithdraw(merchant);
        withdraw(page, merchant, "450", false);
        // The refusal shows as a toast with this text; the test waits for it because it comes from
        // the asynchronous reply.
        waitUntil(() -> "手机验证码不正确".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("手机验证码不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        // A refused code leaves no list at all for the merchant, so the entry is null rather than
        // empty.
        assertEquals(null, store.withdrawals.get(merchant.userID));
    }
}

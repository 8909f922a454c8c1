/*
 * Checks that switching an automatic withdrawal to manual is saved only after the right SMS code.
 * The test seeds a payout account and a settlements entry marking automatic withdrawal, then opens
 * the money box. It waits for the automatic label, clicks the change row and builds the type page
 * from the recorded Intent. The manual row is picked twice. A wrong code must leave the setting
 * and keep the page open. The right code must store the new setting and finish the page. enterCode
 * does the dialog wait and fills in the code.
 */
package com.syvero.merchantcenter.payment.activity;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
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

/** The money box's automatic-withdrawal row opens the withdraw type page; a type picked is saved after the SMS check (savesettlementstyle). */
@RunWith(RobolectricTestRunner.class)
public class WithdrawSelectTypeTest {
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

    /** Enters the code sent (or, when wrong, another) in the SMS dialog the pick opens. */
    private static void enterCode(Store.User merchant, boolean rightCode) throws InterruptedException {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.edit_sms_edit) != null);
        Dialog sms = ShadowDialog.getLatestDialog();
        // Read each time the dialog is filled, so a retry uses whatever code the server issued
        // last; the wrong code is that value plus one, wrapped and padded to four digits.
        String code = server.lastCodeFor(merchant.mobile);
        ((EditText) sms.findViewById(R.id.edit_sms_edit)).setText(rightCode ? code : String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        sms.findViewById(R.id.ok).performClick();
    }

    @Test
    public void anAutomaticWithdrawalIsMadeManualOnceTheSmsCodeIsRight() throws Exception {
        Store.User merchant = store.addUser("13800000181", "secret1");
        merchant.shiftUser = 1;
        JsonObject alipay = new JsonObject();
        alipay.addProperty("type", 1);
        // The account carries only a type, which is all this flow needs present.
        store.payoutAccounts.put(merchant.userID, alipay);
        // Index 1 of the settlements entry holds the withdraw setting: it starts at 1 here, and
        // the assertions expect 2 after the switch. Index 0 is the settlement type read in
        // SettlementTypeTest.
        store.settlements.put(merchant.userID, new int[]{2, 1});
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));
        UserInfo info = new UserInfo();
        info.setUserID(merchant.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);

        MoneyBalancesActivity box = Robolectric.buildActivity(MoneyBalancesActivity.class).setup().get();
        TextView auto = box.findViewById(R.id.tv_withdraw_auto);
        // The label is set from the money box's asynchronous reply, so the row's visibility is
        // checked only after it shows.
        waitUntil(() -> "自动提现".equals(auto.getText().toString()));
        assertEquals(View.VISIBLE, box.findViewById(R.id.ll_withdraw_auto).getVisibility());
        box.findViewById(R.id.ll_change_withdraw_type).performClick();
        // The click only records the start; the type page is built from that Intent.
        Intent started = shadowOf(box).getNextStartedActivity();
        assertEquals(WithdrawSelectTypeActivity.class.getName(), started.getComponent().getClassName());
        WithdrawSelectTypeActivity page = Robolectric.buildActivity(WithdrawSelectTypeActivity.class, started).setup().get();

        page.findViewById(R.id.pms_center_rly_by_month).performClick(); // 手动结算
        enterCode(merchant, false);
        // This toast uses a custom view, so its text is read from the view's hint field rather
        // than with getTextOfLatestToast. The wait also guards against no toast yet.
        waitUntil(() -> ShadowToast.getLatestToast() != null
                && "手机验证码不正确".equals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_hint)).getText().toString()));
        assertFalse(page.isFinishing());
        // A wrong code leaves index 1 at its starting value of 1.
        assertEquals(1, store.settlements.get(merchant.userID)[1]);

        // The page stayed open, so the same row can be picked again; this opens a fresh SMS
        // dialog, which enterCode waits for anew.
        page.findViewById(R.id.pms_center_rly_by_month).performClick();
        enterCode(merchant, true);
        waitUntil(page::isFinishing);
        // Only after the right code does index 1 become 2, and the page finishes.
        assertEquals(2, store.settlements.get(merchant.userID)[1]);
        assertTrue(page.isFinishing());
    }
}

package com.syvero.merchantcenter.settings;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.payment.activity.AddAlipayInfoActivity;

import com.google.gson.JsonObject;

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

/** Adding the Alipay account payouts go to: the holder's name from the server, an SMS check, the account stored. */
@RunWith(RobolectricTestRunner.class)
public class PayoutAccountTest {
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

    /** The showing SMS-code dialog (a loading dialog may have been shown after it). */
    private static Dialog smsDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.edit_sms_edit) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void anAlipayAccountIsStoredAfterTheSmsCheck() throws Exception {
        Store.User merchant = merchant("13800000071");
        AddAlipayInfoActivity activity = submit(merchant, null);
        waitUntil(() -> activity.isFinishing());
        assertTrue(activity.isFinishing());
        JsonObject account = store.payoutAccounts.get(merchant.userID);
        assertEquals(1, account.get("type").getAsInt());
        assertEquals("张三", account.get("accountName").getAsString());
        assertEquals("zhangsan@example.com", account.get("accountNumber").getAsString());
        assertEquals(1, account.get("settlementType").getAsInt());
    }

    @Test
    public void aWrongSmsCodeShowsTheServersMessageAndStoresNothing() throws Exception {
        Store.User merchant = merchant("13800000072");
        AddAlipayInfoActivity activity = submit(merchant, "x");
        waitUntil(() -> "手机验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("手机验证码不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(store.payoutAccounts.get(merchant.userID));
    }

    private static Store.User merchant(String mobile) {
        Store.User merchant = store.addUser(mobile, "secret1");
        merchant.shiftUser = 1;
        merchant.realName = "张三";
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));
        UserInfo info = new UserInfo();
        info.setUserID(merchant.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);
        return merchant;
    }

    /** Fills the form, passes the account check and answers the SMS dialog with code (null: the code sent). */
    private static AddAlipayInfoActivity submit(Store.User merchant, String code) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAlipayInfoActivity.class).putExtra("settlementType", 1);
        AddAlipayInfoActivity activity = Robolectric.buildActivity(AddAlipayInfoActivity.class, intent).setup().get();
        EditText name = activity.findViewById(R.id.edit_user_name);
        waitUntil(() -> "张三".equals(name.getText().toString()));
        assertEquals("张三", name.getText().toString());
        ((EditText) activity.findViewById(R.id.edit_user_account)).setText("zhangsan@example.com");
        ((EditText) activity.findViewById(R.id.edit_phone)).setText(merchant.mobile);
        activity.findViewById(R.id.btn_save).performClick();

        // The name and account pass the check, then a code goes to the merchant's mobile.
        waitUntil(() -> store.lastCodeFor(merchant.mobile) != null && smsDialog() != null);
        Dialog sms = smsDialog();
        ((EditText) sms.findViewById(R.id.edit_sms_edit)).setText(code != null ? code : store.lastCodeFor(merchant.mobile));
        sms.findViewById(R.id.ok).performClick();
        return activity;
    }
}

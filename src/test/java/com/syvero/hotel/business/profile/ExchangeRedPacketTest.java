/*
 * Opens ExchangeRedPacketsActivity in its code-exchange form against a stub server and tries an
 * unknown code, then a code the Store holds. It checks the toast, the success dialog, the activity
 * result and the red packets the Store records for the member. The activity stays open between the
 * two attempts, so the second attempt reuses the same code field.
 */
package com.syvero.hotel.business.profile;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.tav.R;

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

/** Redeeming an exchange code on ExchangeRedPacketsActivity over CLIENT /AppRedPacket/bindRedPacket. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeRedPacketTest {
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

    @Test
    public void aWrongCodeShowsTheServersMessageAndTheRightOneBindsThePacket() throws Exception {
        Store.User member = store.addUser("13800000183", "secret1");
        // Seeds the only valid code; its title is what the bound packet is later checked against.
        store.addRedeemCode("SPRING2026", null, 40, "春季红包", 30);
        SyveRoApplication.getInstance().setUser(new user(member.userID, store.login(member)));
        UserInfo info = new UserInfo();
        info.setUserID(member.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExchangeRedPacketsActivity.class)
                .putExtra("from_where", "code_exchange");
        ExchangeRedPacketsActivity activity = Robolectric.buildActivity(ExchangeRedPacketsActivity.class, intent).setup().get();
        EditText code = activity.findViewById(R.id.et_exchange_code);
        // The code form hides only the password row, not the screen.
        assertTrue(activity.findViewById(R.id.btn_exchange_done).isShown());
        assertFalse(activity.findViewById(R.id.et_exchange_code_pwd).isShown());

        code.setText("AUTUMN2026");
        activity.findViewById(R.id.btn_exchange_done).performClick();
        // The unknown code ends in this toast, and the member still has no packets in the Store.
        waitUntil(() -> "兑换码不正确，请核对后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("兑换码不正确，请核对后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(store.redPacketsOf(member).isEmpty());

        code.setText("SPRING2026");
        activity.findViewById(R.id.btn_exchange_done).performClick();
        // Success shows a dialog instead of finishing at once, so the test waits for it to be
        // showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog done = ShadowDialog.getLatestDialog();
        done.findViewById(R.id.tv_ok).performClick();
        // Drains work queued on the main looper after the dialog's OK click, before checking that
        // the activity finished with RESULT_OK.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Exactly one packet, carrying the seeded code's title, shows the valid code was bound
        // once.
        assertEquals(1, store.redPacketsOf(member).size());
        assertEquals("春季红包", store.redPacketsOf(member).get(0).title);
    }
}

/*
 * Builds ResetPasswordActivity against a stub server holding one member. It submits first a wrong
 * current password and then the right one on the same activity instance, so the new-password
 * fields are filled only once. After each attempt it checks both the screen and the member's
 * password in the Store.
 */
package com.syvero.hotel.business.profile;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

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

import stubserver.Store;
import stubserver.StubServer;

/** Changing the password on ResetPasswordActivity over CLIENT /tmsv4/ChangePassword. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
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
    public void aWrongCurrentPasswordIsRefusedAndTheRightOneSetsTheNewPassword() throws Exception {
        Store.User member = store.addUser("13800000081", "oldpass12");
        // Besides setting the logged-in user, the test caches a UserInfo carrying the member's id
        // before building the activity.
        SyveRoApplication.getInstance().setUser(new user(member.userID, store.login(member)));
        UserInfo info = new UserInfo();
        info.setUserID(member.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);

        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        EditText old = activity.findViewById(R.id.org_password_edit);
        ((EditText) activity.findViewById(R.id.new_password_edit)).setText("newpass34");
        ((EditText) activity.findViewById(R.id.re_new_password_edit)).setText("newpass34");
        TextView error = activity.findViewById(R.id.error_message);

        old.setText("guess1234");
        activity.findViewById(R.id.reset_password_btn).performClick();
        // The refusal appears as inline error text; contentEquals compares it against the
        // CharSequence without converting it first.
        waitUntil(() -> "当前密码不正确".contentEquals(error.getText()));
        assertEquals("当前密码不正确", error.getText().toString());
        // The refused attempt must leave the stored password unchanged.
        assertEquals("oldpass12", member.password);

        old.setText("oldpass12");
        activity.findViewById(R.id.reset_password_btn).performClick();
        // The screen finishes itself after a successful change, which also shows the request is
        // done before the Store is read.
        waitUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("newpass34", member.password);
    }
}

/*
 * Checks the privacy options on AccountSecurityActivity against a stub server. The member's stored
 * options decide which switches start on, and turning one off is written back to the store. The
 * test logs the member in and caches their UserInfo before opening the screen, then lays the
 * option list out by hand to read its rows.
 */
package com.syvero.hotel.business.profile;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

import stubserver.Store;
import stubserver.StubServer;

/** Account security's privacy options: listed from the member's stored options, a switch saved back. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityOptionsTest {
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
    public void switchingAnOptionOffIsStoredForTheMember() throws Exception {
        Store.User member = store.addUser("13800000051", "secret1");
        // Only the SMS option is stored, and it is stored as off; the first row is still expected
        // to be on.
        store.memberOptionsOf(member).put("personalisedSms", false);
        SyveRoApplication.getInstance().setUser(new user(member.userID, store.login(member)));
        UserInfo info = new UserInfo();
        info.setUserID(member.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountSecurityActivity.class)
                .putExtra(AccountSecurityActivity.KEY_ID_TYPE, true);
        AccountSecurityActivity activity = Robolectric.buildActivity(AccountSecurityActivity.class, intent).setup().get();
        RecyclerView options = activity.findViewById(R.id.rv_permission_setting);
        // The adapter gets its two items once the options load, and the section holding the list
        // is expected to be shown.
        waitUntil(() -> options.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_permission_setting).getVisibility());
        // RecyclerView creates row views only in a layout pass, so the list is measured at an
        // exact 1080 width and up to 1920 height and laid out before its children are read.
        options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        options.layout(0, 0, 1080, options.getMeasuredHeight());
        assertEquals(2, options.getChildCount());
        View push = options.getChildAt(0);
        assertEquals("个性化信息推荐", ((TextView) push.findViewById(R.id.messageNotificationItemName)).getText().toString());
        // The first row's switch is the one whose change is looked for under personalisedPush
        // below.
        CompoundButton pushSwitch = push.findViewById(R.id.messageNotificationSwitch);
        assertTrue(pushSwitch.isChecked());
        assertFalse(((CompoundButton) options.getChildAt(1).findViewById(R.id.messageNotificationSwitch)).isChecked());

        // setChecked fires the switch's change handling, which saves to the server; the wait polls
        // the store until personalisedPush reads false.
        pushSwitch.setChecked(false);
        waitUntil(() -> !store.memberOptionsOf(member).get("personalisedPush"));
        assertFalse(store.memberOptionsOf(member).get("personalisedPush"));
        // The SMS option stays off, so saving one switch left the other as it was.
        assertFalse(store.memberOptionsOf(member).get("personalisedSms"));
    }
}

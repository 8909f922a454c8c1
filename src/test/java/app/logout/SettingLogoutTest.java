/*
 * Runs the settings screen against a local stub server. A user is created and logged in on the
 * server's Store, then set as the app's user with a cached UserInfo. The test clicks the log-out
 * view and checks that the login has ended, the user cache is empty and the activity is finishing.
 */
package app.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.profile.SettingActivity;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;
import stubserver.StubServer;

/** The settings screen's log-out button (UserLogout) ends the login and closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingLogoutTest {
    private static StubServer server;
    private static Store store;

    @BeforeClass
    public static void startServer() throws Exception {
        store = new Store();
        // Port 0 lets the system pick a free port. The property points the app's environment at
        // the stub's base URL for the whole class.
        server = StubServer.start(0, store);
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Clearing the property keeps later test classes from reaching the stopped server.
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    @Test
    public void logOutEndsTheLoginAndClosesTheSettings() {
        Store.User member = store.addUser("13800000091", "secret12");
        // The token comes from the stub's own login, so the server accepts this user's requests.
        SyveRoApplication.getInstance().setUser(new user(member.userID, store.login(member)));
        UserInfo info = new UserInfo();
        info.setUserID(member.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);

        // setup() takes the activity through create, start and resume, so its views exist and are
        // wired before the click.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View logout = activity.findViewById(2131301945);
        // These checks run before the click, so the final assertions show a change caused by the
        // log-out.
        assertEquals(member.userID, UserCache.getUser().userID);
        assertEquals(View.VISIBLE, activity.findViewById(2131299142).getVisibility());
        logout.performClick();
        // Idling the main looper runs whatever the click posted to the main thread before the
        // assertions read the result.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(SyveRoApplication.getInstance().isLogin());
        assertNull(UserCache.getUser());
        assertTrue(activity.isFinishing());
    }
}

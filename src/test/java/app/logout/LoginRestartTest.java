/*
 * Robolectric tests that simulate a restart: the in-memory user is cleared on both the application
 * and AppInsntance, then onCreate runs again. They check whether the login comes back through what
 * LoginHelper recorded.
 */
package app.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.model.user;
import com.syvero.project.modle.AppInsntance;

import app.login.LoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login state across a restart (the user in memory is gone, the Application starts again). */
@RunWith(RobolectricTestRunner.class)
public class LoginRestartTest {

    private static SyveRoApplication restart() {
        SyveRoApplication app = (SyveRoApplication) RuntimeEnvironment.getApplication();
        // Both in-memory copies are cleared, so any login found afterwards must come from what
        // onCreate reloads.
        app.mUser = null;
        AppInsntance.getInstance().setUser(null);
        app.onCreate();
        return app;
    }

    @Test
    public void theNextStartFindsTheUserStillLoggedIn() {
        LoginHelper.getInstance().setCurrentUser(new user(10001, "token-1"));

        SyveRoApplication app = restart();

        assertTrue(app.isLogin());
        assertEquals(10001, app.getCurrentUser().userID);
        assertEquals("token-1", LoginHelper.getInstance().getCurrentUser().userToken);
    }

    @Test
    public void aUserWhoLoggedOutIsNotLoggedInAtTheNextStart() {
        LoginHelper.getInstance().setCurrentUser(new user(10001, "token-1"));
        // Setting null is the log-out step, and the restart must not bring back the earlier user.
        LoginHelper.getInstance().setCurrentUser(null);

        assertFalse(restart().isLogin());
        // A false result checks that nothing recorded remains to reload.
        assertFalse(LoginHelper.getInstance().loadCurrentUser());
    }
}

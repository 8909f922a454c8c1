package unnamed;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.model.user;

import app.login.LoginHelper;

/**
 * The login session as the request bodies read it: whether a user is logged in and that user (the
 * Application's own object, so fields set on it stay on the session's user), and the uid that
 * login-flow requests send (the device id, as LoginHelper.deviceId).
 */
public class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    /** The uid of login-flow requests: this device's id. */
    public static String userId = LoginHelper.deviceId;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return SyveRoApplication.getInstance().isLogin();
    }

    public user getUser() {
        return SyveRoApplication.getInstance().getCurrentUser();
    }

    /** Binds the logged-in user to the chat session (its id and token). */
    public void bindUser(int userId, String userToken) {
        app.nav.ChatSession.getInstance().setChat(userId, userToken);
    }
}

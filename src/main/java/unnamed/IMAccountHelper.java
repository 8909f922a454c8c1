package unnamed;

import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.User;

import im.account.UserInfoLoader;

/** The signed-in account as the IM requests send it: the IM token and the app user's id and token. */
public class IMAccountHelper {
    private static final IMAccountHelper INSTANCE = new IMAccountHelper();

    public static IMAccountHelper getInstance() {
        return INSTANCE;
    }

    /** The IM token (see {@link UserInfoLoader#setUserToken}). */
    public String getToken() {
        return UserInfoLoader.getInstance().getUserToken();
    }

    /** The app user's id, 0 while signed out. */
    public int getLoginUserId() {
        User user = AppInsntance.getInstance().getUser();
        return user == null ? 0 : user.userID;
    }

    /** The app user's token, null while signed out. */
    public String getLoginToken() {
        User user = AppInsntance.getInstance().getUser();
        return user == null ? null : user.userToken;
    }
}

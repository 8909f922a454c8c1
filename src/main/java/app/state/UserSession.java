/*
 * Reads the login token and user id from the "l_u_t" preference group on first use and keeps them
 * in static fields for later calls.
 */
package app.state;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.utils.PreferenceUtils;
import unnamed.StringUtils2;

public class UserSession {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -3571658381278685633L;
    private static int cachedUserId = 0;
    private static String cachedToken;

    public UserSession() {
    }

    public static String getUserToken() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("a.()Ljava/lang/String;", new Object[0]);
        }
        // Whenever the isNotEmpty check fails, the preference is read again, so a missing token
        // costs a read on every call.
        if (StringUtils2.isNotEmpty(cachedToken)) {
            return cachedToken;
        }
        cachedToken = PreferenceUtils.getString3("l_u_t", "l_u_token");
        return cachedToken;
    }

    public static int getUserId() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("b.()I", new Object[0])).intValue();
        }
        // Only a positive id is reused. A stored value of 0 or below, or the default 0, causes a
        // preference read on every call.
        if (cachedUserId > 0) {
            return cachedUserId;
        }
        cachedUserId = PreferenceUtils.getInt3("l_u_t", "l_u_user_id", 0);
        return cachedUserId;
    }
}

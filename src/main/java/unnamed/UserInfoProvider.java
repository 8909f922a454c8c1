package unnamed;

import com.google.gson.reflect.TypeToken;
import com.syvero.lib.model.UserInfo;
import com.syvero.project.utils.PreferenceUtils;

/** The logged-in user's profile as the last GetUserInfo saved it ("user_data"/"info"), or null. */
public class UserInfoProvider {

    public static UserInfo getUserInfo() {
        return PreferenceUtils.getObject("user_data", "info", new TypeToken<UserInfo>() {
        }.getType());
    }
}

package unnamed;

import com.syvero.base.util.AppEnvUtils;
import com.syvero.project.modle.AppInsntance;

/** Who uses the merchant app and in which mode. */
public class UserRoleManager {
    private static final UserRoleManager INSTANCE = new UserRoleManager();

    public static UserRoleManager getInstance() {
        return INSTANCE;
    }

    /** The simple (basic) mode: the user browses without agreeing to the privacy policy. */
    public boolean isSimpleMode() {
        return AppEnvUtils.isVisitorMode();
    }

    /** The signed-in user's id. */
    public String getUserId() {
        return AppInsntance.getInstance().getUserId();
    }
}

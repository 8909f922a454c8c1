package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.base.core.BaseApplication;
import com.syvero.hotel.main.AppStartManager;
import com.syvero.project.modle.AppInsntance;

/** The app's own part of a WebView user agent (app, version, network, locale). */
public class UserAgentUtil {

    /** The suffix set at start (AppStartManager.updateUserAgent), else built now. */
    public static String getAppInfo(Context context) {
        String suffix = AppInsntance.getInstance().getUserAgentSuffix();
        if (TextUtils.isEmpty(suffix) && context != null && context.getApplicationContext() instanceof BaseApplication) {
            suffix = AppStartManager.buildUserAgentSuffix((BaseApplication) context.getApplicationContext());
        }
        return suffix;
    }

    /** The app info without the leading separator, ready to follow the platform user agent. */
    public static String buildUserAgent(String appInfo) {
        return appInfo == null ? "" : appInfo.trim();
    }
}

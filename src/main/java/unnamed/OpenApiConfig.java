package unnamed;

import android.content.Context;
import android.content.Intent;

import com.syvero.hotel.business.login.activity.BindMobileActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import login.ThirdPartyLoginManager;

/**
 * The open-API (third-party account) login state: the parameters of the site's authorization,
 * sent with an OAuth login or register; the WeChat, Weibo and QQ logins of the login screens
 * (through {@link ThirdPartyLoginManager}).
 */
public class OpenApiConfig {

    private static final OpenApiConfig INSTANCE = new OpenApiConfig();

    private final Map<String, String> openAPIParams = new HashMap<>();

    public static OpenApiConfig getInstance() {
        return INSTANCE;
    }

    public Map<String, String> getOpenAPIParams() {
        return openAPIParams;
    }

    /** The screen that asked for the WeChat login; it opens the bind-mobile screen when needed. */
    private WeakReference<Context> weixinContext;

    public void doWeixinLogin(Context context) {
        weixinContext = new WeakReference<>(context);
        ThirdPartyLoginManager.getInstance().loginWithWeChat(context);
    }

    public void doSinaWeiboLogin(Context context) {
        ThirdPartyLoginManager.getInstance().loginWithWeibo(context);
    }

    public void doQQlogin(Context context) {
        ThirdPartyLoginManager.getInstance().loginWithQq(context);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ThirdPartyLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /** Logs in with the code WeChat sent back; an account without a mobile goes on to bind one. */
    public void onWeixinLoginAccess(String code) {
        ThirdPartyLoginManager.getInstance().loginWeChatWithCallback(code, content -> {
            Context context = weixinContext == null ? null : weixinContext.get();
            if (context != null) {
                openAPIParams.put("token", content.userToken);
                BindMobileActivity.startMe(context, null, null, "oauth_login", content.enumOAuthSite,
                        content.enumOAuthSite, content.userID, content.userToken);
            }
        });
    }
}

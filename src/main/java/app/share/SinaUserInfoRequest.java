package app.share;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

/**
 * Reads a Weibo user's public profile (users/show) with the signed-in token.
 */
public class SinaUserInfoRequest extends WeiboRequest {

    private static final String URL_USER_SHOW = "https://api.weibo.com/2/users/show.json";

    public SinaUserInfoRequest(Context context, String appKey, Oauth2AccessToken accessToken) {
        super(context, appKey, accessToken);
    }

    public void requestUserInfo(long uid, RequestListener listener) {
        WeiboParameters params = new WeiboParameters(appKey);
        params.put("uid", uid);
        executeRequest(URL_USER_SHOW, params, "GET", listener);
    }
}

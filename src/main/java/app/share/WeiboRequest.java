/*
 * Base class for Weibo API calls that holds the app context, app key and OAuth2 token.
 * executeRequest adds the token to the parameters as access_token and sends the call through
 * AsyncWeiboRunner, which reports the result to the listener.
 */
package app.share;

import android.content.Context;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.sina.weibo.sdk.utils.LogUtil;

public abstract class WeiboRequest {

    private static final String TAG = "eh.a";

    public Context context;
    public String appKey;
    public Oauth2AccessToken accessToken;


    public WeiboRequest(Context context, String appKey, Oauth2AccessToken accessToken) {
        this.context = context;
        this.appKey = appKey;
        this.accessToken = accessToken;
    }

    public void executeRequest(String url, WeiboParameters params, String httpMethod, RequestListener listener) {
        // If the token or any argument is missing, nothing is sent, the listener is not called,
        // and only an error is logged.
        if (accessToken != null && !TextUtils.isEmpty(url) && params != null &&
                !TextUtils.isEmpty(httpMethod) && listener != null) {

            // The caller's params object is changed in place.
            params.put("access_token", accessToken.getToken());
            new AsyncWeiboRunner(context).requestAsync(url, params, httpMethod, listener);

        } else {
            LogUtil.e(TAG, "Argument error!");
        }
    }

}

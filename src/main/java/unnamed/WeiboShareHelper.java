package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

import app.share.WeiboRequest;

/**
 * Posts a share to the signed-in Weibo account: the text alone (statuses/update) or the text
 * with a picture (statuses/upload), with the place when one is given.
 */
public class WeiboShareHelper extends WeiboRequest {

    private static final String URL_UPDATE = "https://api.weibo.com/2/statuses/update.json";
    private static final String URL_UPLOAD = "https://api.weibo.com/2/statuses/upload.json";

    public WeiboShareHelper(Context context, String appKey, Oauth2AccessToken accessToken) {
        super(context, appKey, accessToken);
    }

    /** The text with a picture. */
    public void share(String status, Bitmap picture, String latitude, String longitude, RequestListener listener) {
        WeiboParameters params = statusParams(status, latitude, longitude);
        params.put("pic", picture);
        executeRequest(URL_UPLOAD, params, "POST", listener);
    }

    /** The text alone. */
    public void share(String status, String latitude, String longitude, RequestListener listener) {
        executeRequest(URL_UPDATE, statusParams(status, latitude, longitude), "POST", listener);
    }

    private WeiboParameters statusParams(String status, String latitude, String longitude) {
        WeiboParameters params = new WeiboParameters(appKey);
        params.put("status", status);
        if (!TextUtils.isEmpty(latitude)) {
            params.put("lat", latitude);
        }
        if (!TextUtils.isEmpty(longitude)) {
            params.put("long", longitude);
        }
        return params;
    }
}

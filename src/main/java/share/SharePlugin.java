/*
 * Serves the page calls share.share and share.shareToPlatform by forwarding their parameters as a
 * JSON string to ShareService. share.share first fills each entry of shareInfos with defaults from
 * the web view. share.shareToPlatform first checks shareType against ShareService's platform names
 * and rejects unknown ones with an error. The callbacks passed along declare no methods of their
 * own here, and onCallback and onDestory only defer to $flashChange when it is set.
 */
package share;

import android.text.TextUtils;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.JsPlugin;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.hy.utils.StatusCode;
import com.syvero.hy.webview.HyWebView2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharePlugin extends JsPlugin {
    public static final long serialVersionUID = -9189361348251389575L;
    public static transient volatile FlashChange $flashChange;

    @Override
    @JsApi(value = "share.share | share.shareToPlatform")
    public void receiveJs(PluginCallContext callContext, JSONObject parameters, String methodName) throws JSONException {
        if ($flashChange != null) {
            $flashChange._access$dispatch("receiveJs.(Lcom/syvero/hy/plugin/b;Lorg/json/JSONObject;Ljava/lang/String;)V", new Object[]{this, callContext, parameters, methodName});
        } else if ("share.share".equals(methodName)) {
            JSONArray shareInfos = parameters.optJSONArray("shareInfos");
            // A missing key or an empty array is a params-null error, and no share is attempted.
            if (shareInfos == null || shareInfos.length() == 0) {
                error(callContext, StatusCode.ERROR_PARAMS_NULL);
                return;
            }
            JSONArray samShareInfos = new JSONArray();
            for (int i = 0; i < shareInfos.length(); i++) {
                // Entries are changed in place and collected into a new array. getJSONObject
                // throws if an element is not an object, and that exception leaves receiveJs
                // through its declared JSONException.
                samShareInfos.put(fillShareInfo(shareInfos.getJSONObject(i), callContext.webView));
            }
            JSONObject SamParams = new JSONObject();
            SamParams.put("shareInfos", samShareInfos);
            // No Bitmap is passed, so everything to share travels in the JSON string. The page's
            // method name goes on as the API name.
            ShareService.getInstance().share(callContext.webView.getContext(), methodName, null, SamParams.toString(), new ShareCallback() {
                public static final long serialVersionUID = -4155509931651638021L;
                public static transient volatile FlashChange $flashChange;
            });
        } else if ("share.shareToPlatform".equals(methodName)) {
            String platform = parameters.optString("shareType");
            // An absent or empty shareType is a params-missing error.
            if (TextUtils.isEmpty(platform)) {
                error(callContext, StatusCode.ERROR_PARAMS_MISS);
                return;
            }
            ShareService shareService = ShareService.getInstance();
            // Matching uses equals, so the type must equal one of ShareService's eight names
            // exactly, case included.
            if (shareService.getPlatformNames().contains(platform)) {
                shareService.share(callContext.webView.getContext(), methodName, null, parameters.toString(), new ShareCallback() {
                    public static final long serialVersionUID = 7977624041653536508L;
                    public static transient volatile FlashChange $flashChange;
                });
                return;
            }
            // Error code -1, with a message that embeds the requested type.
            error(callContext, -1, "不支持" + platform + "分享", null);
        }
    }

    private JSONObject fillShareInfo(JSONObject shareInfos, HyWebView2 webView) throws JSONException {
        if ($flashChange != null) {
            return (JSONObject) $flashChange._access$dispatch("a.(Lorg/json/JSONObject;Lcom/syvero/hy/webview/h;)Lorg/json/JSONObject;", this, shareInfos, webView);
        }
        // Missing fields fall back to the current page's title and URL
        if (TextUtils.isEmpty(shareInfos.optString("title"))) {
            shareInfos.put("title", webView.getWebViewTitle());
        }
        if (TextUtils.isEmpty(shareInfos.optString("linkUrl"))) {
            shareInfos.put("linkUrl", webView.getUrl());
        }
        // This reads title after the fallback above. So an entry with neither title nor text ends
        // up with the page title in both.
        if (TextUtils.isEmpty(shareInfos.optString("text"))) {
            shareInfos.put("text", shareInfos.optString("title"));
        }
        return shareInfos;
    }

    @Override
    public void onCallback(PluginCallContext callContext, String methodName, Object parameters) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onCallback.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Object;)V", this, callContext, methodName, parameters);
        }
    }

    @Override
    public void onDestory() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onDestory.()V", this);
        }
    }
}

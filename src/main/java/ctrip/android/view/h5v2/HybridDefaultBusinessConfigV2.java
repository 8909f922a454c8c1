package ctrip.android.view.h5v2;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.view.h5v2.interfaces.H5FragmentWebChromeClientListener;
import ctrip.android.view.h5v2.plugin.H5Plugin;
import ctrip.android.view.h5v2.util.H5Util;
import ctrip.android.view.h5v2.view.H5WebView;

/**
 * The app's business side of the hybrid container. The app implements the abstract members; the
 * others hold the defaults it may extend.
 */
public abstract class HybridDefaultBusinessConfigV2 {

    public abstract Activity getCurrentActivity();

    /** Whether the app's home screen exists (else leaving a hybrid page opens it). */
    public abstract boolean isHomeCreated();

    public abstract void checkToSetCookie();

    public abstract void openImageChooser(Activity activity, ValueCallback<Uri[]> valueCallback);

    /** The bridge plugins of a page (attached to fragment, or to the WebView alone). */
    public abstract List<H5Plugin> getH5Plugins(Object fragment, H5WebView h5WebView);

    public abstract String getExtSourceId();

    /** A hybrid activity came to the front: it becomes the current activity. */
    public abstract void correctCurrentActivity(CtripBaseActivity activity);

    public abstract void commonShare(Activity context, String theme, String content, String iconUrl, String shareUrl);

    /** The app facts handed to each page at start: platform, OS and app version. */
    public JSONObject getHybridInitParams(Context context) {
        JSONObject params = new JSONObject();
        try {
            params.put("platform", "android");
            params.put("osVersion", Build.VERSION.RELEASE);
            params.put("version", H5Util.getAppVersion(context));
        } catch (JSONException ignored) {
        }
        return params;
    }

    /** Extra request headers of a page load; none by default. */
    public Map<String, String> getAdditionalHttpHeaders(String url) {
        return new HashMap<String, String>();
    }

    /** Whether pages show the nav bar hidden unless their URL asks for it. */
    public boolean defaultHideNavBar() {
        return false;
    }

    /** Whether third-party pages get the "leaving the app" loading tip. */
    public boolean isNeedThirdPartyLoadingTips() {
        return true;
    }

    /** The app's own load-failed view, or null for the page's built-in one. */
    public H5FragmentWebChromeClientListener getH5FragmentChromeClientListener() {
        return null;
    }

    /**
     * The app's handling of a page's certificate error; true when it handled the handler (went on
     * or cancelled). Not handled here, so the web view's default (cancel) applies.
     */
    public boolean handleWebViewSSLError(SslErrorHandler handler, boolean showedToast) {
        return false;
    }
}

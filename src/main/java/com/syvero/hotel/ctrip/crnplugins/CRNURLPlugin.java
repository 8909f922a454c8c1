/*
 * Exposes URL-opening methods to CRN pages as the plugin named "URL". openURL reads a url from the
 * entry map and logs it. A CRN-style url then starts CRNBaseActivity, and any other url goes to
 * UrlRouter. openURLWithDefaultBrowser passes the url to an ACTION_VIEW intent. Every method first
 * checks the shared static $flashChange; when it is set, the method forwards its arguments with a
 * method-signature string and returns without running its own body.
 */
package com.syvero.hotel.ctrip.crnplugins;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.ctrip.model.NativeURLModule;
import com.syvero.project.router.UrlRouter;

import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.CRNURL;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.foundation.util.LogUtil;

import java.util.HashMap;

public class CRNURLPlugin implements CRNPlugin {
    /**
     * Static, so one value is shared by all instances; while it is null, each method runs its own
     * body.
     */
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -7879430229062358900L;

    @CRNPluginMethod("openURL")
    public void openURL(final Activity activity, String moduleName, final ReadableMap entryData, Callback crnCallback){
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("openURL.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V",
                    this, activity, moduleName, entryData, crnCallback);
            return;
        }
        // A missing or empty url ends the call silently, and this method's own body never calls
        // crnCallback on any path.
        String url = CRNPluginManager.checkValidString(entryData, "url");
        CRNPluginManager.checkValidString(entryData, "title");

        if (TextUtils.isEmpty(url)) {
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("url", url);
        // The url is logged under this trace key before routing, so it is recorded whichever
        // branch handles it.
        LogUtil.logTrace("o_crn_openurl", params);

        if (CRNURL.isCRNURL(url)) {
            CRNURL curl = new CRNURL(url);
            // The parsed CRNURL travels to CRNBaseActivity as the "ComponentName" extra, and the
            // activity is started with FLAG_ACTIVITY_NEW_TASK.
            Intent intentFlight = new Intent(activity, CRNBaseActivity.class);
            intentFlight.putExtra("ComponentName", curl);
            intentFlight.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intentFlight);
        } else {
            if (activity != null && !TextUtils.isEmpty(url)) {
                // 如果包含isFromLink=1，将go替换为go/crn进行路由
                url = NativeURLModule.fromLinkUrl(url);
                UrlRouter.openUrl(activity, url);
            }
        }
    }

    @CRNPluginMethod("openURLWithDefaultBrowser")
    public void openURLWithDefaultBrowser(final Activity activity, String moduleName, final ReadableMap entryData, Callback crnCallback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("openURLWithDefaultBrowser.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V",
                    this, activity, moduleName, entryData, crnCallback);
            return;
        }
        String url = CRNPluginManager.checkValidString(entryData, "url");
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Delegates to the private overload, which repeats the empty check and also requires a
        // non-null activity.
        openURLWithDefaultBrowser(activity, url);
    }

    private void openURLWithDefaultBrowser(final Activity activity, String url) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("openURLWithDefaultBrowser.(Landroid/app/Activity;Ljava/lang/String;)V", this,
                    activity, url);
            return;
        }
        if (activity != null && !TextUtils.isEmpty(url)) {
            // The system picks the handler for the parsed Uri; if no activity matches,
            // startActivity throws ActivityNotFoundException.
            Intent i = new Intent("android.intent.action.VIEW", Uri.parse(url));
            activity.startActivity(i);
        }
    }

    @Override
    public String getPluginName() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getPluginName.()Ljava/lang/String;", this);
        }
        // The plugin is identified by the fixed name "URL".
        return "URL";
    }
}

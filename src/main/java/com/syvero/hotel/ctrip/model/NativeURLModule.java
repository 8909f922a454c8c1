/*
 * Serves the React Native "URL" module: the open methods check the URL and the current activity,
 * then either start CRNBaseActivity for a CRN URL or hand other URLs to UrlRouter after
 * fromLinkUrl rewrites outside links. Other entry points open a URL in the system browser, open a
 * preloaded instance through CTRouter on a posted task, or attach a JS callback to the current CRN
 * activity. The module registers with the event bus when built and unregisters when the catalyst
 * instance is destroyed. Each method first hands its call to $flashChange when that field is set.
 */
package com.syvero.hotel.ctrip.model;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.fbreact.specs.NativeURLSpec;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.router.UrlRouter;

import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.CRNURL;
import ctrip.android.reactnative.events.ToggleUrlCallbackEvent;
import ctrip.android.reactnative.preloadv2.CRNBaseActivityV2;
import ctrip.foundation.crouter.CTRouter;
import ctrip.foundation.crouter.core.CTUriRequest;
import ctrip.foundation.crouter.core.CTUriRequestParams;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

@ReactModule(name = NativeURLModule.NAME)
public class NativeURLModule extends NativeURLSpec {
    public static transient volatile FlashChange $flashChange;
    public static final String NAME = "URL";
    public static final long serialVersionUID = 100071803418830878L;


    public NativeURLModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Registering here must be matched by the unregister in onCatalystInstanceDestroy.
        CtripEventBus.register(this);
    }

    @Override
    public void openURL(String url, @Nullable String title) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("openURL.(Ljava/lang/String;Ljava/lang/String;)V", this, url, title);
            return;
        }
        // Empty or null URLs are dropped silently. Any Throwable from opening is logged and not
        // passed back to JS.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            openSyveRoUrl(getCurrentActivity(), url, title);
        } catch (Throwable error) {
            LogUtil.e("error when open url", error);
        }
    }

    /**
     * Takes the activity to start from as an argument. The URL is traced under o_crn_openurl
     * before the activity check, so it is logged even when nothing opens.
     */
    public void openSyveRoUrl(Activity activity, String url, @Nullable String title) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("openSyveRoUrl.(Landroid/app/Activity;Ljava/lang/String;Ljava/lang/String;)V", this, activity, url, title);
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put("url", url);
        LogUtil.logTrace("o_crn_openurl", param);
        // Neither branch runs when there is no activity to start from.
        if (activity == null) {
            return;
        }
        // A CRN URL is parsed into a CRNURL and sent as the "ComponentName" extra to a new
        // CRNBaseActivity started with FLAG_ACTIVITY_NEW_TASK.
        if (CRNURL.isCRNURL(url)) {
            CRNURL componentName = new CRNURL(url);
            Intent intent = new Intent(activity, CRNBaseActivity.class);
            intent.putExtra("ComponentName", componentName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {

            // Other URLs go through fromLinkUrl first, so an outside link reaches UrlRouter with
            // its go segment already rewritten.
            url = fromLinkUrl(url);
            UrlRouter.openUrl(activity, url);
        }
    }

    /**
     * A URL containing isFromLink=1 comes from an outside link and goes to the CRN entry for such
     * links: its first whole "go" path segment becomes "go/crn". Any other URL comes back as is.
     */
    public static String fromLinkUrl(String url) {
        // For example, /go/page?isFromLink=1 becomes /go/crn/page?isFromLink=1, while a path like
        // /gone stays unchanged because the lookahead needs a slash, query, fragment or end right
        // after go.
        if (url.contains("isFromLink=1")){ //来源于外链,跳转到外链专用crn入口
            // Only the first whole "go" path segment is changed.
            return url.replaceFirst("/go(?=/|\\?|#|$)", "/go/crn");
        }
        return url;
    }

    @Override
    public void openURLWithCallback(String url, @Nullable String title, Callback callback) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("openURLWithCallback.(Ljava/lang/String;Ljava/lang/String;Lcom/facebook/react/bridge/Callback;)V", this, url, title, callback);
            return;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }
        // openURL runs first and catches its own errors, so the callback is still attached. Only
        // CRNBaseActivity and CRNBaseActivityV2 take it; with any other current activity, nothing
        // here keeps or calls the callback.
        openURL(url, title);
        Activity activity = getCurrentActivity();
        if (activity instanceof CRNBaseActivity) {
            ((CRNBaseActivity) activity).setOpenURLCallback(callback);
        } else if (activity instanceof CRNBaseActivityV2) {
            ((CRNBaseActivityV2) activity).setOpenURLCallback(callback);
        }
    }

    @Override
    public void openURLWithDefaultBrowser(String url) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("openURLWithDefaultBrowser.(Ljava/lang/String;)V", this, url);
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Delegates to the private overload with the current activity.
        openURLWithDefaultBrowser(getCurrentActivity(), url);
    }

    private void openURLWithDefaultBrowser(Activity activity, String url) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("openURLWithDefaultBrowser.(Landroid/app/Activity;Ljava/lang/String;)V", this, activity, url);
            return;
        }
        // Returns quietly without an activity. When no app can handle the ACTION_VIEW intent, the
        // ActivityNotFoundException is only logged.
        if (activity == null || TextUtils.isEmpty(url))
            return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException error) {
            LogUtil.e("error when open url with default browser", error);
        }

    }

    @Override
    public void openURLWithPreloadKey(String crnUrl, @Nullable String title, String instanceKey) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("openURLWithPreloadKey.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", this, crnUrl, title, instanceKey);
            return;
        }

        // Work is posted through ThreadUtils, and the current activity is checked when the task
        // runs, not when the call arrives.
        ThreadUtils.post(new Runnable() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5786162449394931088L;

            @Override
            public void run() {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("run.()V", this);
                    return;
                }
                if (getCurrentActivity() == null)
                    return;
                CTUriRequestParams params = new CTUriRequestParams();
                params.setInstanceKey(instanceKey);
                // The flag is joined with "&", so page?id=1 becomes page?id=1&usepreloadv2=yes;
                // instanceKey travels in the request params.
                CTRouter.openUri(new CTUriRequest.Builder()
                        .context(getCurrentActivity())
                        .url(crnUrl + "&usepreloadv2=yes")
                        .params(params)
                        .build());
            }
        });
    }

    @Override
    public void openURLWithExtend(String url, ReadableMap map) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("openURLWithExtend.(Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;)V", this, url, map);
            return;
        }
        // Title defaults to empty text. Unlike openURL, errors from openSyveRoUrl are not caught
        // here.
        String title = "";
        if (map != null) {
            if (map.hasKey(""))
                title = map.getString("title");
        }
        openSyveRoUrl(getCurrentActivity(), url, title);
    }

    @Override
    public void onCatalystInstanceDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCatalystInstanceDestroy.()V", this);
            return;
        }
        // Unregisters from the event bus after the base cleanup, balancing the register in the
        // constructor.
        super.onCatalystInstanceDestroy();
        CtripEventBus.unregister(this);
    }

    @Override
    public void canOpenURL(String url, Callback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("canOpenURL.(Ljava/lang/String;Lcom/facebook/react/bridge/Callback;)V", this, url, callback);
            return;
        }
    }

    @Override
    @NonNull
    public String getName() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getName.()Ljava/lang/String;", this);
        }
        // Returns the same NAME used in @ReactModule, so JS looks this module up as "URL".
        return NAME;
    }

    @Subscribe
    public void onEvent(ToggleUrlCallbackEvent mEvent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEvent.(Lctrip/android/reactnative/events/ToggleUrlCallbackEvent;)V", this, mEvent);
            return;
        }
    }
}

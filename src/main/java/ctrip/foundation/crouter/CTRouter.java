/*
 * Each openUri overload builds a CTUriRequest and hands it to openUri(CTUriRequest). That method
 * picks an intent for the URL, adds the title, extend-data and instance-key extras when present,
 * and starts it. It returns false for an empty URL, no usable context, a non-web URL with no
 * handler in the app, or a failing startActivity.
 */
package ctrip.foundation.crouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.CRNURL;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.crouter.core.CTUriRequest;
import ctrip.foundation.crouter.core.CTUriRequestParams;

/**
 * Opens a URL inside the app: a CRN URL in the CRN container, any other URL through the activity of this app that
 * handles it (ACTION_VIEW), and a web URL no screen of the app takes in the browser. Returns whether a screen
 * was started.
 */
public class CTRouter {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_EXTEND_DATA = "extendData";
    public static final String EXTRA_INSTANCE_KEY = "instanceKey";

    public static boolean openUri(Context context, String url) {
        return openUri(new CTUriRequest.Builder().context(context).url(url).build());
    }

    public static boolean openUri(Context context, String url, String title) {
        return openUri(new CTUriRequest.Builder().context(context).url(url).title(title).build());
    }

    public static boolean openUri(Context context, String url, String extendData, String title, boolean hideNavBar,
                                  boolean fromH5, String source) {
        return openUri(new CTUriRequest.Builder().context(context).url(url).extendData(extendData).title(title).build());
    }

    public static boolean openUri(CTUriRequest request) {
        if (request == null || TextUtils.isEmpty(request.getUrl())) {
            return false;
        }
        // Falls back to the holder's context when the request carries none; with neither, nothing
        // can be started.
        Context context = request.getContext() != null ? request.getContext() : FoundationContextHolder.getContext();
        if (context == null) {
            return false;
        }
        // The URL is trimmed before it is classified, so leading spaces do not hide a CRN or web
        // URL.
        String url = request.getUrl().trim();
        Intent intent;
        if (CRNURL.isCRNURL(url)) {
            intent = new Intent(context, CRNBaseActivity.class);
            // The parsed CRNURL travels under the "ComponentName" extra of the CRN activity.
            intent.putExtra("ComponentName", new CRNURL(url));
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Restricting the intent to this app's package makes a screen of the app take the URL
            // ahead of other apps.
            intent.setPackage(context.getPackageName());
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    return false;
                }
                intent.setPackage(null);
            }
        }
        if (!TextUtils.isEmpty(request.getTitle())) {
            intent.putExtra(EXTRA_TITLE, request.getTitle());
        }
        if (!TextUtils.isEmpty(request.getExtendData())) {
            intent.putExtra(EXTRA_EXTEND_DATA, request.getExtendData());
        }
        CTUriRequestParams params = request.getParams();
        if (params != null && params.getInstanceKey() != null) {
            intent.putExtra(EXTRA_INSTANCE_KEY, params.getInstanceKey());
        }
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
        // otherwise Android refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}

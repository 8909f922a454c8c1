package ctrip.android.view.h5v2.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.net.URISyntaxException;

import ctrip.android.view.h5v2.config.H5MobileConfig;
import ctrip.android.view.h5v2.view.H5WebView;
import ctrip.foundation.util.LogUtil;

/** URL handling of the hybrid WebView that is not the page's own navigation. */
public class H5Tools {

    /** Marks whether the page loaded from url is a third-party page (an http(s) host off the friendly list). */
    public static void setThirdH5PageSkipDialog(String url, H5WebView webView) {
        if (webView == null) {
            return;
        }
        boolean thirdH5 = !TextUtils.isEmpty(url) && url.toLowerCase().startsWith("http") && !H5MobileConfig.isFriendlyHost(url);
        webView.setThirdH5PageSkipDialogFlag(thirdH5);
    }

    /**
     * A navigation the WebView can't load itself (another app's scheme, tel:, mailto:, intent:)
     * is handed to the system, after the configured confirm dialog where one applies. Returns
     * whether the URL was taken away from the WebView.
     */
    public static boolean shouldOverrideUrlLoadingForSubClass(final String url, final Activity activity, boolean isThirdH5) {
        if (TextUtils.isEmpty(url) || activity == null) {
            return false;
        }
        String lower = url.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("file://")
                || lower.startsWith("about:") || lower.startsWith("javascript:") || lower.startsWith("data:")) {
            return false;
        }
        Runnable open = new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = url.startsWith("intent:") ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                            : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException | URISyntaxException e) {
                    LogUtil.e("H5Tools", "no app for " + url);
                }
            }
        };
        if (ThirdAppJumpSchemaUtils.ignoreH5JumpThirdAppDialog(url, activity, open,
                ThirdAppJumpSchemaUtils.getEffectiveThirdAppJumpConfig(), isThirdH5)) {
            return true;
        }
        open.run();
        return true;
    }
}

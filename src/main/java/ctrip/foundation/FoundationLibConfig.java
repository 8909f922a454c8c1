/*
 * init fills the framework's start-up state in three places: the context goes to
 * FoundationContextHolder, the identity strings go to AppInfoConfig, and the provider is kept
 * here. AppInfoConfig then reads the provider on every user-field call. getBaseInfoProvider
 * returns null until init has run.
 */
package ctrip.foundation;

import android.app.Application;
import android.content.Context;

/**
 * Start-up settings of the framework: the app's identity (see {@link ctrip.foundation.config.AppInfoConfig}) and the
 * host's {@link BaseInfoProvider}.
 */
public class FoundationLibConfig {

    private static BaseInfoProvider sBaseInfoProvider;

    public interface DialogCallback {
        void onPositiveClick();

        void onNegativeClick();
    }

    public interface PrivacyDialogCallback {
        void onPositiveClick();

        void onNegativeClick();
    }

    public static void init(Context context, String appId, String packageName, String versionName, String innerVersion,
                            String systemCode, String userAgent, String sourceId, BaseInfoProvider provider) {
        // An Application turns on activity tracking. Any other context only sets the context,
        // preferring its application context. A null context sets nothing.
        if (context instanceof Application) {
            FoundationContextHolder.setApplication((Application) context);
        } else if (context != null) {
            FoundationContextHolder.setContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        ctrip.foundation.config.AppInfoConfig.init(appId, packageName, versionName, innerVersion, systemCode, userAgent, sourceId);
        sBaseInfoProvider = provider;
    }

    public static BaseInfoProvider getBaseInfoProvider() {
        return sBaseInfoProvider;
    }
}

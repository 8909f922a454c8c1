package ctrip.android.view.h5v2;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * What the hybrid container needs from the app, set once at start-up (init): how its views look,
 * the business facts and actions of the app, and how URLs are opened.
 */
public class HybridConfigV2 {
    private static HybridViewConfig hybridViewConfig;
    private static HybridDefaultBusinessConfigV2 hybridBusinessConfig;
    private static HybridUrlConfig hybridUrlConfig;

    public static void init(HybridViewConfig viewConfig, HybridDefaultBusinessConfigV2 businessConfig, HybridUrlConfig urlConfig) {
        hybridViewConfig = viewConfig;
        hybridBusinessConfig = businessConfig;
        hybridUrlConfig = urlConfig;
    }

    public static HybridViewConfig getHybridViewConfig() {
        return hybridViewConfig;
    }

    public static HybridDefaultBusinessConfigV2 getHybridBusinessConfig() {
        return hybridBusinessConfig;
    }

    public static HybridUrlConfig getHybridUrlConfig() {
        return hybridUrlConfig;
    }

    /** The app's look of the hybrid pages' loading and error states, and its dialogs. */
    public interface HybridViewConfig {
        int getHybridLoadingLayoutResId();

        int getHybridErrorLayoutResId();

        String getLoadingFailedText();

        void showDialog(Fragment fragment, String title, String content, String positiveButtonText, String negativeButtonText, DialogClickListener listener);
    }

    public interface DialogClickListener {
        void onPositive();

        void onNegative();
    }

    /** Answer of the app's message box status query. */
    public interface MessageBoxStatusCallback {
    }

    /** How the app opens URLs from hybrid pages. */
    public interface HybridUrlConfig {
        /** Whether the app handled url itself (the WebView must not load it). */
        boolean webviewUrlHandler(String url);

        void openUrl(Context context, String url, String extendData);

        void goToH5Container(Context context, String url, String extendData);

        /** Opens an app URL (scheme ctrip:// and the like); returns whether it was one. */
        boolean jumpByUrl(String url);
    }
}

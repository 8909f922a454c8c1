/*
 * Drives loading indicators for React Native pages from JS calls. The plain loader runs on a
 * CRNBaseActivity, while the mask and iconic loaders are delegated to the UI config taken from
 * CRNConfig. Every action is pushed onto the UI thread with UiThreadUtil, so these methods can be
 * called from the bridge thread. Calls that take options parse the param map into LoadingParams or
 * ProgressParams, and use a default instance when conversion returns null. hideMaskLoading, both
 * iconic hides and showIconicLoading send success as soon as they have delegated, while the mask
 * and V2 iconic shows reply only through OnMaskBackCallback.
 */
package ctrip.android.reactnative.plugins;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;

import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.CRNConfig;
import ctrip.android.reactnative.manager.CRNPluginManager;

import ctrip.crn.utils.ReactNativeJson;

public class CRNLoadingPlugin implements CRNPlugin {

    @Override
    public String getPluginName() {
        return "Loading";
    }

    @CRNPluginMethod("show")
    public void show(final Activity activity, final String function, final ReadableMap param, final Callback callback) {
        // Parsing runs on the calling thread before the UI post. A null result becomes a default
        // LoadingParams, so tips is null, both flags are false and extOffset is -1.
        LoadingParams converted = ReactNativeJson.convertToPOJO(param, LoadingParams.class);
        final LoadingParams loadingParams = converted != null ? converted : new LoadingParams();
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a CRNBaseActivity can show this loader; any other activity makes the call a
                // no-op, and the JS callback is never invoked either way.
                if (activity instanceof CRNBaseActivity) {
                    ((CRNBaseActivity) activity).showLoading(loadingParams.tips, loadingParams.needOffset, loadingParams.needBack, loadingParams.extOffset);
                }
            }
        });
    }

    @CRNPluginMethod("hide")
    public void hide(final Activity activity, final String function, final ReadableMap param, final Callback callback) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike show, hide falls back to the current activity from the context config
                // when the passed activity is not a CRNBaseActivity, so the hide still reaches
                // whichever CRNBaseActivity is current.
                if (activity instanceof CRNBaseActivity) {
                    ((CRNBaseActivity) activity).hideLoading();
                } else if (CRNConfig.getContextConfig().getCurrentActivity() instanceof CRNBaseActivity) {
                    ((CRNBaseActivity) CRNConfig.getContextConfig().getCurrentActivity()).hideLoading();
                }
            }
        });


    }

    public static class LoadingParams {
        public String tips;
        public boolean needOffset;
        public boolean needBack;
        /**
         * Defaults to -1 when the JSON omits extOffset, and showLoading receives that value
         * unchanged.
         */
        public float extOffset = -1;
    }

    @CRNPluginMethod("showMaskLoading")
    public void showMaskLoading(final Activity activity, final String function, final ReadableMap param, final Callback callback) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Here parsing happens inside the UI runnable, unlike show; a null conversion
                // yields a ProgressParams with cancelable true and empty text.
                ProgressParams progressParams = ReactNativeJson.convertToPOJO(param, ProgressParams.class);
                if (progressParams == null) {
                    progressParams = new ProgressParams();
                }
                CRNConfig.getUiConfig().showMaskView(activity, progressParams, new OnMaskBackCallback() {
                    @Override
                    public void onBack() {
                        // The JS callback fires only from onBack, so the caller hears back when
                        // the mask view reports a back action, not when the mask first appears.
                        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function));
                    }
                });
            }
        });

    }

    @CRNPluginMethod("hideMaskLoading")
    public void hideMaskLoading(final Activity activity, final String function, final ReadableMap param, final Callback callback) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CRNConfig.getUiConfig().hideMaskView(activity, function, param, callback);
                // Success is reported right after hideMaskView returns, whatever that call did;
                // the same callback object is also handed to hideMaskView.
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function));
            }
        });
    }

    @CRNPluginMethod("showIconicLoadingV2")
    public void showIconicLoadingV2(final Activity activity, final String function, final ReadableMap param, final Callback callback) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressParams progressParams = ReactNativeJson.convertToPOJO(param, ProgressParams.class);
                if (progressParams == null) {
                    progressParams = new ProgressParams();
                }
                // Same contract as showMaskLoading: a failed parse gives default ProgressParams,
                // and success is reported only through onBack.
                CRNConfig.getUiConfig().showIconicLoadingV2(activity, progressParams, new OnMaskBackCallback() {
                    @Override
                    public void onBack() {
                        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function));
                    }
                });
            }
        });
    }

    @CRNPluginMethod("hideIconicLoadingV2")
    public void hideIconicLoadingV2(final Activity activity, final String function, final ReadableMap param, final Callback callback) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CRNConfig.getUiConfig().hideIconicLoadingV2(activity, function, param, callback);
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function));
            }
        });
    }

    @CRNPluginMethod("showIconicLoading")
    public void showIconLoading(final Activity activity, final String function, final ReadableMap param, final Callback callback) {

        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The raw param map and callback go straight to the UI config with no parsing
                // here, and success is sent as soon as showIconView returns.
                CRNConfig.getUiConfig().showIconView(activity, function, param, callback);
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function));
            }
        });
    }

    @CRNPluginMethod("hideIconicLoading")
    public void hideIconLoading(final Activity activity, final String function, final ReadableMap param, final Callback callback) {

        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Mirrors showIconicLoading: the raw map is delegated and success is sent
                // immediately after hideIconView returns.
                CRNConfig.getUiConfig().hideIconView(activity, function, param, callback);
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function));
            }
        });
    }

    /**
     * Shared option type for the mask and V2 iconic loaders; any field left out of the JSON keeps
     * the default below.
     */
    public static class ProgressParams {
        /**
         * Enable back to dismiss loading progress or not.
         */
        public boolean cancelable = true;
        /**
         * The content of display text.
         */
        public String text = "";
    }

    /**
     * Links a back action on a shown loader to the JS callback; each show call that passes one
     * builds the success map from its own function name.
     */
    public interface OnMaskBackCallback {
        void onBack();
    }
}

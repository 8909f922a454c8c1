/*
 * Shows and hides toasts for React Native under the module name "Toast". Options maps are
 * converted into ToastBean through ReactNativeJson. show and showWithCallback display the text on
 * the UI thread through CommonUtil; showWithCallback also returns a token that JS can later pass
 * to hide.
 */
package ctrip.android.reactnative.modules;

import androidx.annotation.NonNull;

import com.facebook.fbreact.specs.NativeToastSpec;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.threadUtils.ThreadUtils;

@ReactModule(name = NativeToastModule.NAME)
public class NativeToastModule extends NativeToastSpec {


    public static final String NAME = "Toast";


    public NativeToastModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void show(ReadableMap options) {
        // If the options cannot be converted, the call returns silently with no toast.
        final ToastBean toastBean = ReactNativeJson.convertToPOJO(options, ToastBean.class);
        if (toastBean == null) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonUtil.showToast(toastBean.text, toastBean.androidToastInCenter);
            }
        });
    }

    @Override
    public void showWithCallback(ReadableMap options, final Callback callback) {
        final ToastBean toastBean = ReactNativeJson.convertToPOJO(options, ToastBean.class);
        if (toastBean == null) {
            // The callback variant reports a failed conversion as a -1 "params error".
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "params error"));
            return;
        }

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The token identifies this toast so that hide can dismiss it; it is returned to
                // JS under "token".
                String token = CommonUtil.showToastOnUIThread(toastBean.text, toastBean.androidToastInCenter);
                WritableMap writableNativeMap = new WritableNativeMap();
                writableNativeMap.putString("token", token);
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(), writableNativeMap);

            }
        });

    }

    @Override
    public void hide(ReadableMap options) {
        // Without a "token" key this is a no-op; unlike show, hide is not posted to the UI thread.
        if (options == null || !options.hasKey("token")) {
            return;
        }

        String token = options.getString("token");
        CommonUtil.hideToast(token);

    }

    /**
     * Field names must match the option keys read by ReactNativeJson, for example text and
     * androidToastInCenter.
     */
    @ProguardKeep
    private static class ToastBean {
        public String text;
        public int duration;
        public boolean androidToastInCenter;

    }
}

/*
 * Exposes screen-brightness controls to React Native under the module name "Screen". Every method
 * except getScreenBrightnessSync posts its work to the UI thread through ThreadUtils.
 * setScreenBrightness and the two QR-code brightness methods fall back to
 * FoundationContextHolder's current activity when the module has none. The callback methods report
 * a success map, or a failure map with code -1 and the exception message, through
 * CRNPluginManager.gotoCallback.
 */
package ctrip.android.reactnative.modules;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.facebook.fbreact.specs.NativeScreenSpec;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.annotations.ReactModule;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.CTBrightnessUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

@ReactModule(name = NativeScreenModule.NAME)
public class NativeScreenModule extends  NativeScreenSpec {


    public static final String NAME = "Screen";

    public NativeScreenModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }


    @Override
    public void setScreenBrightness(double brightness, Callback callback) {
        // The callback is invoked from inside the UI-thread task, so JS hears back only after the
        // brightness change has been attempted there.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Activity activity = getCurrentActivity();
                    // The JS number is narrowed to float and passed on without any range check in
                    // this method.
                    DeviceUtil.setScreenBrightness(activity == null ? FoundationContextHolder.getCurrentActivity() : activity, (float) brightness);
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap());
                } catch (Exception e) {
                    e.printStackTrace();
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, e.getMessage()));
                }
            }
        });

    }

    @Override
    public void getScreenBrightness(Callback callback) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Unlike the setter there is no fallback here: the module's current activity,
                    // possibly null, goes to DeviceUtil as is, and any exception becomes the -1
                    // failure.
                    float brightness = DeviceUtil.getScreenBrightness(getCurrentActivity());
                    // The brightness value follows the success map as a second callback argument.
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(), brightness);
                } catch (Exception e) {
                    e.printStackTrace();
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, e.getMessage()));
                }
            }
        });

    }

    @Override
    public double getScreenBrightnessSync() {
        // Runs on the calling thread rather than the UI thread and has no try/catch, so an
        // exception from DeviceUtil reaches the caller.
        return DeviceUtil.getScreenBrightness(getCurrentActivity());
    }

    @Override
    public void adjustScreenBrightnessForQRCode() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = getCurrentActivity();
                // No callback is taken, so JS gets no result or error from this call.
                CTBrightnessUtil.setScreenBrightnessForCRN(activity == null ? FoundationContextHolder.getCurrentActivity() : activity);
            }
        });

    }

    @Override
    public void resetScreenBrightness() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = getCurrentActivity();
                // Uses the same activity fallback as adjustScreenBrightnessForQRCode, so both
                // calls resolve the activity in the same way.
                CTBrightnessUtil.resetScreenBrightness(activity == null ? FoundationContextHolder.getCurrentActivity() : activity);
            }
        });
    }

}

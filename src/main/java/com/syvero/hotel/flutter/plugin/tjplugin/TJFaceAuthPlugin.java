/*
 * Runs a face-authentication check for Flutter: a "callFaceAuth" call opens FaceAuthActivity and
 * is answered later, when bus event 182 carries the outcome. onMethodCall rejects other method
 * names and calls made while no activity is attached, then passes the activity and Result to the
 * IDelegate. Its Delegate implementation keeps the Result and starts the screen. onEvent builds
 * the reply from the event bundle, takes the stored Result out of the Delegate, clears it and
 * completes it. registerWith also sets the environment field of two APIClient classes unless the
 * current environment name is "rtw".
 */
package com.syvero.hotel.flutter.plugin.tjplugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import unnamed.EventBusHelper;

import com.lanvonix.abauthenticationkit.net.APIClient;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.flutter.page.FaceAuthActivity;
import com.syvero.libs.base.config.EnvironmentProvider;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class TJFaceAuthPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    /**
     * When it is non-null, every method hands its call to _access$dispatch and skips its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4073434925129602083L;

    private static final String METHOD_CHANNEL_TJ_FACE_AUTH = "face_auth_channel";
    private static final String CALL_FACE_AUTH = "callFaceAuth";

    private Activity activity;
    /**
     * The constructor creates it as a Delegate, and onEvent casts it back to Delegate to reach the
     * stored Result; any other IDelegate implementation would fail that cast.
     */
    private IDelegate delegate;

    /**
     * Opens the authentication screen for an attached activity and must keep the Result, because
     * the outcome arrives later on the bus.
     */
    public interface IDelegate {
        long serialVersionUID = 8429409756805304791L;

        void openFaceAuthActivity(Activity activity, MethodChannel.Result result);
    }

    public TJFaceAuthPlugin() {
        this.delegate = new Delegate();
    }

    //注册自身到方法通道，以便接收到对方的方法调用
    public static TJFaceAuthPlugin registerWith(BinaryMessenger binaryMessenger) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TJFaceAuthPlugin) change._access$dispatch("registerWith.(Lio/flutter/plugin/common/BinaryMessenger;)Lcom/syvero/hotel/flutter/plugin/tjplugin/TJFaceAuthPlugin;", new Object[]{binaryMessenger});
        }
        // Method channel named face_auth_channel; onAttachedToEngine opens the same name.
        MethodChannel methodChannel = new MethodChannel(binaryMessenger, METHOD_CHANNEL_TJ_FACE_AUTH);
        TJFaceAuthPlugin tJFaceAuthPlugin = new TJFaceAuthPlugin();
        methodChannel.setMethodCallHandler(tJFaceAuthPlugin);
        EventBusHelper.register(tJFaceAuthPlugin);
        // The comparison ignores case. For any other name, both APIClient.environment fields are
        // set to 1; for a match they are left unchanged. onAttachedToEngine does neither.
        if (!"rtw".equalsIgnoreCase(EnvironmentProvider.getInstance().getCurrentEnvironment().name)) {
            APIClient.environment = 1;
            com.lanvonix.ablivedetectkit.net.APIClient.environment = 1;
        }
        return tJFaceAuthPlugin;
    }

    @Override
    public void onMethodCall(@NonNull MethodCall methodCall, @NonNull MethodChannel.Result result) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onMethodCall.(Lio/flutter/plugin/common/MethodCall;Lio/flutter/plugin/common/MethodChannel$Result;)V", new Object[]{this, methodCall, result});
            return;
        }
        // A call with another method name is answered as not implemented; a call made while no
        // activity is attached is answered with an error.
        if (!methodCall.method.equals(CALL_FACE_AUTH)) {
            result.notImplemented();
            return;
        }
        // The field is read once into a local, and that same value is checked and passed on.
        Activity activity = this.activity;
        if (activity == null) {
            result.error("NO_ACTIVITY", "No activity is attached", null);
            return;
        }
        this.delegate.openFaceAuthActivity(activity, result);
    }

    @Override // io.flutter.embedding.engine.plugins.FlutterPlugin
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttachedToEngine.(Lio/flutter/embedding/engine/plugins/FlutterPlugin$FlutterPluginBinding;)V", new Object[]{this, binding});
            return;
        }
        MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), METHOD_CHANNEL_TJ_FACE_AUTH);
        channel.setMethodCallHandler(this);
        EventBusHelper.register(this); // as registerWith does: the check's outcome (event 182) answers the waiting call
    }

    public void onEvent(EventBusHelper.BusEvent messageEvent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEvent.(Lcj/n$a;)V", new Object[]{this, messageEvent});
            return;
        }
        // Stays 0 unless the bundle's credential_gangao flag is true.
        int isGangaoFacce = 0;
        if (messageEvent.getCode() != 182) {
            return;
        }
        if (messageEvent.getBundle() == null) {
            return;
        }
        Bundle bundle = messageEvent.getBundle();
        if (bundle == null) {
            return;
        }
        // The variable credential_gangao holds the bundle's faceAuthResult, and flag holds
        // credential_gangao. getBoolean gives false for a missing key, so an absent outcome counts
        // as failure.
        boolean credential_gangao = bundle.getBoolean("faceAuthResult");
        boolean flag = bundle.getBoolean("credential_gangao");
        if (flag) {
            isGangaoFacce = 1;
        }
        String credentialName = bundle.getString("credentialName");
        String credentialNumber = bundle.getString("credentialNumber");
        if (this.delegate != null) {
            Map<String, Object> params = new HashMap<>();
            String authSucceed;
            if (credential_gangao) {
                authSucceed = "1";
            } else {
                authSucceed = "0";
            }
            // isAuthSucceed goes out as the string "1" or "0", but isPermit as the integer 1 or 0.
            // credentialName and credentialNumber are null when the bundle lacks them.
            params.put("isAuthSucceed", authSucceed);
            params.put("isPermit", isGangaoFacce);
            params.put("credentialName", credentialName);
            params.put("credentialNumber", credentialNumber);
            // Ignored if no callFaceAuth call has stored a result, or it was already answered.
            MethodChannel.Result pending = ((Delegate) this.delegate).result;
            if (pending == null) {
                return;
            }
            ((Delegate) this.delegate).result = null;
            try {
                // Any exception from success is printed and dropped, not rethrown to the bus.
                pending.success(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override // io.flutter.embedding.engine.plugins.FlutterPlugin
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        // Leaves the channel handler and the bus registration in place.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDetachedFromEngine.(Lio/flutter/embedding/engine/plugins/FlutterPlugin$FlutterPluginBinding;)V", new Object[]{this, binding});
            return;
        }
    }

    @Override // io.flutter.embedding.engine.plugins.activity.ActivityAware
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttachedToActivity.(Lio/flutter/embedding/engine/plugins/activity/ActivityPluginBinding;)V", new Object[]{this, binding});
            return;
        }
        this.activity = binding.getActivity();
    }

    @Override // io.flutter.embedding.engine.plugins.activity.ActivityAware
    public void onDetachedFromActivityForConfigChanges() {
        // The body only checks the hook, so the activity is kept across the configuration change.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDetachedFromActivityForConfigChanges.()V", new Object[]{this});
            return;
        }
    }

    @Override // io.flutter.embedding.engine.plugins.activity.ActivityAware
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onReattachedToActivityForConfigChanges.(Lio/flutter/embedding/engine/plugins/activity/ActivityPluginBinding;)V", new Object[]{this, binding});
            return;
        }
        onAttachedToActivity(binding);
    }

    @Override // io.flutter.embedding.engine.plugins.activity.ActivityAware
    public void onDetachedFromActivity() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDetachedFromActivity.()V", new Object[]{this});
            return;
        }
        // After this, callFaceAuth calls get the NO_ACTIVITY error until an activity attaches
        // again.
        this.activity = null;
    }

    /**
     * Holds at most one pending Result: each openFaceAuthActivity call replaces the previous one,
     * and an earlier unanswered call is then never completed.
     */
    public static final class Delegate implements IDelegate {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 1882814416519359308L;
        /**
         * Read and set to null by the outer plugin's onEvent.
         */
        private MethodChannel.Result result;

        @Override // com.syvero.hotel.flutter.plugin.tjplugin.TJFaceAuthPlugin.IDelegate
        public void openFaceAuthActivity(Activity activity, MethodChannel.Result result) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("openFaceAuthActivity.(Landroid/app/Activity;Lio/flutter/plugin/common/MethodChannel$Result;)V", new Object[]{this, activity, result});
                return;
            }
            // Stored even when activity is null, so a later event 182 still answers it although no
            // screen was opened.
            this.result = result;
            if (activity == null) {
                return;
            }
            Intent intent = new Intent(activity, FaceAuthActivity.class);
            activity.startActivity(intent);
        }
    }
}

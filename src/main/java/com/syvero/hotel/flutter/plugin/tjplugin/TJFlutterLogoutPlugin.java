/*
 * Bridges a Flutter method channel to the native logout flow. A Dart call to "logout" reaches
 * onMethodCall, which passes it to logout. If a user is signed in and an activity is attached,
 * logout creates the progress dialog and hands off to UserLogout with a callback that answers the
 * Dart side. Registration goes through either the static registerWith or onAttachedToEngine, and
 * both call setupMethodChannel. thisActivity must be set by an activity-attach callback before
 * logout does any work, and only engine detach clears it. Every method first checks the static
 * $flashChange hook; when it is non-null, the method forwards the call to it and skips its own
 * body.
 */
package com.syvero.hotel.flutter.plugin.tjplugin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.logout.UserLogout;

import com.syvero.base.net.TJError;
import com.syvero.base.net.TJNetworkManager;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.DialogUtils;
import unnamed.StringUtils2;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class TJFlutterLogoutPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {

    /**
     * Static hook shared by all instances of the class. When it is non-null, each method passes
     * its name, signature and arguments to _access$dispatch and returns without running its own
     * code.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3966211598845699710L;

    private static final String METHOD_CHANNEL_LOGOUT = "logout_method_channel";
    private static final String METHOD_LOGOUT = "logout";

    /**
     * Tag given to cancelAll when the dialog is cancelled or the engine detaches, so pending
     * network requests under this tag are dropped.
     */
    private static final String POST_LOGOUT_TAG = "post_logout_tag";

    /**
     * Kept so onDetachedFromEngine can unregister the handler; it is null before
     * setupMethodChannel runs and after engine detach.
     */
    private MethodChannel methodChannel;
    /**
     * Context for the logout call, the dialog and the failure toast. It is set on activity attach
     * or reattach and cleared only in onDetachedFromEngine.
     */
    private Activity thisActivity;

    /**
     * Created lazily on the first logout and reused afterwards, so it stays tied to the activity
     * that was current at that first creation.
     */
    private ProgressDialog mProgressDialog;


    /**
     * Builds a new instance and binds it to the logout channel on the given messenger, taking the
     * same path as onAttachedToEngine through setupMethodChannel.
     */
    public static TJFlutterLogoutPlugin registerWith(BinaryMessenger messenger) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TJFlutterLogoutPlugin) change._access$dispatch("registerWith.(Lio/flutter/plugin/common/BinaryMessenger;)Lcom/syvero/hotel/flutter/plugin/tjplugin/TJFlutterLogoutPlugin;", messenger);
        }
        TJFlutterLogoutPlugin plugin = new TJFlutterLogoutPlugin();
        plugin.setupMethodChannel(messenger);
        return plugin;
    }


    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onMethodCall.(Lio/flutter/plugin/common/MethodCall;Lio/flutter/plugin/common/MethodChannel$Result;)V", this, call, result);
            return;
        }
        // Only "logout" is handled; any other method name gets notImplemented, so the Dart future
        // completes with an error instead of waiting.
        if (METHOD_LOGOUT.equals(call.method)) {
            logout(result);
        } else {
            result.notImplemented();
        }
    }

    private void logout(MethodChannel.Result result) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("logout.(Lio/flutter/plugin/common/MethodChannel$Result;)V", this, result);
            return;
        }
            // When nobody is signed in or no activity is attached, the Dart side gets a null
            // success at once, and no dialog or request is started.
            if (!SyveRoApplication.getInstance().isLogin() || thisActivity == null) {
                result.success(null);
                return;
            }
            // The dialog is set up before the request starts so that either callback can dismiss
            // it.
            showProgressDialog();
            // Both callback branches answer result once, with null. Dart therefore cannot tell
            // success from failure by the reply, and failure shows only as a toast.
            UserLogout.logout(thisActivity, new UserLogout.LogoutCallback() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 3988168160064544274L;

                @Override
                public void onSuccess() {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onSuccess.()V", this);
                        return;
                    }
                    dismissProgressDialog();
                    result.success(null);
                }

                public void onFail(TJError error) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onFail.(Lcom/syvero/base/net/TJError;)V", this, error);
                        return;
                    }
                    dismissProgressDialog();
                    result.success(null);
                    // The reply has already been sent above, so a missing activity or error object
                    // only skips the toast.
                    if (thisActivity == null || error == null) {
                        return;
                    }
                    String msg = error.errorMessage;
                    // An empty or missing server message falls back to a fixed timeout text.
                    if (StringUtils2.isEmpty(msg)) {
                        msg = "请求超时，请稍后再试";
                    }
                    ToastMaker.makeText(thisActivity, msg, Toast.LENGTH_SHORT).show();
                }
            });

    }

    private void showProgressDialog() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showProgressDialog.()V", this);
            return;
        }
        // Built on first use only, with a cancel listener; cancelling the dialog cancels the
        // requests tagged POST_LOGOUT_TAG.
        if (mProgressDialog == null) {
            mProgressDialog = DialogUtils.createProgressDialog(thisActivity, true, new DialogInterface.OnCancelListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -2093357860692010443L;

                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onCancel.(Landroid/content/DialogInterface;)V", this, dialogInterface);
                        return;
                    }
                    TJNetworkManager.getInstence().cancelAll(POST_LOGOUT_TAG);
                }
            });
        }
    }

    private void dismissProgressDialog() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("dismissProgressDialog.()V", this);
            return;
        }
        // The isShowing check makes this a no-op when the dialog was never created, never shown or
        // already dismissed.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private void setupMethodChannel(BinaryMessenger messenger) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setupMethodChannel.(Lio/flutter/plugin/common/BinaryMessenger;)V", this, messenger);
            return;
        }
        // Overwrites any earlier channel reference. Because the handler is this instance, calls on
        // the channel name arrive in onMethodCall.
        methodChannel = new MethodChannel(messenger, METHOD_CHANNEL_LOGOUT);
        methodChannel.setMethodCallHandler(this);
    }


    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttachedToEngine.(Lio/flutter/embedding/engine/plugins/FlutterPlugin$FlutterPluginBinding;)V", this, binding);
            return;
        }
        setupMethodChannel(binding.getBinaryMessenger());
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDetachedFromEngine.(Lio/flutter/embedding/engine/plugins/FlutterPlugin$FlutterPluginBinding;)V", this, binding);
            return;
        }
        // Tagged requests are cancelled first, then the handler is unregistered and both
        // references are cleared. methodChannel is non-null here only if setupMethodChannel ran
        // for this instance.
        TJNetworkManager.getInstence().cancelAll(POST_LOGOUT_TAG);
        methodChannel.setMethodCallHandler(null);
        methodChannel = null;
        thisActivity = null;
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttachedToActivity.(Lio/flutter/embedding/engine/plugins/activity/ActivityPluginBinding;)V", this, binding);
            return;
        }
        thisActivity = binding.getActivity();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onReattachedToActivityForConfigChanges.(Lio/flutter/embedding/engine/plugins/activity/ActivityPluginBinding;)V", this, binding);
            return;
        }
        // A config-change reattach simply stores the new activity in place of the old one.
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        // Nothing is cleared on activity detach, so thisActivity keeps the old activity until a
        // new attach or an engine detach.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDetachedFromActivity.()V", this);
            return;
        }
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDetachedFromActivityForConfigChanges.()V", this);
            return;
        }
    }

}

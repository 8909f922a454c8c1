/*
 * Bridge plugin "MerchantSetting". upgradeInfo posts bus message 118. logout builds a cancellable
 * progress dialog, calls UserLogout.logout and dismisses the dialog when the call succeeds or
 * fails; on failure it also shows a toast with the error. Cancelling the dialog cancels every
 * network request tagged post_logout_tag. Neither method calls its JS callback.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import app.logout.UserLogout;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.syvero.base.net.TJError;
import com.syvero.base.net.TJNetworkManager;
import com.syvero.base.widget.ToastMaker;
import com.syvero.hotel.base.DialogUtils;
import unnamed.StringUtils2;

import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

import unnamed.EventBusHelper;

public class TJMerchantSettingPlugin implements CRNPlugin {

    /**
     * Activity from the latest logout call, used as the context for the dialog.
     */
    private Activity thisActivity;
    private ProgressDialog mProgressDialog;

    @CRNPluginMethod("upgradeInfo")
    public void upgradeInfo(Activity activity, String methodName, ReadableMap map, Callback callback) {
        try {
            // Any exception from posting the message is caught and discarded.
            EventBusHelper.postMessage(118);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @CRNPluginMethod("logout")
    public void logout(Activity activity, String methodName, ReadableMap map, Callback callback) {
        this.thisActivity = activity;
        showProgressDialog();
        UserLogout.logout(activity, new UserLogout.LogoutCallback() {
            @Override
            public void onSuccess() {
                dismissProgressDialog();
            }

            // The toast needs both an activity and an error. A blank errorMessage is replaced by a
            // fallback saying the request timed out and to try again later.
            public void onFail(TJError error) {
                dismissProgressDialog();
                if (activity != null && error != null) {
                    String errorMsg = error.errorMessage;
                    if (StringUtils2.isBlank(errorMsg)) {
                        errorMsg = "请求超时，请稍后再试";
                    }
                    ToastMaker.makeText(activity, errorMsg, 0).show();
                }
            }
        });
    }

    /**
     * Builds the dialog only when none exists, so later logouts reuse the first one and its first
     * context.
     */
    private void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = DialogUtils.createProgressDialog(this.thisActivity, true, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    TJNetworkManager.getInstence().cancelAll("post_logout_tag");
                }
            });
        }
    }

    private void dismissProgressDialog() {
        // The checks skip dismiss when the dialog was never built or is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public String getPluginName() {
        return "MerchantSetting";
    }
}

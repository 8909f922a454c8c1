/*
 * Handles the JS call open_app_setting by opening the system application-details settings screen
 * for this app's own package, taken from the web view's context; the VideoUploadModel argument is
 * not read and no callback is sent.
 */
package com.syvero.hy.browser.plugin.common;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.model.VideoUploadModel;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;

import app.plugin.base.BasePlugin;

import org.json.JSONException;

public class OpenAppSystemSettingPlugin extends BasePlugin<VideoUploadModel,Object> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7158487049202966716L;

    @JsApi(value = "open_app_setting")
    @Override
    public void receiveJsMsg(PluginCallContext context, VideoUploadModel videoUploadModel, String callBackId) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("receiveJsMsg.(Lcom/syvero/hy/plugin/b;Lcom/syvero/hy/browser/model/VideoUploadModel;Ljava/lang/String;)V",this,context,videoUploadModel,callBackId);
            return;
        }

        Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI built from the package name selects this app's details screen.
        localIntent.setData(Uri.fromParts("package", context.webView.getContext().getPackageName(), null));
        try {
            // Any failure to start the activity, such as no activity handling the intent, is only
            // logged.
            context.webView.getContext().startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

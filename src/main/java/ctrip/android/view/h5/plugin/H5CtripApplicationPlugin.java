/*
 * Handles a web page's request to open a URL through the JavaScript bridge. openURL parses the
 * command's JSON arguments and passes "url" and the optional "meta" object to openUrlImpl.
 * openUrlImpl either routes the URL through CTRouter inside the app, or launches an external app
 * with an ACTION_VIEW intent; when the effective third-app jump config has enableH5 set, that
 * launch waits for the positive button of a dialog shown by the base info provider. Each path ends
 * by calling back to the page with no payload.
 */
package ctrip.android.view.h5.plugin;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import ctrip.android.view.h5v2.util.ThirdAppJumpSchemaUtils;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.crouter.CTRouter;
import ctrip.foundation.util.FileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import ctrip.android.view.h5v2.plugin.H5URLCommand;

public class H5CtripApplicationPlugin extends H5Plugin {

    /**
     * This TAG hides the inherited H5Plugin.TAG rather than assigning it, so base-class code that
     * reads TAG still sees its own value.
     */
    public String TAG = "Application_a";

    @JavascriptInterface
    public void openURL(String commandString) {
        final H5URLCommand cmd = new H5URLCommand(commandString);
        JSONObject jsonObj = cmd.getArgumentsDict();
        if (jsonObj != null) {
            // optString yields an empty string when "url" is absent, which openUrlImpl answers
            // with an empty callback and nothing opened.
            String urlToOpen = jsonObj.optString("url");
            JSONObject meta = jsonObj.optJSONObject("meta");
            openUrlImpl(urlToOpen, meta, cmd);
        } else {
            callBackToH5(cmd.getCallbackTagName(),null);
        }
    }

    /**
     * Also callable directly with a null meta, which keeps every option at its default and so
     * routes through CTRouter.
     */
    public void openUrlImpl(String urlToOpen, JSONObject meta, final H5URLCommand cmd){
        if (TextUtils.isEmpty(urlToOpen)) {
            callBackToH5(cmd.getCallbackTagName(),null);
            return;
        }
        String title = "";
        String ijaakey = "";
        boolean useDefaultBrowser = false;
        if (meta != null) {
            // Each option is read only when its key is present, so absent keys keep the empty or
            // false defaults above.
            if (meta.has("useDefaultBrowser")) {
                useDefaultBrowser = meta.optBoolean("useDefaultBrowser",false);
            }
            if (meta.has("title")) {
                title = meta.optString("title","");
            }
            if (meta.has("ijaakey")) {
                ijaakey = meta.optString("ijaakey","");
            }
        }
        if (useDefaultBrowser) {
            ThirdAppJumpSchemaUtils.ThirdAppJumpDataConfig configData = ThirdAppJumpSchemaUtils.getEffectiveThirdAppJumpConfig();
            // A null config or enableH5 false skips the confirmation dialog and launches the
            // intent straight away in the else branch.
            if (configData != null && configData.enableH5) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                if(urlToOpen.startsWith("file://")){
                    File file = new File(Uri.parse(urlToOpen).getPath());
                    intent.setData(FileUtil.getFileUri(file));
                }else {
                    intent.setData(Uri.parse(urlToOpen));
                }
                Map<String, String> params = new HashMap<>();
                params.put("ijaakey",ijaakey);
                params.put("appName", urlToOpen.startsWith("http") ? "浏览器" : "其它应用");
                // The callback runs later than the final callBackToH5 below, so the page learns
                // nothing about which button was pressed.
                FoundationLibConfig.getBaseInfoProvider().openThirdApp(h5Activity, intent, params, new FoundationLibConfig.DialogCallback() {
                    @Override
                    public void onPositiveClick() {
                        if (h5Activity != null) {
                            try {
                                h5Activity.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                // No installed app can handle the URI; the error is only logged
                                // and the page is not told.
                                e.printStackTrace();
                            }
                        }
                    }
                    @Override
                    public void onNegativeClick() {}
                });
            } else {
                Intent intent = null;
                if(urlToOpen.startsWith("file://")){
                    File file = new File(Uri.parse(urlToOpen).getPath());
                    intent = new Intent(Intent.ACTION_VIEW,FileUtil.getFileUri(file));
                }else {
                    intent = new Intent(Intent.ACTION_VIEW,Uri.parse(urlToOpen));
                }
                if (h5Activity != null){
                    try {
                        h5Activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // The title from meta is handed to the router along with the URL.
            CTRouter.openUri(h5Activity, urlToOpen, title);
        }
        // Sent on every non-empty URL, whether the page was opened, skipped for a null activity,
        // or failed to launch.
        callBackToH5(cmd.getCallbackTagName(),null);
    }
}

/*
 * Opens a URL that a page asks for. When useDefaultBrowser is not set, the URL goes to CTRouter
 * with an optional title; when it is set, the URL is opened in an external app through an
 * ACTION_VIEW intent. If the third-app jump config enables it for H5, a confirmation dialog is
 * shown first. The page is answered with an empty callback once the open has been started, without
 * waiting for the user's choice.
 */
package ctrip.android.view.h5v2.plugin;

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

public class H5CtripApplicationPlugin extends H5Plugin{
    public String TAG = "Application_a";

    /**
     * 打开URL
     *
     * @param command(url, useDefaultBrowser)
     */
    @JavascriptInterface
    public void openURL(String command) {
        final H5URLCommand urlCommand = new H5URLCommand(command);
        JSONObject dict = urlCommand.getArgumentsDict();
        // Without an argument dict nothing opens, but the page still gets its callback.
        if (dict != null) {
            String url = dict.optString("url");
            JSONObject meta = dict.optJSONObject("meta");
            openUrlImpl(url, meta, urlCommand);
        } else {
            callBackToH5(urlCommand.getCallbackTagName(), null);
        }
    }

    public void openUrlImpl(String url, JSONObject meta, H5URLCommand urlCommand) {
        // An empty or null url ends the request right away with an empty callback.
        if (TextUtils.isEmpty(url)) {
            callBackToH5(urlCommand.getCallbackTagName(), null);
            return;
        }

        boolean useDefaultBrowser = false;
        String title = "";
        String ijaakey = "";
        // Each meta field overrides its default only when present; ijaakey is passed only to the
        // confirmation dialog.
        if (meta != null) {
            if (meta.has("useDefaultBrowser")) {
                useDefaultBrowser = meta.optBoolean("useDefaultBrowser", false);
            }
            if (meta.has("title")) {
                title = meta.optString("title", "");
            }
            if (meta.has("ijaakey")) {
                ijaakey = meta.optString("ijaakey", "");
            }
        }

        if (useDefaultBrowser) {
            ThirdAppJumpSchemaUtils.ThirdAppJumpDataConfig thirdAppJumpDataConfig = ThirdAppJumpSchemaUtils.getEffectiveThirdAppJumpConfig();
            // 如果优化开关开启，使用浏览器打开h5 url前弹框
            if (thirdAppJumpDataConfig != null && thirdAppJumpDataConfig.enableH5) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (url.startsWith("file://")) {
                    File file = new File(Uri.parse(url).getPath());
                    Uri uri = FileUtil.getFileUri(file);
                    intent.setData(uri);
                } else {
                    intent.setData(Uri.parse(url));
                }
                Map<String, String> customDataMap = new HashMap<>();
                customDataMap.put("ijaakey", ijaakey);
                // The dialog names the target app: a browser label for URLs that start with
                // "http", and a generic other-app label otherwise.
                customDataMap.put("appName", url.startsWith("http") ? "浏览器" : "其它应用");
                FoundationLibConfig.getBaseInfoProvider().openThirdApp(h5Activity, intent, customDataMap, new FoundationLibConfig.DialogCallback() {
                    @Override
                    public void onPositiveClick() {
                        // The intent starts only when the user confirms and the activity still
                        // exists; a missing handler app is only printed, and cancelling does
                        // nothing.
                        if (h5Activity != null) {
                            try {
                                h5Activity.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });
            } else {
                Intent intent;
                if (url.startsWith("file://")) {
                    File file = new File(Uri.parse(url).getPath());
                    Uri uri = FileUtil.getFileUri(file);
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                } else {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                }
                // Without the dialog the intent starts at once, with the same file URI handling
                // and the same handling of a missing app.
                if (h5Activity != null) {
                    try {
                        h5Activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            CTRouter.openUri(h5Activity, url, title);
        }

        // Reached on every path after a non-empty url, including while the dialog is still open.
        callBackToH5(urlCommand.getCallbackTagName(), null);

    }

}
